/*
 * Lists monthly attendance summaries and opens a day-by-day view for a tapped month. Each row from
 * data_list shows a webAttendance_List's month label, present and absent counts and percentage. A
 * tap on the month text splits the label into a month name and a year, turns the name into a month
 * number from 1 to 12, and starts DayList with the label, year and number as extras.
 */
package com.belnoto.in.ui.home.Attendance;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoto.in.DayList;
import com.belnoto.in.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class webAttendAdapter extends RecyclerView.Adapter<webAttendAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    /**
     * Held by reference, so rows follow whatever list the caller passed in.
     */
    private ArrayList<webAttendance_List> dataModelArrayList;
    private Context context;
    public webAttendAdapter(Context context, ArrayList<webAttendance_List> dataModelArrayList) {
        this.context=context;
        inflater = LayoutInflater.from(context);
        this.dataModelArrayList = dataModelArrayList;
    }
    @Override
    public webAttendAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.data_list, parent, false);
        webAttendAdapter.MyViewHolder holder = new webAttendAdapter.MyViewHolder(view);
        return holder;
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtDates;
        TextView txtPresent;
        TextView txtAbsent;
        TextView txtPercent;
        public MyViewHolder(View itemView) {
            super(itemView);
            txtDates = itemView.findViewById(R.id.txtDates);
            txtPresent = itemView.findViewById(R.id.txtPresent);
            txtAbsent = itemView.findViewById(R.id.txtAbsent);
            txtPercent = itemView.findViewById(R.id.txtPercent);
        }
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.txtDates.setText(dataModelArrayList.get(position).getDates());
        holder.txtPresent.setText(dataModelArrayList.get(position).getPresent());
        holder.txtAbsent.setText(dataModelArrayList.get(position).getAbsent());
        holder.txtPercent.setText(dataModelArrayList.get(position).getPercent());
        holder.txtDates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is looked up using the position captured when this row was bound.
                String MY = dataModelArrayList.get(position).getDates();// e.g. "Nov 2019"
                // month name part
                StringBuilder myName = new StringBuilder(MY);
                // Cutting the label to four characters keeps the three-letter month and the space:
                // "Nov 2019" gives "Nov ", and substring(4) on the next line gives "2019" as the
                // year.
                myName.setLength(4);
                // year part
                String Year = MY.substring(4);

                Date date = null;
                try {
                    // "MMM" in English parses the leading month abbreviation, so "Nov " yields a
                    // date in November. On a ParseException the trace is printed and date stays
                    // null.
                    date = new SimpleDateFormat("MMM",Locale.ENGLISH).parse(String.valueOf(myName));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // Calendar.MONTH counts from 0, so November is 10, and adding 1 makes the extra
                // 11.
                int month = cal.get(Calendar.MONTH) + 1;

                Intent mIntent = new Intent(context, DayList.class);
                // DayList receives "YearMon" as the full label, "Year" as a String and "Month" as
                // an int extra, so it must read each one with the matching type.
                mIntent.putExtra("YearMon", MY);
                mIntent.putExtra("Year", Year);
                mIntent.putExtra("Month", month);
                context.startActivity(mIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }
}

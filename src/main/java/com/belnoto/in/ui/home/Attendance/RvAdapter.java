/*
 * Shows attendance rows in a RecyclerView. Each item inflates custom_attendance, and binding
 * copies a List_Data row's dates, present and absent values into the text views by position.
 * Binding also writes two values to the app's default SharedPreferences through the editor made
 * once in the constructor, so the stored "Attendance" date is rewritten every time a row is bound.
 */
package com.belnoto.in.ui.home.Attendance;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoto.in.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RvAdapter extends RecyclerView.Adapter<RvAdapter.MyViewHolder> {
    /**
     * Default preferences and an editor, both opened once in the constructor; onBindViewHolder
     * reuses this one editor for every row.
     */
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    private LayoutInflater inflater;
    private ArrayList<List_Data> dataModelArrayList;
    private Context context;
    /**
     * todate is rewritten on every bind; FromDate is written to preferences as it stands whenever
     * a row binds.
     */
    String todate, FromDate;

    public RvAdapter(Context context, ArrayList<List_Data> dataModelArrayList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.dataModelArrayList = dataModelArrayList;
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPref.edit();
    }


    @Override
    public RvAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        View view = inflater.inflate(R.layout.custom_attendance, parent, false);
        RvAdapter.MyViewHolder holder = new RvAdapter.MyViewHolder(view);
        return holder;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtDates;
        TextView txtPresent;
        TextView txtAbsent;
        TextView txtPercent;
        TextView txtStu;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtDates = itemView.findViewById(R.id.txtDates);
            txtPresent = itemView.findViewById(R.id.txtPresent);
            txtAbsent = itemView.findViewById(R.id.txtAbsent);
            txtPercent = itemView.findViewById(R.id.txtPercent);
        }
    }

    @Override
    public void onBindViewHolder(RvAdapter.MyViewHolder holder, final int position) {
        holder.txtDates.setText(dataModelArrayList.get(position).getDates());
        holder.txtPresent.setText(dataModelArrayList.get(position).getPresent());
        holder.txtAbsent.setText(dataModelArrayList.get(position).getAbsent());
        // Today's date in yyyy-MM-dd form is stored under "Attendance" and FromDate under
        // "Attendance_From". apply() saves them in the background, and this runs again for each
        // row that comes on screen.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        todate = df.format(new Date());
        editor.putString("Attendance", todate);
        editor.putString("Attendance_From", FromDate);
        editor.apply();
        holder.txtDates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the size of the list passed to the constructor, so that list must not be
        // null.
        return dataModelArrayList.size();
    }
}

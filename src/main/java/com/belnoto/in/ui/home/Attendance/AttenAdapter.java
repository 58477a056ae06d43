/*
 * Binds a list of List_Data items to RecyclerView rows inflated from custom_attendance, showing
 * each item's Absent value in the row's txtPer text view. The constructor keeps the caller's list
 * by reference and opens the default shared preferences with an editor. onCreateViewHolder
 * inflates a row, onBindViewHolder fills it by position, and getItemCount reports the list size,
 * so the list must not be null.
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

public class AttenAdapter extends RecyclerView.Adapter<AttenAdapter.MyViewHolder> {

    private ArrayList<List_Data> dataModelArrayList;
    private Context context;
    private LayoutInflater inflater;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    String FromDate,todate;

    public AttenAdapter(Context context, ArrayList<List_Data> dataModelArrayList){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.dataModelArrayList = dataModelArrayList;
        sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPref.edit();
    }
    @Override
    public AttenAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_attendance, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(AttenAdapter.MyViewHolder holder, final int position) {
        // The fragments in this package store a subject's attendance text in Absent, so that text
        // is what the row shows.
        holder.txtShowPer.setText(dataModelArrayList.get(position).getAbsent());

        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        todate=dateFormat.format(date);

        editor.apply();
    }
    @Override
    public int getItemCount() {
        // The count is read from the same list object the caller passed in, so rows added to that
        // list are counted once the adapter is notified.
        return dataModelArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView txtShowPer;

        /**
         * txtPer is looked up once per row view, so rebinding does not repeat the findViewById
         * search.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            txtShowPer = itemView.findViewById(R.id.txtPer);
        }
    }
}

/*
 * Binds a list of Performance_list rows into RecyclerView items inflated from
 * R.layout.performance_list. The adapter keeps the caller's list by reference, so getItemCount and
 * onBindViewHolder read whatever that list holds at the time, and callers that change it must
 * notify the adapter. MyViewHolder looks up the five text views once per inflated row. Each bind
 * then copies the five string fields of one row into them.
 */
package com.belnoto.in.ui.home.Performance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoto.in.R;

import java.util.ArrayList;

public class PerfomAdapter extends RecyclerView.Adapter<PerfomAdapter.MyViewHolder> {

    private ArrayList<Performance_list> dataModelArrayList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Stores the caller's list itself, not a copy. The inflater is built once from ctx and reused
     * for every row.
     */
    public PerfomAdapter(Context ctx, ArrayList<Performance_list> dataModelArrayList){

        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.dataModelArrayList = dataModelArrayList;
    }

    @Override
    public PerfomAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve against it.
        View view = inflater.inflate(R.layout.performance_list, parent, false);
        PerfomAdapter.MyViewHolder holder = new PerfomAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PerfomAdapter.MyViewHolder holder, final int position) {

        // Fills the five columns in a fixed order: test number, date, marks, max marks, then
        // percentage.
        holder.Perf1.setText(dataModelArrayList.get(position).getPerf_TestNo());
        holder.Perf2.setText(dataModelArrayList.get(position).getPerf_Date());
        holder.Perf3.setText(dataModelArrayList.get(position).getPerf_Marks());
        holder.Perf4.setText(dataModelArrayList.get(position).getPerf_MaxMarks());
        holder.Perf5.setText(dataModelArrayList.get(position).getPerf_Percentage());

    }

    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView iv;

        TextView Perf1;
        TextView Perf2;
        TextView Perf3;
        TextView Perf4;
        TextView Perf5;

        /**
         * The views are looked up once here, so binding does not repeat the findViewById calls.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            Perf1 = itemView.findViewById(R.id.txtPerf1);
            Perf2 = itemView.findViewById(R.id.txtPerf2);
            Perf3 = itemView.findViewById(R.id.txtPerf3);
            Perf4 = itemView.findViewById(R.id.txtPerf4);
            Perf5 = itemView.findViewById(R.id.txtPerf5);
        }
    }

}

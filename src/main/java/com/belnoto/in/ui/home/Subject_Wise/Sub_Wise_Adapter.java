/*
 * Adapts a list of SubWise_List rows to a RecyclerView. Each holder inflates sub_wise_list and
 * caches three text views, and binding copies the subject, short name and marks into them in that
 * order.
 */
package com.belnoto.in.ui.home.Subject_Wise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoto.in.R;

import java.util.ArrayList;

public class Sub_Wise_Adapter extends RecyclerView.Adapter<Sub_Wise_Adapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context context;

    /**
     * The caller's list, kept by reference; getItemCount reads its size each time, so edits appear
     * once the adapter is notified.
     */
    private ArrayList<SubWise_List> dataModelArrayList;

    public Sub_Wise_Adapter(Context ctx, ArrayList<SubWise_List> dataModelArrayList){

        inflater = LayoutInflater.from(ctx);
        this.context=ctx;
        this.dataModelArrayList = dataModelArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sub_wise_list, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each bind refills all three views, so a recycled holder shows nothing from its previous
        // row.
        holder.SUB1.setText(dataModelArrayList.get(position).getSub_wise_Subject());
        holder.SUB2.setText(dataModelArrayList.get(position).getSub_wise_ShortName());
        holder.SUB3.setText(dataModelArrayList.get(position).getSub_wise__Marks());

    }

    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView SUB1, SUB2, SUB3;
        public MyViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once here rather than on every bind.
            SUB1 =itemView.findViewById(R.id.txtSUB);
            SUB2 =itemView.findViewById(R.id.txtSUB2);
            SUB3 =itemView.findViewById(R.id.txtSUB3);

        }
    }
}

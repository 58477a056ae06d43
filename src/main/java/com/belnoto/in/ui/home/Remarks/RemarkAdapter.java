/*
 * Adapts a list of Remark_List rows to RecyclerView items inflated from R.layout.test_list. Each
 * row shows three captioned lines: date, remark text and subject. The list is kept by reference,
 * so changes to it need a notify call on the adapter or a new adapter.
 */
package com.belnoto.in.ui.home.Remarks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoto.in.R;

import java.util.ArrayList;

public class RemarkAdapter extends RecyclerView.Adapter<RemarkAdapter.MyViewHolder>{

    private ArrayList<Remark_List> RemarkArrayList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Stores the caller's list, not a copy, and builds the inflater once from ctx.
     */
    public RemarkAdapter(Context ctx, ArrayList<Remark_List> dataModelArrayList){
        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.RemarkArrayList = dataModelArrayList;
    }

    @Override
    public RemarkAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.test_list, parent, false);
        RemarkAdapter.MyViewHolder holder = new RemarkAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RemarkAdapter.MyViewHolder holder, final int position) {

        // The view held as testSubject receives the date and testDates receives the remark text,
        // matching the ids bound in MyViewHolder, so layout changes must keep both in step. A null
        // field prints as "null" after its caption because string concatenation is used.
        holder.testSubject.setText(" Date : "+RemarkArrayList.get(position).getRemark_Date());
        holder.testDates.setText(" Remarks : "+RemarkArrayList.get(position).getRemark_Assignment());

        String SubjectName = RemarkArrayList.get(position).getRemar_Sub();
        holder.testMarks.setText(" Subject : "+SubjectName);
    }

    @Override
    public int getItemCount() {
        return RemarkArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView iv;
        TextView testDates;
        TextView testSubject;
        TextView testMarks;

        public MyViewHolder(View itemView) {
            super(itemView);
            testDates = itemView.findViewById(R.id.testDates);
            testSubject = itemView.findViewById(R.id.testSubject);
            testMarks = itemView.findViewById(R.id.testMarks);
        }
    }

}

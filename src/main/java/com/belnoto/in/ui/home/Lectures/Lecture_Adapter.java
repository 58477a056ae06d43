/*
 * Binds a list of Lecture_List items to rows of the test_list layout. Each row shows the lecture
 * date and a "subject-teacher" line, with a third text view hidden, and getItemCount follows the
 * size of the list given to the constructor.
 */
package com.belnoto.in.ui.home.Lectures;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoto.in.R;

import java.util.ArrayList;

public class Lecture_Adapter extends RecyclerView.Adapter<Lecture_Adapter.MyViewHolder>{
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<Lecture_List> dataModelArrayList;

    public Lecture_Adapter(Context ctx, ArrayList<Lecture_List> list) {
        context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.dataModelArrayList = list;

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.test_list, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Each call reads the item at the adapter position, so the list must not change size
        // without the adapter being told.
        holder.testDates.setText(dataModelArrayList.get(position).getLecture_Date());
        // Joins subject and teacher with a hyphen, so "Physics" and "T1" display as "Physics-T1".
        holder.testSubject.setText(dataModelArrayList.get(position).getLecture_Sub() + "-" + dataModelArrayList.get(position).getLecture_Teacher());


    }

    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView testSubject, testMarks, testDates;
        ImageView iv;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The subject-teacher text goes into the view with id testMarks, and the view with id
            // testSubject is the one hidden below.
            testSubject = itemView.findViewById(R.id.testMarks);
            testDates = itemView.findViewById(R.id.testDates);
            testMarks = itemView.findViewById(R.id.testSubject);
            testMarks.setVisibility(View.GONE);
        }
    }

}

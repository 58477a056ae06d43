/*
 * Binds Syllabus_List items into the test_list row layout. The subject view is hidden when each
 * holder is made, the marks view shows the subject with the lesson in brackets, and the dates view
 * shows the duration.
 */
package com.belnoto.in.ui.home.Syllabus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoto.in.R;

import java.util.ArrayList;

public class Syllabus_Adapter extends RecyclerView.Adapter<Syllabus_Adapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context context;

    /**
     * The caller's list, kept by reference; the row count is read from it on each call.
     */
    private ArrayList<Syllabus_List> SyllabusArrayList;

    public Syllabus_Adapter(Context ctx, ArrayList<Syllabus_List> SyllabusArrayList){

        inflater = LayoutInflater.from(ctx);
        this.context=ctx;
        this.SyllabusArrayList = SyllabusArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.test_list, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(Syllabus_Adapter.MyViewHolder holder, int position) {

        // Example: subject Physics and lesson Optics show as Physics(Optics), with no space before
        // the bracket.
        holder.testMarks.setText(SyllabusArrayList.get(position).getSyllabus_Sub()+'('+SyllabusArrayList.get(position).getSyllabus_Lesson()+")");
        holder.testDates.setText(SyllabusArrayList.get(position).getSyllabus_Duration());

    }

    @Override
    public int getItemCount() {
        return SyllabusArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView testSubject,testDates,testMarks;
        ImageView iv;


        public MyViewHolder(View itemView) {
            super(itemView);

            testDates = itemView.findViewById(R.id.testDates);
            testSubject = itemView.findViewById(R.id.testSubject);
            testMarks = itemView.findViewById(R.id.testMarks);
            // Hidden once per holder; since binding never makes it visible, recycled rows stay
            // hidden too.
            testSubject.setVisibility(View.GONE);




        }
    }
}

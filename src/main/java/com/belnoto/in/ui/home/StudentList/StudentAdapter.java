/*
 * Shows one row per Stu_List with the student's name and institute. A tap stores that student's
 * GUID under "GUID" in the default preferences and starts MainActivity, whose screens then read
 * it.
 */
package com.belnoto.in.ui.home.StudentList;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoto.in.MainActivity;
import com.belnoto.in.R;

import java.util.ArrayList;

public class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * The adapter reads rows from the list it was given, and getItemCount follows that list's
     * size.
     */
    private ArrayList<Stu_List> dataModelArrayList;

    public StudentAdapter(Context context, ArrayList<Stu_List> dataModelArrayList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.dataModelArrayList = dataModelArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.student_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.txtStudentName.setText(dataModelArrayList.get(position).getStudentName());
        holder.txtInstitute.setText(dataModelArrayList.get(position).getInstitute());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // every screen reads the picked student's GUID from the default preferences
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putString("GUID", dataModelArrayList.get(position).getGuid()).apply();
                context.startActivity(new Intent(context, MainActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return dataModelArrayList.size();
    }

    /**
     * Holds the two text views of one row view, looked up once when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtStudentName;
        TextView txtInstitute;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtStudentName = itemView.findViewById(R.id.txtStudentName);
            txtInstitute = itemView.findViewById(R.id.txtInstitute);
        }
    }
}

/*
 * Shows Biometric_List swipe records as rows of data_list, the same layout the attendance list
 * uses. Each holder reuses that layout's four text views under new names and hides the percent
 * view. Binding then fills in the date, in time and out time from the record at that position.
 */
package com.belnoto.in.ui.home.Biometric;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoto.in.R;

import java.util.ArrayList;

public class BiometricAdapter extends RecyclerView.Adapter<BiometricAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list, held by reference; getItemCount reads its size directly.
     */
    private ArrayList<Biometric_List> BioArrayList;

    public BiometricAdapter(Context context, ArrayList<Biometric_List> dataModelArrayList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.BioArrayList = dataModelArrayList;
    }

    @Override
    public BiometricAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.data_list, parent, false);
       BiometricAdapter.MyViewHolder holder = new BiometricAdapter.MyViewHolder(view);
        return holder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView txtIn;
        TextView txtDate;
        TextView txtOut;
        TextView txtPercent;
        public MyViewHolder(View itemView) {
            super(itemView);
            // The ids follow the attendance layout: txtDates holds the in time, txtPresent the out
            // time, and txtAbsent the date. Moving views in data_list therefore changes the column
            // order for both adapters.
            txtIn = itemView.findViewById(R.id.txtDates);
            txtOut = itemView.findViewById(R.id.txtPresent);
            txtDate = itemView.findViewById(R.id.txtAbsent);
            txtPercent = itemView.findViewById(R.id.txtPercent);
            // Swipes have no percent value, so the view is hidden once per holder and stays hidden
            // when the holder is reused.
            txtPercent.setVisibility(View.GONE);
        }
    }
    @Override
    public void onBindViewHolder(BiometricAdapter.MyViewHolder holder, final int position) {
        holder.txtDate.setText(BioArrayList.get(position).getBiometric_Date());
        holder.txtIn.setText(BioArrayList.get(position).getBio_ReachTime());
        holder.txtOut.setText(BioArrayList.get(position).getBio_DropTime());
    }

    @Override
    public int getItemCount() {
        return BioArrayList.size();
    }
}

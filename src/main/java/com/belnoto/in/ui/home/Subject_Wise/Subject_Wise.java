/*
 * Shows a student's marks per subject as a horizontal bar chart, or an empty-state card when the
 * server returns no rows or a false flag. onCreateView reads the stored GUID, raises a progress
 * dialog, finds the chart and card, then calls fetchingJSON, which queues one GET on the shared
 * Volley queue. The response listener fills parallel label and entry lists, dismisses the dialog
 * in a finally block, then gives the lists to the chart. setUIToWait owns the dialog field, and
 * only its true branch assigns it.
 */
package com.belnoto.in.ui.home.Subject_Wise;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.belnoto.in.ApiBase;
import com.belnoto.in.ApiQueue;
import com.belnoto.in.ConnectionDetector;
import com.belnoto.in.CustomMarkerView;
import com.belnoto.in.MainActivity;
import com.belnoto.in.R;
import com.belnoto.in.SharedVariables;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Subject_Wise extends Fragment {

    HorizontalBarChart Horizontal;
    RequestQueue requestQueue;
    BarData data;
    BarChart chart;

    ArrayList<String> xAxis1;
    ArrayList<BarDataSet> yAxis;
    ArrayList<BarEntry> yValues;
    CardView cardView;

    BarEntry values;

    ProgressDialog dialog;

    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;

    String GUID;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_subject__wise, container, false);

        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Subject Wise");

        sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Falls back to "0" when nothing is stored, and that value still goes into the request.
        GUID = sharedPref.getString("GUID", "0");

        // Raised before the request is queued; the offline branch, the error listener and the
        // response's finally block each take it down.
        setUIToWait(true);

        Horizontal = view.findViewById(R.id.chart);
        cardView = view.findViewById(R.id.card_view);

        SharedVariables.currentPage=SharedVariables.classSubject_Wise;

        fetchingJSON();

        return view;
    }

    private void fetchingJSON() {


        final String url = ApiBase.URL + "Student/GetSubjectwiseGraph?StudentGuid="+GUID;

        // Reset on each fetch so earlier labels and entries aren't appended to; xAxis1[i] is the
        // label for the entry with x index i.
        xAxis1 = new ArrayList<>();
        yAxis = null;
        yValues = new ArrayList<>();

        ConnectionDetector cd =new ConnectionDetector(getActivity());

        if(cd.isConnected()){
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The fragment may be detached by the time Volley delivers; returning here
                    // keeps the views and a null context from being used.
                    if (!isAdded()) return;

                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        // optString doesn't throw when flag is absent, so a missing flag takes the
                        // else branch just as "false" does.
                        String myresult = jsonObject.optString("flag");
                        if (myresult.equals("true")) {


                            JSONArray jsonArray = jsonObject.getJSONArray("objList");
                            // No rows: the card replaces the chart, the loop runs zero times, and
                            // the chart below is given an empty dataset.
                            if(jsonArray.length() == 0){
                                Horizontal.setVisibility(View.GONE);
                                cardView.setVisibility(View.VISIBLE);
                            }

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // getString throws on a missing key; the catch shows the
                                    // message and the chart is still built from the rows read
                                    // before it.
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    String Marks = object.getString("Marks").trim();
                                    String Subject = object.getString("Subject").trim();
                                    xAxis1.add(Subject);
                                    // Example: {Subject:"Maths", Marks:" 78 "} then
                                    // {Subject:"Science", Marks:"64"} give labels [Maths, Science]
                                    // and entries (78, 0) and (64, 1); trim lets the padded marks
                                    // parse.
                                    values = new BarEntry(Float.valueOf(Marks), i);
                                    yValues.add(values);
                                }

                        }else{
                            Horizontal.setVisibility(View.GONE);
                            cardView.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    } finally {
                        setUIToWait(false);
                    }

                    // Runs whenever the try finishes, so a false flag or a parse error still
                    // builds a dataset from whatever entries were collected.
                    BarDataSet Bardataset = new BarDataSet(yValues, "Marks");
                    // A single colour in a singleton list, so every bar is drawn alike.
                    int color = Color.parseColor("#0000FF");
                    Bardataset.setColors(Collections.singletonList(color));
                    yAxis = new ArrayList<>();
                    yAxis.add(Bardataset);
                    String[] xAxislabel = xAxis1.toArray(new String[0]);
                    data = new BarData(xAxislabel, Bardataset);
                    Horizontal.setData(data);
                    Horizontal.setDescription("");
                    Horizontal.animateXY(250, 250);
                    Horizontal.invalidate();
                    Horizontal.setScaleEnabled(false);
                    Horizontal.setDrawMarkerViews(true);
                    CustomMarkerView mv = new CustomMarkerView(getContext(), R.layout.custom_marker);
                    Horizontal.setMarkerView(mv);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) return;
                    Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    setUIToWait(false);
                }
            });
            // Each attempt times out at 30000 ms, the retry count stays 0 and retry rethrows, so a
            // slow or failed request reaches the error listener after one try.
            stringRequest.setRetryPolicy(new RetryPolicy() {
                @Override
                public int getCurrentTimeout() {
                    return 30000;
                }

                @Override
                public int getCurrentRetryCount() {
                    return 0;
                }

                @Override
                public void retry(VolleyError error) throws VolleyError {
                    throw error;
                }
            });

            RequestQueue myrequest = ApiQueue.get(getActivity());
            myrequest.add(stringRequest);
        } else {

            Toast.makeText(getActivity(),"Internet is not connecting.", Toast.LENGTH_LONG).show();
            setUIToWait(false);
        }
    }
    /** Sets whether the UI is in a wait state or not */
    private void setUIToWait(boolean wait)
    {
        if (wait) {

            dialog = ProgressDialog.show(getActivity(), "", null, true, true);
            dialog.setContentView(new ProgressBar(getActivity()));
            dialog.setCanceledOnTouchOutside(false);

            Drawable d = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(d);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            // Dismisses the dialog from the last true call; a false call with no earlier true one
            // would find the field null.
            dialog.dismiss();
        }
    }
}

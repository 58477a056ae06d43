/*
 * Shows a student's test percentages as a line chart. onCreateView reads the stored GUID, opens a
 * wait dialog, configures the chart with a fixed 0 to 100 left axis and starts LineChartGraphJson.
 * That method fetches the graph rows through Volley. Its response callback appends each row to
 * yVals and xVals, builds the data set and marker view, and closes the dialog. The dialog field is
 * shared between setUIToWait calls, so each open needs one matching close; the response, error and
 * offline paths each provide it while the fragment is attached.
 */
package com.belnoto.in.ui.home.Performance;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.belnoto.in.ApiBase;
import com.belnoto.in.ApiQueue;
import com.belnoto.in.ConnectionDetector;
import com.belnoto.in.CustomMarkerView;
import com.belnoto.in.MainActivity;
import com.belnoto.in.R;
import com.belnoto.in.SharedVariables;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Performance extends Fragment {
    public String TAG = "YOUR CLASS NAME";
    SharedPreferences.Editor editor;
    SharedPreferences sharedPref;
    String GUID;

    ProgressDialog progress,dialog;
    ArrayList<Entry> yVals;
    ArrayList<String> xVals;

    private RecyclerView recyclerView;
    ArrayList<Performance_list> PerformArrayList;
    private PerfomAdapter PerfomAdapter;
    private LineChart mChart;

    RequestQueue requestQueue ;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_performance, container, false);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Performance");

        sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Falls back to "0" when no GUID has been stored, and that value is then sent as
        // StudentGuid.
        GUID= sharedPref.getString("GUID", "0");

        // The dialog opened here is closed by LineChartGraphJson once the request completes or is
        // skipped.
        setUIToWait(true);

        // Fresh lists are made per view creation. The response callback appends to them, and label
        // i in xVals pairs with the entry at x index i.
        yVals = new ArrayList<>();
        xVals = new ArrayList<>();

        mChart = root.findViewById(R.id.chart1);

        mChart.setDrawGridBackground(false);
        mChart.setDescription("");
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(true);

        XAxis xAxis =mChart.getXAxis();
        xAxis.setAvoidFirstLastClipping(true);

        // The right axis is inverted and coloured but then disabled, so only the left axis is
        // drawn.
        mChart.getAxisRight().setInverted(true);
        YAxis rightAxis = mChart.getAxisRight();
        // Fixes the left scale to 0..100 so percentages plot on the same range whatever the data
        // holds.
        mChart.getAxisLeft().setAxisMaxValue(100f);
        mChart.getAxisLeft().setAxisMinValue(0);

        rightAxis.setTextColor(Color.parseColor("#f5a1a0"));
        rightAxis.setEnabled(false);

        Legend l = mChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);


        // Records this screen in SharedVariables.currentPage.
        SharedVariables.currentPage = SharedVariables.classPerformance;

        LineChartGraphJson();
        return root;
    }

    private void LineChartGraphJson() {

        String lineChar_URL = ApiBase.URL + "Student/GetPerformancegraph?StudentGuid="+ GUID; //pass StudentGuid here
        ConnectionDetector cd = new ConnectionDetector(getActivity());
        // Offline, no request is sent: a toast is shown and the wait dialog is closed right away.
        if (cd.isConnected()) {

            StringRequest stringRequest = new StringRequest(Request.Method.GET, lineChar_URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Volley can deliver after the fragment is detached; returning early avoids
                    // using getContext() and the chart once the fragment is gone.
                    if (!isAdded()) return;
                    Log.d(TAG, "Response: " + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only a flag of "true" fills the lists. Any other or missing flag still
                        // builds the chart below from the still-empty lists, so it shows no
                        // points.
                        if (jsonObject.optString("flag").equals("true")){
                            JSONArray objList = jsonObject.getJSONArray("objList");
                            for (int i=0; i<objList.length(); i++){
                                JSONObject jsonObjFinal = objList.getJSONObject(i);
                                // getInt truncates a fractional number, so 72.5 plots as 72. A
                                // missing key throws and jumps to the catch block.
                                int Percentage = jsonObjFinal.getInt("Percentage");
                                String TestNo = jsonObjFinal.getString("TestNo");

                                // Example: rows {Percentage 72, TestNo "T1"} and {Percentage 85,
                                // TestNo "T2"} give entries 72 at index 0 and 85 at index 1,
                                // labelled T1 and T2 on the x axis.
                                yVals.add(new Entry(Percentage, i));
                                xVals.add(TestNo);
                            }
                        }
                        GradientDrawable gd = new GradientDrawable();
                        gd.setColor(Color.parseColor("#f5a1a0"));
                        // Create a data set from the entries
                        LineDataSet dataSet1 = new LineDataSet(yVals, "");
                        dataSet1.setColor(Color.BLACK);

                        // The fill drawable only shows because setDrawFilled(true) follows;
                        // without that call the area under the line stays empty.
                        dataSet1.setFillDrawable(gd);
                        dataSet1.setDrawFilled(true);

                        dataSet1.setCircleColor(Color.parseColor("#1e6ee2"));

                        // Create a data object with the data sets
                        LineData data = new LineData(xVals, dataSet1);

                        // Set data
                        mChart.setData(data);

                        // Requests a redraw so the new data set replaces the empty chart.
                        mChart.invalidate();

                        mChart.setDrawMarkerViews(true);
                        // Turns scaling off once data is shown, overriding the
                        // setScaleEnabled(true) from onCreateView.
                        mChart.setScaleEnabled(false);

                        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

                        CustomMarkerView mv = new CustomMarkerView (getContext(), R.layout.custom_marker);

                        // Set the marker to the chart
                        mChart.setMarkerView(mv);

                    } catch (Exception e) {
                        // Any exception from parsing or chart setup is reported as a short toast
                        // of its message. The finally block still closes the dialog.
                        e.printStackTrace();
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    } finally {
                        setUIToWait(false);
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Uses the same detach guard as the response path before touching the dialog.
                    if (!isAdded()) return;
                    Log.e(TAG, "Error: " + error.getMessage());
                    setUIToWait(false);
                }
            }) ;
            // A 30 s timeout, a retry count of 0 and a retry that rethrows make Volley give up
            // after the first failure or timeout and call the error listener.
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

            // The request runs asynchronously on the queue from ApiQueue, and Volley delivers both
            // callbacks on the main thread.
            requestQueue = ApiQueue.get(getActivity());
            requestQueue.add(stringRequest);
        } else {
            Toast.makeText(getActivity(), "Internet is not connecting.", Toast.LENGTH_LONG).show();
            setUIToWait(false);
        }
    }

    /**
     * With true, a new indeterminate dialog is created and stored in the field. Its content is
     * just a ProgressBar on a transparent, undimmed window; it can be cancelled with Back but not
     * by an outside touch. With false, whichever dialog the field last stored is dismissed.
     */
    private void setUIToWait(boolean wait){
        if(wait){
            dialog = ProgressDialog.show(getActivity(), "", null, true,true);

            dialog.setContentView(new ProgressBar(getActivity()));
            dialog.setCanceledOnTouchOutside(false);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        else{
            dialog.dismiss();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the action_settings item for this screen before the menu is shown.
        menu.findItem(R.id.action_settings).setVisible(false);
        super.onPrepareOptionsMenu(menu);

    }
}

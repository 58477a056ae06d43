/*
 * Shows the signed-in student's subject-wise attendance for today and a summary for the current
 * month. onCreateView reads the student GUID from default shared preferences, formats today's date
 * as yyyy-MM-dd and keeps its month digits. It then shows a spinner and starts two independent
 * Volley GET requests: fetchingJSON fills the RecyclerView through RvAdapter and dismisses the
 * spinner, while fetchingJSON1 writes the monthly summary into txtPercent. Both handlers ignore
 * responses once the fragment is detached, and the settings menu item swaps this screen for
 * AttendanceDate.
 */
package com.belnoto.in.ui.home.Attendance;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belnoto.in.ApiBase;
import com.belnoto.in.ApiQueue;
import com.belnoto.in.ConnectionDetector;
import com.belnoto.in.MainActivity;
import com.belnoto.in.R;
import com.belnoto.in.SharedVariables;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Month;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Attendance extends Fragment{
    /**
     * strDate is today's date in yyyy-MM-dd form and is the Date query parameter of both requests;
     * Values holds its two-digit month, and GUID holds the student id.
     */
    String strDate, Values,GUID;
    Calendar c;
    String DateAtten;
    TextView txtPercent;
    SharedPreferences sharedPref;
    /**
     * Holds the spinner created by setUIToWait(true), which setUIToWait(false) later dismisses.
     */
    ProgressDialog dialog;
    SharedPreferences.Editor editor;
    LocalDate localDate;
    DateTimeFormatter dateFormate;
    Month month;
    String months;
    private RvAdapter rvAdapter;
    private RecyclerView recyclerView;
    private ProgressDialog progress;
    CardView cardPage;
    ArrayList<List_Data> dataModelArrayList;
    TableLayout TBL1;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance, container, false);
        ((MainActivity)getActivity()).getSupportActionBar().setTitle("Attendance");

        sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Falls back to "0" when no GUID is stored, and the requests still go out with that value.
        GUID = sharedPref.getString("GUID", "0");

        c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        strDate=df.format(c.getTime());

        // Records this screen as the current page in the app-wide SharedVariables state.
        SharedVariables.currentPage = SharedVariables.classAttendance;
        // Month part ("MM") of the current date
        StringBuilder sb = new StringBuilder(strDate);
        // Cutting yyyy-MM-dd to seven characters leaves yyyy-MM, and substring(5) drops the year
        // and dash, so a date in March yields "03".
        sb.setLength(7);
        Values = sb.substring(5);
        // The spinner is shown before either request starts, and only fetchingJSON dismisses it.
        setUIToWait(true);
        recyclerView = view.findViewById(R.id.recycler_view);
        cardPage = view.findViewById(R.id.card_view);
        txtPercent = view.findViewById(R.id.txtPercentage);
        TBL1 = view.findViewById(R.id.tblLayout);
        // The two requests update different views, so their responses may arrive in either order.
        fetchingJSON();
        fetchingJSON1();

        return view;
    }

    private void fetchingJSON1(){
        months = null;
        // The checks are not exclusive and run in order, so a later match overwrites an earlier
        // one: "10" matches "1" (Jan) and then "10" (October), "12" matches "1", "2" and finally
        // "12" (December), and "01" matches only "1".
        if(Values.contains("1")){
            months = "Jan";
        }
        if(Values.contains("2")){
            months = "Feb";
        }
        if(Values.contains("3")){
            months = "March";
        }
        if(Values.contains("4")){
            months = "April";
        }
        if(Values.contains("5")){
            months = "May";
        }
        if(Values.contains("6")){
            months = "June";
        }
        if(Values.contains("7")){
            months = "July";
        }
        if(Values.contains("8")){
            months = "August";
        }
        if(Values.contains("9")){
            months = "September";
        }
        if(Values.contains("10")){
            months = "October";
        }
        if(Values.contains("11")){
            months = "November";
        }
        if(Values.contains("12")){
            months = "December";
        }
        String url = ApiBase.URL + "Student/GetLecturewiseMonthlyAttendanceInPercentage?StudentGuid="+GUID+"&Date="+strDate;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Once the fragment is detached its views are gone, so a late response is dropped.
                if (!isAdded()) return;
                try {
                    JSONObject obj = new JSONObject(response);
                    String status = obj.optString("flag");
                    // optString returns an empty string when flag is missing, so only a literal
                    // "true" updates the summary.
                    if (status.equals("true")) {
                        JSONArray dataArray = obj.getJSONArray("objList");
                        if (dataArray.length() != 0) {
                            cardPage.setVisibility(View.GONE);

                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject dataobj = dataArray.getJSONObject(i);

                                int present =  dataobj.getInt("Present");
                                int absent = dataobj.getInt("Absent");
                                String percentage = dataobj.getString("Percentage");

                                // The total is present plus absent, and the percentage is shown
                                // exactly as the server sends it: Present 18, Absent 2 and
                                // Percentage "90" give "Monthly Attendance for March(18 /
                                // 20)(90%)". Each element overwrites the text, so the last element
                                // is the one shown.
                                int result = present + absent;
                                txtPercent.setText("Monthly Attendance for "+months+"("+present+" / "+result+")"+"("+percentage+"%)");
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, and the summary keeps its previous text.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Internet is not connecting", Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = ApiQueue.get(getActivity());
        requestQueue.add(stringRequest);
    }

    /**
     * Loads per-subject attendance for strDate into the RecyclerView, or shows a toast when
     * ConnectionDetector reports no connection. While the fragment is still added, the response
     * path, the error path and the offline path each dismiss the spinner shown in onCreateView.
     */
    private void fetchingJSON() {
        String url = ApiBase.URL + "Student/GetLecturewiseAttendance?StudentGuid="+GUID+"&Date="+strDate;
        ConnectionDetector cd = new ConnectionDetector(getActivity());
        if(cd.isConnected()) {
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (!isAdded()) return;
                    try {
                        JSONObject obj = new JSONObject(response);
                        String status = obj.optString("flag");
                        if (status.equals("true")) {
                            // Each response starts a fresh list, so rows from an earlier load are
                            // not carried over.
                            dataModelArrayList = new ArrayList<>();
                            JSONArray dataArray = obj.getJSONArray("objList");
                            // An empty objList still yields one row of "-" placeholders, so the
                            // list is never blank.
                            if (dataArray.length() == 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                List_Data model = new List_Data();

                                model.setDates("-");
                                model.setPresent("-");
                                model.setAbsent("-");
                                dataModelArrayList.add(model);
                            } else {
                                for (int i = 0; i < dataArray.length(); i++) {
                                    List_Data model = new List_Data();
                                    JSONObject dataobj = dataArray.getJSONObject(i);
                                    // Each row reuses List_Data's fields: Dates gets the query
                                    // date, Present the subject name and Absent the attendance
                                    // text.
                                    model.setDates(strDate);
                                    model.setPresent(dataobj.getString("SubjectName"));
                                    model.setAbsent(dataobj.getString("Attendance"));
                                    dataModelArrayList.add(model);

                                }



                            }

                            // Only a "true" flag installs a new adapter; with any other flag the
                            // list shown earlier stays.
                            setupRecycler();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // finally also runs after a parse failure, so a malformed body still
                        // dismisses the spinner.
                        setUIToWait(false);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) return;
                    Toast.makeText(getActivity(), "Internet is not connecting", Toast.LENGTH_SHORT).show();
                    setUIToWait(false);
                }
            });
            RequestQueue requestQueue = ApiQueue.get(getActivity());
            requestQueue.add(stringRequest);
        }else{
            Toast.makeText(getActivity(), "Internet is not connecting.", Toast.LENGTH_LONG).show();
            setUIToWait(false);
        }
    }
    //Set Adapter
    private void setupRecycler() {
        // Each load creates a new RvAdapter instead of updating the old one, and the vertical
        // layout manager is set again each time.
        rvAdapter = new RvAdapter(getActivity(), dataModelArrayList);
        recyclerView.setAdapter(rvAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }
    //DropDownMenu
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment must declare an options menu so that onCreateOptionsMenu and
        // onOptionsItemSelected are called for it.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.main, menu);
        MenuItem settings = menu.findItem(R.id.action_settings);
        // The shared main menu is used with settings shown and logout hidden, and settings opens
        // the date-picker screen.
        settings.setVisible(true);
        MenuItem logout = menu.findItem(R.id.action_Logout);
        logout.setVisible(false);
        super.onCreateOptionsMenu(menu, menuInflater);
    }
    //Fragment to Fragment
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_settings){
            AttendanceDate attendanceDate = new AttendanceDate();

            FragmentTransaction transaction = getFragmentManager().beginTransaction();

            // Replace the current fragment and add the transaction to the back stack
            transaction.replace(R.id.nav_host_fragment, attendanceDate);
            // The back stack entry lets Back return here from AttendanceDate.
            transaction.addToBackStack(null);

            // Commit the transaction
            transaction.commit();
        }
        return super.onOptionsItemSelected(item);
    }
    //ProgressBar
    private void setUIToWait(boolean disable) {

        // true shows a cancelable, indeterminate ProgressDialog whose content is replaced by a
        // bare ProgressBar on a transparent, undimmed window. Touches outside it are ignored, but
        // Back can still cancel it.
        if (disable) {
            dialog = ProgressDialog.show(getActivity(), "", null, true, true);
            dialog.setContentView(new ProgressBar(getActivity()));
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            // false must follow a call with true, because it dismisses the dialog stored by that
            // call and dialog is null before one exists.
            dialog.dismiss();
        }
    }
}

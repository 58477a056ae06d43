/*
 * Lets the student pick a past date, then shows per-subject attendance for that date and the
 * summary for its month. Picking a date stores it as FromDate in yyyy-MM-dd form, with its
 * two-digit month in Values. Pressing Search calls fetchingJSON, which maps the month to a name,
 * shows the spinner and loads the RecyclerView, and then fetchingJSON1, which fills txtPercent.
 * Both send the date and the stored GUID as GET query parameters through Volley and ignore
 * responses once the fragment is detached. The settings menu item swaps back to Attendance.
 */
package com.belnoto.in.ui.home.Attendance;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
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

import java.text.SimpleDateFormat;
import java.time.Month;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceDate extends Fragment {
    Button btnSearch;
    EditText edtFrom;
    Date date;
    SimpleDateFormat dateFormate;
    Calendar calendar;
    SharedPreferences sharedPref;
    /**
     * Values holds the picked date's two-digit month, and GUID holds the student id sent with
     * every request.
     */
    String MonthYear, DayYear, Values, GUID;
    ArrayList<List_Data> dataModelArrayList;
    /**
     * Holds the spinner created by setUIToWait(true), which setUIToWait(false) later dismisses.
     */
    ProgressDialog dialog;
    SharedPreferences.Editor editor;
    CardView cardPage;
    Month month;
    /**
     * Set by fetchingJSON and read when the fetchingJSON1 response builds the summary, so it must
     * be set first.
     */
    String months;
    /**
     * Stays null until a date is picked, and the Search handler checks this before making any
     * request.
     */
    String FromDate;
    GradientDrawable drawable;
    TableRow tbleRow1,tableRow2;
    TextView txtPercent;
    TableLayout TBL1;
    private RvAdapter rvAdapter;
    private RecyclerView recyclerView;
    private ProgressDialog progress;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance_date, container, false);
        ((MainActivity)getActivity()).getSupportActionBar().setTitle("Attendance");
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Falls back to "0" when no GUID is stored.
        GUID = sharedPref.getString("GUID", "0");

        cardPage = view.findViewById(R.id.card_view);
        TBL1 = view.findViewById(R.id.tblLayout);
        recyclerView = view.findViewById(R.id.recycler_view);
        btnSearch = view.findViewById(R.id.btnSearch);
        edtFrom = view.findViewById(R.id.dateFrom);
        tbleRow1 = view.findViewById(R.id.tblRow);
        tableRow2 = view.findViewById(R.id.tblRow2);
        txtPercent = view.findViewById(R.id.txtPercentage);
        dateFormate = new SimpleDateFormat("yyyy-MM-dd");
        date = new Date();
        // A blue rounded rectangle with a white 5-pixel stroke and 10-pixel corners, used as the
        // Search button's background.
        drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(5, Color.WHITE);
        drawable.setCornerRadius(10);
        drawable.setColor(Color.BLUE);
        btnSearch.setBackgroundDrawable(drawable);
        btnSearch.setGravity(Gravity.CENTER);

        edtFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mYear, mMonth, mDay;
                // The picker opens on today's date.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                String valYear = Integer.toString(year);
                                // DatePicker months are zero-based, so one is added: the third
                                // month arrives as 2 and becomes "3".
                                String valMonth = Integer.toString(monthOfYear + 1);
                                String valDay = Integer.toString(dayOfMonth);

                                // Single-digit months and days are zero-padded so FromDate keeps
                                // the yyyy-MM-dd shape: month 3 and day 5 become "03" and "05".
                                if (monthOfYear + 1 < 10) {
                                    valMonth = "0" + (monthOfYear + 1);
                                }
                                if (dayOfMonth < 10) {

                                    valDay = "0" + dayOfMonth;
                                }

                                FromDate = valYear+"-"+valMonth+"-"+valDay;
                                edtFrom.setText(FromDate);

                                // Month part ("MM") of the picked date
                                StringBuilder sb = new StringBuilder(FromDate);
                                // Cutting to yyyy-MM and taking from index 5 leaves only the month
                                // digits, "03" in that case.
                                sb.setLength(7);
                                Values = sb.substring(5);

                            }
                        }, mYear, mMonth, mDay);
                // The maximum date is the current time, so future dates cannot be picked.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FromDate == null) { // no date picked yet
                    // Without a date, only the placeholder card is shown and no request is sent.
                    cardPage.setVisibility(View.VISIBLE);
                    return;
                }
                // The table and summary become visible before the responses arrive, so until then
                // they show whatever they held before.
                tableRow2.setVisibility(View.VISIBLE);
                TBL1.setVisibility(View.VISIBLE);
                txtPercent.setVisibility(View.VISIBLE);
                // fetchingJSON runs first because it sets months, which the fetchingJSON1 response
                // reads. Values is non-null here because onDateSet sets it together with FromDate.
                fetchingJSON();
                fetchingJSON1();

            }
        });
        return view;
    }

    /**
     * Requests the monthly counts and percentage for FromDate's month and writes them into
     * txtPercent. It shows no spinner and skips the connection check.
     */
    private void fetchingJSON1(){

        String url = ApiBase.URL + "Student/GetLecturewiseMonthlyAttendanceInPercentage?StudentGuid="+GUID+"&Date="+FromDate;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isAdded()) return;
                try {
                    JSONObject obj = new JSONObject(response);
                    String status = obj.optString("flag");
                    // A flag other than "true" (optString gives "" when flag is missing) hides the
                    // list and table and shows the placeholder card. A "true" flag with an empty
                    // objList leaves the views unchanged.
                    if (status.equals("true")) {
                        JSONArray dataArray = obj.getJSONArray("objList");
                        if (dataArray.length() != 0) {
                            cardPage.setVisibility(View.GONE);

                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject dataobj = dataArray.getJSONObject(i);

                                int present =   dataobj.getInt("Present");
                                int absent =  dataobj.getInt("Absent");
                                String percentage =  dataobj.getString("Percentage");

                                // The total is present plus absent, and the percentage is the
                                // server's value: Present 18, Absent 2 and Percentage "90" give
                                // "(18 / 20)(90%)". Each element overwrites the text, so the last
                                // one is shown.
                                int result = present + absent;
                                txtPercent.setText("Monthly Attendance for "+months+"("+present+" / "+result+")"+"("+percentage+"%)");
                            }
                        }
                    }
                    else {
                        recyclerView.setVisibility(View.GONE);
                        TBL1.setVisibility(View.GONE);
                        cardPage.setVisibility(View.VISIBLE);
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
     * Maps the month digits to a name, shows the spinner, then loads per-subject rows for
     * FromDate. The spinner is dismissed by the offline branch, by the error path and, after a
     * response while the fragment is still added, by the finally block.
     */
    private void fetchingJSON() {
        months = null;
        // The checks are not exclusive and run in order, so a later match wins: "11" matches "1"
        // (Jan) and then "11" (November), while "01" matches only "1".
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

        // The spinner is shown before the connection check, so the offline branch below has a
        // dialog to dismiss.
        setUIToWait(true);
        String url = ApiBase.URL + "Student/GetLecturewiseAttendance?StudentGuid="+GUID+"&Date="+FromDate;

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
                            // Each search starts a fresh list, so rows from the previous date are
                            // not kept.
                            dataModelArrayList = new ArrayList<>();
                            JSONArray dataArray = obj.getJSONArray("objList");
                            // An empty objList still yields one row of "-" placeholders.
                            if (dataArray.length() == 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                List_Data model = new List_Data();

                                model.setDates("-");
                                model.setPresent("-");
                                model.setAbsent("-");
                                dataModelArrayList.add(model);
                            } else {
                                // Real rows hide the placeholder card that an earlier search may
                                // have shown.
                                cardPage.setVisibility(View.GONE);
                                for (int i = 0; i < dataArray.length(); i++) {
                                    List_Data model = new List_Data();
                                    JSONObject dataobj = dataArray.getJSONObject(i);
                                    // Dates gets the picked date, Present the subject name and
                                    // Absent the attendance text.
                                    model.setDates(FromDate);
                                    model.setPresent(dataobj.getString("SubjectName"));
                                    model.setAbsent(dataobj.getString("Attendance"));
                                    dataModelArrayList.add(model);
                                }
                            }
                            // Only a "true" flag installs a new adapter; with any other flag the
                            // previous rows stay.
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
        // Each search creates a new RvAdapter and sets the vertical layout manager again.
        rvAdapter = new RvAdapter(getActivity(), dataModelArrayList);
        recyclerView.setAdapter(rvAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    //DropDownMenu
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment must declare an options menu so that its menu callbacks are called.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.main, menu);

        MenuItem settings = menu.findItem(R.id.action_settings);
        // Settings is shown and logout is hidden, and here settings leads back to the today view.
        settings.setVisible(true);
        MenuItem logout = menu.findItem(R.id.action_Logout);
        logout.setVisible(false);
        super.onCreateOptionsMenu(menu, menuInflater);
    }
    //Fragment to Fragment
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_settings){
            Attendance attendance = new Attendance();

            FragmentTransaction transaction = getFragmentManager().beginTransaction();

            // Replace the current fragment and add the transaction to the back stack
            transaction.replace(R.id.nav_host_fragment, attendance);
            // The back stack entry lets Back return to this picker screen from Attendance.
            transaction.addToBackStack(null);

            // Commit the transaction
            transaction.commit();

        }
        // The superclass result is returned for every item, settings included.
        return super.onOptionsItemSelected(item);
    }
    //ProgressBar
    private void setUIToWait(boolean disable) {

        // true shows a cancelable, indeterminate ProgressDialog whose content is replaced by a
        // bare ProgressBar on a transparent, undimmed window. Outside touches are ignored, but
        // Back can still cancel it.
        if (disable) {
            dialog = ProgressDialog.show(getActivity(), "", null, true, true);
            dialog.setContentView(new ProgressBar(getActivity()));
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            // false must follow a call with true, since it dismisses the dialog stored by that
            // call.
            dialog.dismiss();
        }
    }

}

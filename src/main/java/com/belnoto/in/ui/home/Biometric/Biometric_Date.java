/*
 * Lets a student pick a start and end date, then fetches their biometric swipe records for that
 * range from the API and lists them. The two date pickers fill FromDate and ToDate. The show
 * button hides the inputs and calls fetchingJSON, which sends a GET with the stored GUID and both
 * dates through the shared request queue. The response handler turns objList into Biometric_List
 * rows, and setupRecycler binds them to the RecyclerView; an empty result or a start after the end
 * shows the card instead of the table. The settings menu item either reloads this screen or goes
 * back to Biometric.
 */
package com.belnoto.in.ui.home.Biometric;

import android.app.AlertDialog;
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
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Biometric_Date extends Fragment {

    Calendar calendar;
    SimpleDateFormat dateFormate;
    EditText edtFrom,edto;
    Button btnShow;
    /**
     * FromDate and ToDate stay null until a picker sets them, and both the show button and the
     * settings menu branch on that null.
     */
    String FromDate,ToDate,GUID;
    private RecyclerView recyclerView;
    ArrayList<Biometric_List> BioArrayList;
    private BiometricAdapter BioAdapter;
    /**
     * Set only by a response whose flag is "true"; the settings menu treats a non-null value as
     * proof that a search has run.
     */
    JSONArray dataArray;
    CardView cardPage;
    GradientDrawable drawable;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    Date date;
    ProgressDialog dialog;
    TableLayout tblTD;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_biometric__date, container, false);
        MainActivity activity = (MainActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setTitle("Biometric");

        edtFrom = view.findViewById(R.id.dateFrom);
        edto = view.findViewById(R.id.dateTO);

        btnShow = view.findViewById(R.id.btnShow);

        drawable=new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(5,Color.WHITE);
        drawable.setCornerRadius(10);
        drawable.setColor(Color.BLUE);
        btnShow.setBackgroundDrawable(drawable);
        btnShow.setGravity(Gravity.CENTER);

        sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // If no value is stored, "0" is sent as StudentGuid.
        GUID = sharedPref.getString("GUID","0");

        recyclerView = view.findViewById(R.id.recycler_view);
        cardPage = view.findViewById(R.id.card_view);

        tblTD = view.findViewById(R.id.tblLayout);
        // Used to fill in a missing end date and to parse both dates for the range check in the
        // response handler.
        dateFormate = new SimpleDateFormat("yyyy-MM-dd");
        date = new Date();

        // Records in shared state that this screen is the current page.
        SharedVariables.currentPage = SharedVariables.classBiometricDate;

        edtFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in a field so the show button can later take the day from it when no end
                // date was picked.
                calendar = Calendar.getInstance();
                int y = calendar.get(Calendar.YEAR);
                int m = calendar.get(Calendar.MONTH);
                int d = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int mont, int dayS) {
                        // DatePicker months are zero-based, hence the +1, and no part is
                        // zero-padded, so month index 2 with day 5 ends in "-3-5".
                        FromDate = String.valueOf(year) +"-"+ String.valueOf(mont + 1) + "-" + String.valueOf(dayS);
                        edtFrom.setText(FromDate);
                    }
                },y, m, d);
                // Caps selectable dates at now, so neither end of the range can lie in the future.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });
        edto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int y = c.get(Calendar.YEAR);
                int m = c.get(Calendar.MONTH);
                int d = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog1 = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayO) {
                        ToDate = String.valueOf(year) +"-"+ String.valueOf(month + 1 ) + "-" + String.valueOf(dayO);
                        edto.setText(ToDate);
                    }
                },y, m, d);
                datePickerDialog1.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog1.show();
            }
        });

        // Only a warning when the screen opens; the button checks the connection again on each
        // press.
        if (!new ConnectionDetector(getActivity()).isConnected()) {
            Toast.makeText(getActivity(), "Internet is not connecting.", Toast.LENGTH_LONG).show();
        }
        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (new ConnectionDetector(getActivity()).isConnected()) {
                    // The inputs are hidden for good after a press, so a new range needs a fresh
                    // fragment, which the settings menu provides.
                    recyclerView.setVisibility(View.VISIBLE);
                    tblTD.setVisibility(View.VISIBLE);
                    edtFrom.setVisibility(View.GONE);
                    edto.setVisibility(View.GONE);
                    btnShow.setVisibility(View.GONE);
                    // Without a start date no request is sent, and the card is shown while the
                    // table is hidden.
                    if (FromDate == null) {
                        cardPage.setVisibility(View.VISIBLE);
                        tblTD.setVisibility(View.GONE);
                    } else {
                        // A picked end date is sent as is; otherwise ToDate becomes the day the
                        // start picker was opened, formatted yyyy-MM-dd.
                        if (!edtFrom.equals(FromDate) && ToDate != null) {
                            fetchingJSON();
                        } else {
                            // calendar is non-null here because FromDate can only be set by the
                            // start picker, which assigns calendar first.
                            ToDate = dateFormate.format(calendar.getTime());
                            fetchingJSON();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "Internet is not connecting.", Toast.LENGTH_LONG).show();
                }
            }
        });
        return view;
    }

    private void fetchingJSON() {
         // The dates go into the query string unencoded, in the unpadded form the pickers wrote,
         // and TillDate carries the end of the range.
         String URL = ApiBase.URL + "Student/GetSwipes?StudentGuid=" +GUID+ "&FromDate="+FromDate+"&TillDate="+ToDate;

        if (new ConnectionDetector(getActivity()).isConnected()) {
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Skips the response if the fragment has been detached, since its views and
                    // activity could no longer be used.
                    if (!isAdded()) return;
                    try {
                        // The spinner opens here and closes in finally, so it shows only while
                        // this handler runs.
                        setUIToWait(true);
                        // Checking Condition for Date
                        if (dateFormate.parse(FromDate).after(dateFormate.parse(ToDate))) {
                            // A start after the end hides the list and table and shows the card,
                            // but the response is still parsed below.
                            recyclerView.setVisibility(View.GONE);
                            cardPage.setVisibility(View.VISIBLE);
                            tblTD.setVisibility(View.GONE);
                        }
                        JSONObject jsonObject = new JSONObject(response);
                        // optString gives an empty string when flag is missing, so only the exact
                        // string "true" leads to reading rows.
                        String flag = jsonObject.optString("flag");
                        if (flag.equals("true")) {
                            BioArrayList = new ArrayList<>();
                            dataArray = jsonObject.getJSONArray("objList");
                            // An empty list hides the table and shows the card, yet setupRecycler
                            // still runs and binds an empty adapter.
                            if (dataArray.length() == 0) {
                                tblTD.setVisibility(View.GONE);
                                cardPage.setVisibility(View.VISIBLE);
                            } else {
                                for (int i = 0; i < dataArray.length(); i++) {
                                    Biometric_List bList = new Biometric_List();

                                    JSONObject data = dataArray.getJSONObject(i);
                                    // Col1, Col2 and Col3 map to the day, reach time and drop time
                                    // of one swipe row.
                                    bList.setBiometric_Date(data.getString("Col1"));
                                    bList.setBio_ReachTime(data.getString("Col2"));
                                    bList.setBio_DropTime(data.getString("Col3"));

                                    BioArrayList.add(bList);
                                }
                            }
                            setupRecycler();
                        }
                    } catch (JSONException | ParseException e) {
                        e.printStackTrace();
                    } finally {
                        setUIToWait(false);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) return;
                    // Network or server failures show only the Volley error message; the spinner
                    // is never opened on this path.
                    Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
            // ApiQueue.get supplies the queue; add returns at once and the listeners run later,
            // once the request completes.
            RequestQueue requestQueue = ApiQueue.get(getActivity());
            requestQueue.add(stringRequest);
        }else {
            Toast.makeText(getActivity(), "Internet is not connecting.", Toast.LENGTH_LONG).show();
            setUIToWait(false);
        }
    }

    private void setupRecycler() {
        // Each successful response gets a new adapter and layout manager, which replace any
        // earlier list.
        BioAdapter = new BiometricAdapter(getActivity(),BioArrayList);
        recyclerView.setAdapter(BioAdapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void setUIToWait(boolean visibility) {
        if (visibility) {
            // A cancelable, indeterminate dialog whose only content is a ProgressBar, on a
            // transparent, undimmed window; back can cancel it, but a touch outside cannot.
            dialog = ProgressDialog.show(getActivity(), "", null, true, true);
            dialog.setContentView(new ProgressBar(getActivity()));
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            // Closes the dialog opened by the most recent true call.
            dialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers the fragment for options menu callbacks, so onCreateOptionsMenu below is
        // called.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // While this screen is shown, the shared main menu shows settings and hides logout.
        inflater.inflate(R.menu.main, menu);
        MenuItem settings = menu.findItem(R.id.action_settings);
        settings.setVisible(true);
        MenuItem Logout = menu.findItem(R.id.action_Logout);
        Logout.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            // Once a response has set dataArray, settings opens a new copy of this screen with
            // empty inputs; if no search has run and neither date was picked, it goes back to
            // Biometric; otherwise it does nothing.
            if (dataArray != null && dataArray.length() >= 0) {
                Fragment fragment = new Biometric_Date();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // Replacing the content of nav_host_fragment with a back stack entry lets the back
                // key return to the previous screen.
                ft.replace(R.id.nav_host_fragment, fragment);
                ft.addToBackStack(null);
                ft.commit();
            } else {
                if (FromDate == null && ToDate==null) {
                    Fragment fragment = new Biometric();
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.nav_host_fragment, fragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public void DialogOK() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage("No Data Found! ");
        dialog.setIcon(R.drawable.sad);
        dialog.setPositiveButton("Ok", null);
        dialog.show();
    }
}

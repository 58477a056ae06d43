/*
 * Lists the student's lectures for the next 30 days. onCreateView computes the date range, shows a
 * progress dialog and calls fetchingJSON. The Volley response fills dataModelArrayList with
 * Lecture_List rows, and setupRecycler hands that list to a new Lecture_Adapter.
 * setUIToWait(false) closes the dialog in the response's finally block, in the error handler and
 * when offline, and the options menu adds a settings item that opens Lectures_Date in the same
 * container.
 */
package com.belnoto.in.ui.home.Lectures;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.demoweb.ui.Lectures.Lectures_Date;
import com.belnoto.in.ApiBase;
import com.belnoto.in.ApiQueue;
import com.belnoto.in.ConnectionDetector;
import com.belnoto.in.MainActivity;
import com.belnoto.in.R;
import com.belnoto.in.SharedVariables;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Lectures extends Fragment {
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    String GUID;
    private RecyclerView recyclerView;
    private Lecture_Adapter rvAdapter;
    /**
     * Replaced by a new list on each successful response; it stays null until then, so
     * setupRecycler relies on a response having set it.
     */
    ArrayList<Lecture_List> dataModelArrayList;
    /**
     * Created by setUIToWait(true) and closed by setUIToWait(false); the false call needs the true
     * call to have run first, or dismiss has nothing to act on.
     */
    ProgressDialog dialog;
    private ProgressDialog progress;
    /**
     * Date bounds sent to the server, both as yyyy-MM-dd text.
     */
    String todate, fromdate;
    CardView cardPage;
    TextView txtMSG;

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_lectures, container, false);

        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Lectures");

        sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        GUID = sharedPref.getString("GUID", "0");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        fromdate = sdf.format(date);
        Calendar c = Calendar.getInstance();
        // Adding to DAY_OF_MONTH carries over into the month and year as needed, so todate is 30
        // days after fromdate even across a month end.
        c.add(Calendar.DAY_OF_MONTH, 30);
        todate = sdf.format(c.getTime());
        // Records this screen in the shared static currentPage before loading.
        SharedVariables.currentPage = SharedVariables.classLectures;
        // The dialog is shown before the request is queued, so each path in fetchingJSON has a
        // dialog to close.
        setUIToWait(true);
        recyclerView = root.findViewById(R.id.recycler_view);
        cardPage = root.findViewById(R.id.card_view);
        txtMSG = root.findViewById(R.id.MSGNOTE);
        // Runs after recyclerView, cardPage and txtMSG are found, because the callbacks use all
        // three.
        fetchingJSON();
        return root;

    }

    private void fetchingJSON() {

        // Asks for the stored student's lectures from today (FromDate) to 30 days ahead
        // (TillDate).
        String url = ApiBase.URL + "Student/GetLectures?StudentGuid=" + GUID + "&FromDate=" + fromdate + "&TillDate=" + todate;
        ConnectionDetector cd=new ConnectionDetector(getActivity());
        // When offline, no request is built; the user gets a long toast and the dialog is closed
        // at once.
        if (cd.isConnected()) {

            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(final String response) {
                            // Skips all work if the fragment was detached while the request was in
                            // flight, since the views and context may be gone.
                            if (!isAdded()) return;
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String chk = jsonObject.optString("flag");
                                // Any other flag value, or none, leaves the list and the recycler
                                // untouched; the finally block still closes the dialog.
                                if (chk.equals("true")) {
                                    dataModelArrayList = new ArrayList<>();
                                    JSONArray array = jsonObject.getJSONArray("objList");
                                    // With no lectures, cardPage is shown and txtMSG is hidden,
                                    // and the recycler still gets an adapter over the empty list.
                                    if (array.length() == 0) {
                                        cardPage.setVisibility(View.VISIBLE);
                                        txtMSG.setVisibility(View.GONE);

                                    } else {
                                        for (int i = 0; i < array.length(); i++) {
                                            Lecture_List lecture = new Lecture_List();
                                            JSONObject o = array.getJSONObject(i);
                                            // Columns map by position: Col1 is the date, Col2 the
                                            // subject and Col3 the teacher; a missing column
                                            // throws and goes to the catch.
                                            lecture.setLecture_Date(o.getString("Col1"));
                                            lecture.setLecture_Sub(o.getString("Col2"));
                                            lecture.setLecture_Teacher(o.getString("Col3"));
                                            dataModelArrayList.add(lecture);
                                        }
                                    }
                                    // Called once per successful response, after the loop, so the
                                    // adapter sees the complete list.
                                    setupRecycler();
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            } finally {
                                // Runs after both success and JSONException, so the dialog closes
                                // whichever way parsing ends.
                                setUIToWait(false);
                            }
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (!isAdded()) return;
                            // Shows Volley's own message for the failure rather than a fixed text.
                            Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                            setUIToWait(false);
                        }
                    });


            RequestQueue requestQueue = ApiQueue.get(getActivity());
            requestQueue.add(stringRequest);
        } else {
            Toast.makeText(getActivity(), "Internet is not connecting.", Toast.LENGTH_LONG).show();
            setUIToWait(false);
        }
    }

    private void setupRecycler() {
        // A new adapter is built on each call, so the rows shown are exactly those of the latest
        // response.
        rvAdapter = new Lecture_Adapter(getActivity(), dataModelArrayList);
        recyclerView.setAdapter(rvAdapter);
        // Vertical and not reversed, so rows appear in the order the server returned them.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void setUIToWait(boolean wait) {

        if (wait) {
            // Indeterminate and cancelable by Back (the two true arguments), while
            // setCanceledOnTouchOutside below stops taps outside the dialog from closing it.
            dialog = ProgressDialog.show(getActivity(), "", null, true, true);
            ProgressBar progressBar = new ProgressBar(getActivity());
            dialog.setContentView(progressBar);
            dialog.setCanceledOnTouchOutside(false);
            // Transparent background and no dimming, so only the bare ProgressBar appears over the
            // screen.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            dialog.dismiss();}
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Needed so that this fragment's onCreateOptionsMenu and onOptionsItemSelected are called.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the main menu resource into this screen's menu, then shows the settings item
        // and hides the logout item.
        inflater.inflate(R.menu.main, menu);
        menu.findItem(R.id.action_settings).setVisible(true);
        menu.findItem(R.id.action_Logout).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FragmentTransaction fragmentTransaction;
        switch (item.getItemId()) {
            case R.id.action_settings:
                // The settings item opens Lectures_Date in place of this list and keeps the list
                // on the back stack, so Back returns here.
                Lectures_Date LD = new Lectures_Date();
                fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.nav_host_fragment, LD);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

        }
        return super.onOptionsItemSelected(item);
    }
}

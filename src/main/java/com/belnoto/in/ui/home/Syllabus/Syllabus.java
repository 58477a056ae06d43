/*
 * Loads a student's syllabus rows for a window from today to 30 days ahead and lists them in a
 * RecyclerView. onCreateView reads the stored GUID, formats both window bounds as yyyy-MM-dd,
 * raises a progress dialog and calls fetchingJSON, which queues one GET on the shared Volley
 * queue. A true flag turns objList into Syllabus_List items that setupRecycler hands to a fresh
 * Syllabus_Adapter, and the dialog is dismissed in a finally block. The options menu's settings
 * item swaps in Syllabus_Date on the back stack.
 */
package com.belnoto.in.ui.home.Syllabus;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

import androidx.annotation.NonNull;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Syllabus extends Fragment{

    String  todate ,fromdate;
    ProgressDialog dialog;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    String GUID;

    ArrayList<Syllabus_List> SyllabusArrayList;
    private Syllabus_Adapter SyllabusAdapter;
    private RecyclerView recyclerView;
    CardView cardPage ;
    TextView txtMSG ;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceStat) {

        final View view = inflater.inflate(R.layout.fragment_syllabus, container, false);

        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Syllabus");

        sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Falls back to "0" when nothing is stored.
        GUID = sharedPref.getString("GUID", "0");

        // Both bounds use the default time zone; Calendar.add rolls across month and year ends, so
        // the window spans today plus 30 days.
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        fromdate = inputFormat.format(new Date());

        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 30);
        todate = inputFormat.format(c.getTime());

        setUIToWait(true);

        recyclerView = view.findViewById(R.id.recycler_view);
        cardPage = view.findViewById(R.id.card_view);
        txtMSG = view.findViewById(R.id.MSGNOTE);

        SharedVariables.currentPage=SharedVariables.classSyllabus;

        fetchingJSON();

        return view;
    }

    private void fetchingJSON() {

        // fromdate and todate come from onCreateView, which must set them before this runs; they
        // are sent as FromDate and TillDate.
        final String url = ApiBase.URL + "Student/GetSyllabus?StudentGuid="+GUID+"&FromDate="+fromdate+"&TillDate="+todate;

        ConnectionDetector cd =new ConnectionDetector(getActivity());

        if(cd.isConnected()){

            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Skips all work if the fragment was detached before Volley delivered.
                    if (!isAdded()) return;

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String myresult = jsonObject.optString("flag");
                        // Any other flag, including an absent one since optString doesn't throw,
                        // leaves the recycler without an adapter; the dialog still closes in
                        // finally.
                        if (myresult.equals("true")) {

                            SyllabusArrayList = new ArrayList<>();
                            JSONArray jsonArray = jsonObject.getJSONArray("objList");

                            // No rows: the empty-state card shows, the message view hides, and
                            // setupRecycler still attaches a zero-item adapter.
                            if (jsonArray.length() == 0) {

                                cardPage.setVisibility(View.VISIBLE);
                                txtMSG.setVisibility(View.GONE);
                            }else{

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    Syllabus_List ListObj = new Syllabus_List();
                                    JSONObject object = jsonArray.getJSONObject(i);

                                    // Col1, Col2 and Col3 fill subject, lesson and duration.
                                    // getString throws on a missing key, jumping to the catch
                                    // before setupRecycler, so no rows from that response are
                                    // shown.
                                    ListObj.setSyllabus_Sub(object.getString("Col1"));
                                    ListObj.setSyllabus_Lesson(object.getString("Col2"));
                                    ListObj.setSyllabus_Duration(object.getString("Col3"));

                                    SyllabusArrayList.add(ListObj);

                                }
                            }
                            setupRecycler();
                        }

                    }  catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    } finally {
                        setUIToWait(false);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) return;
                    Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    setUIToWait(false);
                }
            });
            // No retry policy is set here, so the request keeps Volley's default.
            RequestQueue myrequest = ApiQueue.get(getActivity());
            myrequest.add(stringRequest);
        } else {

            // Offline: nothing is requested and the dialog closes at once.
            Toast.makeText(getActivity(),"Internet is not connecting.", Toast.LENGTH_LONG).show();
            setUIToWait(false);
        }
    }



    /**
     * Builds a new adapter around the current list on each call, replacing any earlier one.
     */
    private void setupRecycler() {

        SyllabusAdapter = new Syllabus_Adapter(getActivity(), SyllabusArrayList);
        recyclerView.setAdapter(SyllabusAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Only the true branch assigns dialog, so a false call must follow a true one.
     */
    private void setUIToWait(boolean wait) {

        if (wait) {

            dialog = ProgressDialog.show(getActivity(), "", null, true, true);
            dialog.setContentView(new ProgressBar(getActivity()));
            dialog.setCanceledOnTouchOutside(false);

            Drawable d = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(d);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            dialog.dismiss();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {

        inflater.inflate(R.menu.main, menu);
        // Settings stays visible and Logout hidden while this screen is shown.
        menu.findItem(R.id.action_settings).setVisible(true);
        menu.findItem(R.id.action_Logout).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();


        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {

            FragmentTransaction ft ;
            Syllabus_Date syllabus_date = new Syllabus_Date();
            // Swaps Syllabus_Date into nav_host_fragment; addToBackStack lets back return here,
            // rebuilding this view and fetching again.
            ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.nav_host_fragment, syllabus_date);
            ft.addToBackStack(null);
            ft.commit();

        }

        return super.onOptionsItemSelected(item);
    }
}

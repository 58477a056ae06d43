/*
 * Lists a student's remarks from the last 30 days. onCreateView computes the date range, opens the
 * wait dialog and calls fetchingJSON. Its Volley callback parses the rows into a new
 * RemarkArrayList, hands it to setupRecycler and closes the dialog in finally. The options menu is
 * inflated here, and its settings item swaps this fragment for Remarks_Data on the back stack.
 */
package com.belnoto.in.ui.home.Remarks;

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

public class Remarks extends Fragment {
    TextView txtMSG;
    CardView cardPage;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPref;
    String GUID;
    String fromdate,todate;
    ProgressDialog dialog;

    private RecyclerView recyclerView;
    ArrayList<Remark_List> RemarkArrayList;
    private RemarkAdapter RemarkAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_remarks, container, false);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Remarks");

        sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Falls back to "0" when no GUID is stored.
        GUID= sharedPref.getString("GUID", "0");
        // Both ends of the range use the yyyy-MM-dd form in the default locale and time zone, the
        // form placed into the query string.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        todate = df.format(new Date());
        // subtract 30 days
        Calendar cal = Calendar.getInstance();
        // Calendar.add rolls the month and year as needed, so the start is 30 calendar days before
        // today even across a month or year boundary.
        cal.add(Calendar.DATE, -30);
        fromdate=df.format(cal.getTime());

        // Opened before the request; fetchingJSON closes it on each completion path while the
        // fragment is attached.
        setUIToWait(true);
        recyclerView = root.findViewById(R.id.recycler_view);
        cardPage = root.findViewById(R.id.card_view);
        txtMSG = root.findViewById(R.id.MSGNOTE);


        // Records this screen in SharedVariables.currentPage.
        SharedVariables.currentPage = SharedVariables.classRemarks;

        fetchingJSON();


        return root;
    }
    private void fetchingJSON() {
        // Sends the GUID and the two dates as the StudentGuid, FromDate and TillDate query
        // parameters.
        String remarks_URL = ApiBase.URL + "Student/GetRemarks?StudentGuid="+GUID+"&FromDate="+fromdate+"&TillDate="+todate; //pass StudentGuid here
        ConnectionDetector cd = new ConnectionDetector(getActivity());
        if (cd.isConnected()) {
            StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, remarks_URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Returns at once if the fragment is detached, since getContext() and
                            // the views are no longer usable then.
                            if (!isAdded()) return;
                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                String status = jsonObject.optString("flag");

                                // Only a "true" flag rebuilds the list and adapter. Any other flag
                                // leaves the RecyclerView as it was and just closes the dialog.
                                if (status.equals("true")) {
                                    RemarkArrayList = new ArrayList<>();
                                    JSONArray objList = jsonObject.getJSONArray("objList");

                                    // On an empty array the card is made visible and the message
                                    // view hidden. setupRecycler still runs with the empty list,
                                    // so no rows show.
                                    if (objList.length() == 0) {
                                        cardPage.setVisibility(View.VISIBLE);
                                        txtMSG.setVisibility(View.GONE);
                                    }
                                    else{

                                        for (int i = 0; i < objList.length(); i++) {
                                            Remark_List lstItem = new Remark_List();
                                            JSONObject json_data = objList.getJSONObject(i);
                                            // Columns map by position: Col1 is the date, Col2 the
                                            // remark text and Col3 the subject. A missing key
                                            // throws JSONException, which stops the loop and skips
                                            // setupRecycler.
                                            lstItem.setRemark_Date(json_data.getString("Col1"));
                                            lstItem.setRemark_Assignment(json_data.getString("Col2"));
                                            lstItem.setRemar_Sub(json_data.getString("Col3"));
                                            RemarkArrayList.add(lstItem);
                                        }
                                    }
                                    setupRecycler();
                                }
                            } catch (JSONException e) {
                                // Only JSONException is caught here. The toast shows its message,
                                // and finally still closes the dialog.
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
                    // Network and server errors show Volley's message as a toast, then close the
                    // dialog.
                    Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    setUIToWait(false);
                }
            });
            // No custom retry policy is set here, so Volley's default timeout and retries apply.
            RequestQueue rQueue = ApiQueue.get(getActivity());
            rQueue.add(request);
        }
        else{
            Toast.makeText(getActivity(),"Internet is not connecting.",Toast.LENGTH_LONG).show();
            setUIToWait(false);
        }
    }
    /**
     * Builds a new adapter and layout manager on each successful load, so the list shown is always
     * the one just parsed.
     */
    private void setupRecycler(){
        RemarkAdapter = new RemarkAdapter(getActivity(), RemarkArrayList);
        recyclerView.setAdapter(RemarkAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL,
                false));
    }

    /**
     * Works like the wait dialog in Performance: true stores a new ProgressBar-only dialog in the
     * field, and false dismisses the one stored.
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
    public void onCreate(Bundle savedInstanceState) {
        // Needed so the framework calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the main menu, then shows settings and hides logout for this screen.
        inflater.inflate(R.menu.main, menu);

        menu.findItem(R.id.action_settings).setVisible(true);
        menu.findItem(R.id.action_Logout).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_settings)
        {
            // Replaces the nav host's content with Remarks_Data and adds the change to the back
            // stack. Back then returns here, and this fragment's view is rebuilt and reloaded.
            Fragment currentFragLink = new Remarks_Data();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.nav_host_fragment, currentFragLink);
            transaction.addToBackStack(null);
            transaction.commit();

        }
        // Returns the superclass result even after handling settings, so this method does not
        // report the item as consumed.
        return super.onOptionsItemSelected(item);
    }

}

/*
 * Lists one student's biometric swipes for the last 30 days. onCreateView builds today and the
 * date 30 days earlier as yyyy-MM-dd strings, reads the saved GUID, shows a spinner and calls
 * fetchingJSON. That sends a Volley GET for Student/GetSwipes with both dates. On a reply whose
 * flag is "true", each objList entry becomes a Biometric_List shown through BiometricAdapter,
 * while an empty array switches which views are visible. The options menu leads to the
 * Biometric_Date fragment.
 */
package com.belnoto.in.ui.home.Biometric;

import android.app.AlertDialog;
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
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

public class Biometric extends Fragment {
    private RecyclerView recyclerView;
    /**
     * Made anew for each successful reply. It stays empty when the server returns no swipes, and
     * setupRecycler then shows an empty list.
     */
    ArrayList<Biometric_List> BioArrayList;
    private BiometricAdapter BioAdapter;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    ProgressDialog dialog;
    String GUID;
    /**
     * cardPage, txtMSG and tblTD are shown or hidden only in the empty-reply case below; otherwise
     * they keep their states from the layout.
     */
    CardView cardPage;
    TextView txtMSG;
    TableLayout tblTD;
    /**
     * Both bounds of the request window: yyyy-MM-dd strings built in onCreateView and sent as
     * FromDate and TillDate.
     */
    String todate, fromdate;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_biometric, container, false);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Biometric");
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        GUID = sharedPref.getString("GUID", "0");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // todate is today by the device clock; the same formatter is reused for fromdate below.
        todate = df.format(new Date());


        SharedVariables.currentPage = SharedVariables.classBiometric;
        Calendar cal = Calendar.getInstance();
        // Goes back 30 calendar days from now. Calendar rolls over months and years, so early in a
        // month the from date falls in the previous month.
        cal.add(Calendar.DATE, -30);
        fromdate = df.format(cal.getTime());
        // The spinner is shown before the views are looked up and the request is sent; each
        // outcome of fetchingJSON dismisses it.
        setUIToWait(true);
        recyclerView = root.findViewById(R.id.recycler_view);
        cardPage = root.findViewById(R.id.card_view);
        txtMSG = root.findViewById(R.id.MSGNOTE);
        tblTD = root.findViewById(R.id.tblLayout);
        fetchingJSON();
        return root;
    }

    private void fetchingJSON() {
        // The GUID and both dates go into the query string as they are, covering 30 days ago up to
        // today.
        String myUrl = ApiBase.URL + "Student/GetSwipes?StudentGuid=" + GUID + "&FromDate=" + fromdate + "&TillDate=" + todate;
        if (new ConnectionDetector(getActivity()).isConnected()) {
            StringRequest stringRequest = new StringRequest(Request.Method.GET, myUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // A late reply that arrives after the fragment has detached is ignored.
                    if (!isAdded()) return;
                    try {
                        JSONObject obj = new JSONObject(response);
                        // the server sets "flag" to "true" on success
                        if (obj.optString("flag").equals("true")) {
                            BioArrayList = new ArrayList<>();
                            JSONArray dataArray = obj.getJSONArray("objList");
                            // With no swipes, the card is shown and the message and table are
                            // hidden; setupRecycler still runs with the empty list.
                            if (dataArray.length() == 0) {
                                cardPage.setVisibility(View.VISIBLE);
                                txtMSG.setVisibility(View.GONE);
                                tblTD.setVisibility(View.GONE);
                            } else {
                                for (int i = 0; i < dataArray.length(); i++) {
                                    Biometric_List model = new Biometric_List();
                                    JSONObject dataobj = dataArray.getJSONObject(i);
                                    // The generic fields Col1, Col2 and Col3 are read, in that
                                    // order, as date, reach time and drop time. A missing field
                                    // throws JSONException and stops the loop.
                                    model.setBiometric_Date(dataobj.getString("Col1"));
                                    model.setBio_ReachTime(dataobj.getString("Col2"));
                                    model.setBio_DropTime(dataobj.getString("Col3"));
                                    BioArrayList.add(model);
                                }
                            }
                            setupRecycler();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure shows the exception message in a short toast.
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    } finally {
                        // Placed in finally, so the spinner goes away whether parsing succeeds,
                        // fails, or the flag is not "true".
                        setUIToWait(false);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) return;
                    // Unlike the offline branch, a request error shows Volley's own message.
                    Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    setUIToWait(false);
                }
            });
            // Queues the request; its reply reaches one of the two listeners above.
            ApiQueue.get(getActivity()).add(stringRequest);
        } else {
            Toast.makeText(getActivity(), "Internet is not connecting.", Toast.LENGTH_LONG).show();
            setUIToWait(false);
        }
    }

    private void setupRecycler() {
        // A new adapter over the fresh list replaces any earlier one each time a reply is parsed.
        BioAdapter = new BiometricAdapter(getActivity(), BioArrayList);
        recyclerView.setAdapter(BioAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Call with true before false, because false dismisses whatever dialog the last true call
     * stored.
     */
    private void setUIToWait(boolean state) {
        if (state) {
            // Show a progress spinner on a transparent dialog
            dialog = ProgressDialog.show(getActivity(), "", null, true, true);
            // show() gives a dialog with an empty title that Back can cancel. Its content is
            // swapped for a bare ProgressBar, and the window is made transparent and undimmed, so
            // only the spinner appears.
            dialog.setContentView(new ProgressBar(getActivity()));
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            dialog.dismiss();

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        // In the shared main menu, settings is forced visible and logout is hidden.
        menu.findItem(R.id.action_settings).setVisible(true);
        menu.findItem(R.id.action_Logout).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            // Choosing settings swaps Biometric_Date into the nav host; the back stack entry lets
            // Back return here.
            Fragment newFragment = new Biometric_Date();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.nav_host_fragment, newFragment);
            transaction.addToBackStack(null);

            transaction.commit();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds and shows a "No Data Found!" alert with the sad icon. The Ok button has no listener,
     * so it only closes the dialog.
     */
    public void DialogOK() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setMessage("No Data Found! ");
        alertDialogBuilder.setIcon(R.drawable.sad);

        alertDialogBuilder.setPositiveButton("Ok", null);
        alertDialogBuilder.show();
    }
}

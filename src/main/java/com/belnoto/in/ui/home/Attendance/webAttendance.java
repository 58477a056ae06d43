/*
 * Loads one student's monthly attendance from the server and lists it. onCreateView reads the
 * saved GUID, shows a waiting spinner and calls fetchingJSON, which sends a Volley GET for
 * Student/GetAttendance. On a reply whose flag is "true", each objList entry becomes a
 * webAttendance_List, and setupRecycler attaches a webAttendAdapter. Every outcome of fetchingJSON
 * reached while the fragment is attached calls setUIToWait(false), which dismisses the dialog that
 * the earlier setUIToWait(true) stored in the shared dialog field.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class webAttendance extends Fragment {
    private RecyclerView recyclerView;
    /**
     * Rebuilt on each successful reply and handed to a fresh adapter rather than updated in place.
     */
    ArrayList<webAttendance_List> dataModelArrayList;
    private webAttendAdapter rvAdapter;
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    private ProgressDialog progress;
    ProgressDialog dialog;
    /**
     * Set to "0" when no GUID has been saved, and that value is still sent to the server.
     */
    String GUID;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_web_attendance, container, false);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle("Attendance");
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        GUID = sharedPref.getString("GUID", "0");
        // Records this screen as the current page in the app-wide SharedVariables.
        SharedVariables.currentPage = SharedVariables.classwebAttendance;
        // The spinner goes up before the request, so the false call in every outcome has a dialog
        // to dismiss.
        setUIToWait(true);
        recyclerView = root.findViewById(R.id.recycler_view);
        fetchingJSON();
        return root;
    }

    private void fetchingJSON() {
        // The GUID is appended to the query string as it is.
        String myUrl = ApiBase.URL + "Student/GetAttendance?StudentGuid=" + GUID;
        // Without a connection no request is queued; a toast is shown and the spinner is taken
        // down at once.
        if (new ConnectionDetector(getActivity()).isConnected()) {
            StringRequest stringRequest = new StringRequest(Request.Method.GET, myUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // A reply can arrive after the fragment has left its activity; returning here
                    // avoids using a missing context or views.
                    if (!isAdded()) return;
                    try {
                        JSONObject obj = new JSONObject(response);
                        // the server sets "flag" to "true" on success
                        if (obj.optString("flag").equals("true")) {
                            dataModelArrayList = new ArrayList<>();
                            // getJSONArray and getString throw JSONException if objList or a field
                            // is missing, which ends the loop and skips setupRecycler.
                            JSONArray dataArray = obj.getJSONArray("objList");
                            for (int i = 0; i < dataArray.length(); i++) {
                                webAttendance_List model = new webAttendance_List();
                                JSONObject dataobj = dataArray.getJSONObject(i);
                                // The server's Month value becomes the row label that
                                // webAttendAdapter later splits into a month name and a year.
                                model.setDates(dataobj.getString("Month"));
                                model.setPresent(dataobj.getString("Present"));
                                model.setAbsent(dataobj.getString("Absent"));
                                model.setPercent(dataobj.getString("Percentage"));
                                dataModelArrayList.add(model);
                            }
                            setupRecycler();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Placed in finally, so the spinner is removed whether parsing succeeds,
                        // the flag is not "true", or an exception is thrown.
                        setUIToWait(false);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) return;
                    // Any Volley error, including an error status from the server, gets the same
                    // connection message.
                    Toast.makeText(getActivity(), "Internet is not connecting.", Toast.LENGTH_LONG).show();
                    setUIToWait(false);
                }
            });
            // Queues the request; its reply goes to one of the two listeners above.
            ApiQueue.get(getActivity()).add(stringRequest);
        } else {
            Toast.makeText(getActivity(), "Internet is not connecting.", Toast.LENGTH_LONG).show();
            setUIToWait(false);
        }
    }

    private void setupRecycler() {
        rvAdapter = new webAttendAdapter(getActivity(), dataModelArrayList);
        // The layout manager is set again each time an adapter is attached, giving a vertical list
        // that is not reversed.
        recyclerView.setAdapter(rvAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Needed so that onCreateOptionsMenu below is called for this fragment.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        // The shared main menu is reused with logout hidden; the settings item keeps the
        // visibility the menu defines.
        menu.findItem(R.id.action_Logout).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            // Replacing the nav host content and adding the change to the back stack lets Back
            // return to this list from the Attendance fragment.
            getFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new Attendance()).addToBackStack(null).commit();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Must be called with true before false, because false dismisses the dialog stored in the
     * field by the last true call.
     */
    private void setUIToWait(boolean state) {
        if (state) {
            // Show a progress spinner on a transparent dialog
            dialog = ProgressDialog.show(getActivity(), "", null, true, true);
            // The dialog from show() has an empty title, no message, and can be cancelled with
            // Back but not by outside taps. Its content is swapped for a bare ProgressBar, and the
            // transparent, undimmed window leaves only the spinner over the screen.
            dialog.setContentView(new ProgressBar(getActivity()));
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            dialog.dismiss();

        }
    }

}

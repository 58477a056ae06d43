/*
 * onCreate reads the month from the intent and the student's GUID from the default preferences. It
 * then calls fetchingJSON, which sends one GET through the shared ApiQueue. A reply whose flag is
 * "true" becomes List_Data rows for AttenAdapter. The wait dialog opens before the request and
 * closes in the reply's finally block or in the error listener. With no network, only a toast is
 * shown and nothing is requested.
 */
package com.belnoto.in;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belnoto.in.ui.home.Attendance.AttenAdapter;
import com.belnoto.in.ui.home.Attendance.List_Data;
import com.belnoto.in.ui.home.ListScreen;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// The day-wise attendance of one month (extras YearMon, e.g. "Nov 2019", Year and Month), opened from webAttendance.
public class DayList extends AppCompatActivity {
    private RecyclerView recyclerView;
    ArrayList<List_Data> dataModelArrayList;
    CardView cardPage;
    ProgressDialog dialog;
    String GUID, Year;
    /**
     * Month is 0 when the extra is absent, and it goes into the URL as it is.
     */
    int Month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_page);
        getSupportActionBar().setTitle(getIntent().getStringExtra("YearMon"));
        Year = getIntent().getStringExtra("Year");
        Month = getIntent().getIntExtra("Month", 0);
        // "0" stands in until StudentAdapter has stored a picked student's GUID.
        GUID = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("GUID", "0");
        recyclerView = findViewById(R.id.recycler_view);
        cardPage = findViewById(R.id.card_view);
        // This runs after the views are looked up, because the reply handler writes to
        // recyclerView and cardPage.
        fetchingJSON();
    }

    private void fetchingJSON() {
        // For example, GUID "abc", Year "2019" and Month 11 give
        // "...Student/GetDaywiseAttendance?StudentGuid=abc&Year=2019&Month=11".
        String url = ApiBase.URL + "Student/GetDaywiseAttendance?StudentGuid=" + GUID + "&Year=" + Year + "&Month=" + Month;
        if (new ConnectionDetector(this).isConnected()) {
            setUIToWait(true);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // optString gives "" for a missing flag, so such a reply counts as not
                        // "true". The list and the empty card are then left as they were.
                        if (obj.optString("flag").equals("true")) {
                            dataModelArrayList = new ArrayList<>();
                            JSONArray dataArray = obj.getJSONArray("objList");
                            // cardPage is the empty-state card. It is visible only when the reply
                            // has no rows.
                            cardPage.setVisibility(dataArray.length() == 0 ? View.VISIBLE : View.GONE);
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject dataobj = dataArray.getJSONObject(i);
                                List_Data model = new List_Data();
                                model.setDates(dataobj.getString("Col1"));
                                model.setPresent(dataobj.getString("Col2"));
                                // AttenAdapter shows this one text a day
                                model.setAbsent(dataobj.getString("Col1") + "   Present: " + dataobj.getString("Col2")
                                        + "   Absent: " + dataobj.getString("Col3"));
                                dataModelArrayList.add(model);
                            }
                            recyclerView.setAdapter(new AttenAdapter(DayList.this, dataModelArrayList));
                            recyclerView.setLayoutManager(new LinearLayoutManager(DayList.this, RecyclerView.VERTICAL, false));
                        }
                    } catch (JSONException e) {
                        // A malformed reply or a row missing Col1 to Col3 ends parsing here, so no
                        // adapter is set for this reply.
                        e.printStackTrace();
                    } finally {
                        // In finally, the dialog closes whether or not parsing succeeded.
                        setUIToWait(false);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(DayList.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    setUIToWait(false);
                }
            });
            ApiQueue.get(this).add(stringRequest);
        } else {
            Toast.makeText(this, "Internet is not connecting.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This must be called with true before false, because dismiss uses the dialog that the true
     * call stored.
     */
    private void setUIToWait(boolean wait) {
        if (wait) {
            dialog = ListScreen.showWait(this);
        } else {
            dialog.dismiss();
        }
    }
}

/*
 * Each subclass passes its title, its SharedVariables page key and whether it needs a date range,
 * and supplies url(). It can also override adapter() to map rows. onCreateView reads the GUID and
 * either fetches at once or waits for btnShow with both dates filled. fetchingJSON sends a GET on
 * the shared ApiQueue. The reply either fills recyclerView through adapter() or, when no rows come
 * back, shows cardPage. Replies that arrive after the fragment is detached are ignored.
 */
package com.belnoto.in.ui.home;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belnoto.in.ApiQueue;
import com.belnoto.in.ConnectionDetector;
import com.belnoto.in.MainActivity;
import com.belnoto.in.R;
import com.belnoto.in.SharedVariables;
import com.belnoto.in.ui.home.Lectures.Lecture_Adapter;
import com.belnoto.in.ui.home.Lectures.Lecture_List;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// A screen of a home card that lists the picked student's rows ("objList") of one Student/ call; a screen with a
// date range asks for its From and To dates first.
public abstract class ListScreen extends Fragment {
    private final String title, page;
    private final boolean dateRange;
    /**
     * FromDate and ToDate stay null until btnShow is tapped with both fields filled. Only then is
     * url() called, so date-range subclasses can read them there.
     */
    protected String GUID, FromDate, ToDate;
    private RecyclerView recyclerView;
    private CardView cardPage;
    /**
     * setUIToWait(true) sets this dialog and setUIToWait(false) dismisses it.
     */
    private ProgressDialog dialog;

    protected ListScreen(String title, String page, boolean dateRange) {
        this.title = title;
        this.page = page;
        this.dateRange = dateRange;
    }

    // the call's URL for the picked student (and range)
    protected abstract String url();

    // the adapter of the rows; by default a date (Col1) and "Col2-Col3", as the lectures show
    protected RecyclerView.Adapter adapter(JSONArray rows) throws JSONException {
        ArrayList<Lecture_List> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject o = rows.getJSONObject(i);
            Lecture_List row = new Lecture_List();
            row.setLecture_Date(o.getString("Col1"));
            row.setLecture_Sub(o.getString("Col2"));
            row.setLecture_Teacher(o.getString("Col3"));
            list.add(row);
        }
        return new Lecture_Adapter(getActivity(), list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Date-range screens use a layout that also has the two date fields and the Show button.
        View root = inflater.inflate(dateRange ? R.layout.fragment_list_date : R.layout.list_page, container, false);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(title);
        // The default "0" applies when no student has been stored yet.
        GUID = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("GUID", "0");
        SharedVariables.currentPage = page;
        recyclerView = root.findViewById(R.id.recycler_view);
        cardPage = root.findViewById(R.id.card_view);
        // Screens without a range fetch as soon as the view is built.
        if (!dateRange) {
            fetchingJSON();
            return root;
        }
        final EditText edtFrom = root.findViewById(R.id.dateFrom);
        final EditText edto = root.findViewById(R.id.dateTO);
        pickDate(edtFrom);
        pickDate(edto);
        Button btnShow = root.findViewById(R.id.btnShow);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(10);
        drawable.setColor(Color.BLUE);
        btnShow.setBackgroundDrawable(drawable);
        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FromDate = edtFrom.getText().toString();
                ToDate = edto.getText().toString();
                // If either date is empty, no request is sent and only the empty card is shown.
                if (FromDate.isEmpty() || ToDate.isEmpty()) {
                    cardPage.setVisibility(View.VISIBLE);
                } else {
                    fetchingJSON();
                }
            }
        });
        return root;
    }

    // a tap on the field picks a date, written into it as yyyy-MM-dd
    private void pickDate(final EditText edt) {
        edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months count from 0, so year 2019, month 10, day 5 is written
                        // as "2019-11-05".
                        edt.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, day));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
    }

    private void fetchingJSON() {
        if (!new ConnectionDetector(getActivity()).isConnected()) {
            Toast.makeText(getActivity(), "Internet is not connecting.", Toast.LENGTH_LONG).show();
            return;
        }
        setUIToWait(true);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Once the fragment is no longer added, getContext() and getActivity() can be
                // null, so the reply is dropped before any view or dialog is touched.
                if (!isAdded()) return;
                try {
                    JSONObject obj = new JSONObject(response);
                    // Any flag other than "true", or a missing flag, counts as no rows. For
                    // example, {"flag":"false"} sets an empty adapter and makes cardPage visible.
                    JSONArray rows = obj.optString("flag").equals("true") ? obj.getJSONArray("objList") : new JSONArray();
                    cardPage.setVisibility(rows.length() == 0 ? View.VISIBLE : View.GONE);
                    // adapter() is the subclass hook. The default maps rows into Lecture_List for
                    // Lecture_Adapter.
                    recyclerView.setAdapter(adapter(rows));
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                } catch (JSONException e) {
                    // A parse failure, including one thrown inside adapter(), leaves the previous
                    // adapter in place.
                    e.printStackTrace();
                } finally {
                    setUIToWait(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // As in onResponse, a detached fragment has no context for the toast.
                if (!isAdded()) return;
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                setUIToWait(false);
            }
        });
        ApiQueue.get(getActivity()).add(stringRequest);
    }

    /**
     * The true call must come before the false call, since dismiss works on the dialog stored by
     * the true call.
     */
    private void setUIToWait(boolean wait) {
        if (wait) {
            dialog = showWait(getActivity());
        } else {
            dialog.dismiss();
        }
    }

    // the wait dialog of the screens: a spinner on a transparent dialog
    public static ProgressDialog showWait(Context context) {
        // This dialog has an empty title, no message, is indeterminate, and can be cancelled with
        // Back.
        ProgressDialog dialog = ProgressDialog.show(context, "", null, true, true);
        // The default layout is replaced by a bare spinner, which the transparent, undimmed window
        // shows on its own.
        dialog.setContentView(new ProgressBar(context));
        // A touch outside the spinner does not close it, while Back still can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }
}

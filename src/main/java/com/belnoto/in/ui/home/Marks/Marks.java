/*
 * Lists the picked student's test marks from GetMarks, without a date range, with one
 * Performance_list per row for PerfomAdapter.
 */
package com.belnoto.in.ui.home.Marks;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoto.in.ApiBase;
import com.belnoto.in.SharedVariables;
import com.belnoto.in.ui.home.ListScreen;
import com.belnoto.in.ui.home.Performance.PerfomAdapter;
import com.belnoto.in.ui.home.Performance.Performance_list;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Marks extends ListScreen {

    public Marks() {
        super("Marks", SharedVariables.classMarks, false);
    }

    @Override
    protected String url() {
        return ApiBase.URL + "Student/GetMarks?StudentGuid=" + GUID;
    }

    // a row a test: test no., date, marks, max. marks, percentage
    @Override
    protected RecyclerView.Adapter adapter(JSONArray rows) throws JSONException {
        ArrayList<Performance_list> PerformArrayList = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            Performance_list row = new Performance_list();
            JSONObject o = rows.getJSONObject(i);
            // A row missing any of Col1 to Col5 makes getString throw. ListScreen then sets no
            // adapter for the whole reply.
            row.setPerf_TestNo(o.getString("Col1"));
            row.setPerf_Date(o.getString("Col2"));
            row.setPerf_Marks(o.getString("Col3"));
            row.setPerf_MaxMarks(o.getString("Col4"));
            row.setPerf_Percentage(o.getString("Col5"));
            PerformArrayList.add(row);
        }
        return new PerfomAdapter(getActivity(), PerformArrayList);
    }
}

/*
 * Lists the picked student's comparative figures by subject, using ListScreen's fetch and
 * empty-card handling without a date range. url builds the GetComparativeGraph call from the GUID
 * that ListScreen reads, and adapter turns each row into a SubWise_List for Sub_Wise_Adapter.
 */
package com.belnoto.in.ui.home.Comparative;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoto.in.ApiBase;
import com.belnoto.in.SharedVariables;
import com.belnoto.in.ui.home.ListScreen;
import com.belnoto.in.ui.home.Subject_Wise.SubWise_List;
import com.belnoto.in.ui.home.Subject_Wise.Sub_Wise_Adapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comparative extends ListScreen {

    public Comparative() {
        super("Comparative", SharedVariables.classComparative, false);
    }

    @Override
    protected String url() {
        // ListScreen sets GUID in onCreateView before fetchingJSON calls this.
        return ApiBase.URL + "Student/GetComparativeGraph?StudentGuid=" + GUID;
    }

    // a row a subject: the subject, the student's percentage, the class's average percentage
    @Override
    protected RecyclerView.Adapter adapter(JSONArray rows) throws JSONException {
        ArrayList<SubWise_List> dataModelArrayList = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            SubWise_List row = new SubWise_List();
            JSONObject o = rows.getJSONObject(i);
            // Col1 to Col3 go into the subject, short-name and marks fields that Sub_Wise_Adapter
            // shows. A row missing any of them throws, and no adapter is set.
            row.setSub_wise_Subject(o.getString("Col1"));
            row.setSub_wise_ShortName(o.getString("Col2"));
            row.setSub_wise__Marks(o.getString("Col3"));
            dataModelArrayList.add(row);
        }
        return new Sub_Wise_Adapter(getActivity(), dataModelArrayList);
    }
}

/*
 * Lists the picked student's remarks between two dates. Because dateRange is true, ListScreen asks
 * for both dates before calling url(). Each row then becomes a Remark_List for RemarkAdapter.
 */
package com.belnoto.in.ui.home.Remarks;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoto.in.ApiBase;
import com.belnoto.in.SharedVariables;
import com.belnoto.in.ui.home.ListScreen;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Remarks_Data extends ListScreen {

    public Remarks_Data() {
        super("Remarks", SharedVariables.classRemarksDate, true);
    }

    @Override
    protected String url() {
        // The picker writes yyyy-MM-dd dates. For example, 2019-11-01 and 2019-11-30 give
        // "&FromDate=2019-11-01&TillDate=2019-11-30".
        return ApiBase.URL + "Student/GetRemarks?StudentGuid=" + GUID + "&FromDate=" + FromDate + "&TillDate=" + ToDate;
    }

    @Override
    protected RecyclerView.Adapter adapter(JSONArray rows) throws JSONException {
        ArrayList<Remark_List> RemarkArrayList = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            Remark_List lstItem = new Remark_List();
            JSONObject json_data = rows.getJSONObject(i);
            // Col1 is the date, Col2 the assignment and Col3 the subject. A missing column fails
            // the whole reply.
            lstItem.setRemark_Date(json_data.getString("Col1"));
            lstItem.setRemark_Assignment(json_data.getString("Col2"));
            lstItem.setRemar_Sub(json_data.getString("Col3"));
            RemarkArrayList.add(lstItem);
        }
        return new RemarkAdapter(getActivity(), RemarkArrayList);
    }
}

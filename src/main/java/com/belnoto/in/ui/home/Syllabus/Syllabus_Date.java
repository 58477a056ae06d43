/*
 * Lists the picked student's syllabus between two dates. ListScreen asks for the From and To dates
 * before calling url(), and adapter turns each row into a Syllabus_List for Syllabus_Adapter.
 */
package com.belnoto.in.ui.home.Syllabus;

import androidx.recyclerview.widget.RecyclerView;

import com.belnoto.in.ApiBase;
import com.belnoto.in.SharedVariables;
import com.belnoto.in.ui.home.ListScreen;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Syllabus_Date extends ListScreen {

    public Syllabus_Date() {
        super("Syllabus", SharedVariables.classSyllabusDate, true);
    }

    @Override
    protected String url() {
        // For example, FromDate 2019-11-01 and ToDate 2019-11-30 give
        // "&FromDate=2019-11-01&TillDate=2019-11-30".
        return ApiBase.URL + "Student/GetSyllabus?StudentGuid=" + GUID + "&FromDate=" + FromDate + "&TillDate=" + ToDate;
    }

    @Override
    protected RecyclerView.Adapter adapter(JSONArray rows) throws JSONException {
        ArrayList<Syllabus_List> SyllabusArrayList = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            Syllabus_List ListObj = new Syllabus_List();
            JSONObject object = rows.getJSONObject(i);
            // Col1 is the subject, Col2 the lesson and Col3 the duration. A missing column makes
            // the whole reply fail to show.
            ListObj.setSyllabus_Sub(object.getString("Col1"));
            ListObj.setSyllabus_Lesson(object.getString("Col2"));
            ListObj.setSyllabus_Duration(object.getString("Col3"));
            SyllabusArrayList.add(ListObj);
        }
        return new Syllabus_Adapter(getActivity(), SyllabusArrayList);
    }
}

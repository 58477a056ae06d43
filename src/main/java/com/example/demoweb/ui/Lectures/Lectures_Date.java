/*
 * Lists the picked student's lectures between two picked dates from GetLectures. ListScreen's
 * default adapter shows each as a date with "Col2-Col3".
 */
package com.example.demoweb.ui.Lectures;

import com.belnoto.in.ApiBase;
import com.belnoto.in.SharedVariables;
import com.belnoto.in.ui.home.ListScreen;

public class Lectures_Date extends ListScreen {

    public Lectures_Date() {
        super("Lectures", SharedVariables.classLecturesDate, true);
    }

    @Override
    protected String url() {
        return ApiBase.URL + "Student/GetLectures?StudentGuid=" + GUID + "&FromDate=" + FromDate + "&TillDate=" + ToDate;
    }
}

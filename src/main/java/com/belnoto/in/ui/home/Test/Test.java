/*
 * Lists the picked student's tests from GetTests, without a date range, using ListScreen's default
 * rows.
 */
package com.belnoto.in.ui.home.Test;

import com.belnoto.in.ApiBase;
import com.belnoto.in.SharedVariables;
import com.belnoto.in.ui.home.ListScreen;

public class Test extends ListScreen {

    public Test() {
        super("Tests", SharedVariables.classTest, false);
    }

    @Override
    protected String url() {
        return ApiBase.URL + "Student/GetTests?StudentGuid=" + GUID;
    }
}

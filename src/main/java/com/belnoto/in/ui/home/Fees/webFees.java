/*
 * Lists the picked student's fees from GetFees, without a date range, using ListScreen's default
 * rows.
 */
package com.belnoto.in.ui.home.Fees;

import com.belnoto.in.ApiBase;
import com.belnoto.in.SharedVariables;
import com.belnoto.in.ui.home.ListScreen;

public class webFees extends ListScreen {

    public webFees() {
        super("Fees", SharedVariables.classFeesweb, false);
    }

    @Override
    protected String url() {
        return ApiBase.URL + "Student/GetFees?StudentGuid=" + GUID;
    }
}

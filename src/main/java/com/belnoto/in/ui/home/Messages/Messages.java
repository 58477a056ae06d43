/*
 * Lists the picked student's messages from GetMessages, without a date range, using ListScreen's
 * default rows.
 */
package com.belnoto.in.ui.home.Messages;

import com.belnoto.in.ApiBase;
import com.belnoto.in.SharedVariables;
import com.belnoto.in.ui.home.ListScreen;

public class Messages extends ListScreen {

    public Messages() {
        super("Messages", SharedVariables.classMessages, false);
    }

    @Override
    protected String url() {
        return ApiBase.URL + "Student/GetMessages?StudentGuid=" + GUID;
    }
}

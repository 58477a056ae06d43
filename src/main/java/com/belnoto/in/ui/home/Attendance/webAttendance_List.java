/*
 * Holds one month's attendance summary as four strings, set by webAttendance from the JSON fields
 * Month, Present, Absent and Percentage and read by webAttendAdapter.
 */
package com.belnoto.in.ui.home.Attendance;

public class webAttendance_List {
    /**
     * All four fields stay null until set; Dates is the label that webAttendAdapter splits into a
     * month and a year.
     */
    String Dates,Present,Absent,Percent;
    public String getDates() {
        return Dates;
    }
    public void setDates(String date) {
        this.Dates = date;
    }
    public String getPresent() {
        return Present;
    }
    public void setPresent(String present) {
        this.Present = present;
    }

    public String getAbsent() {
        return Absent;
    }
    public void setAbsent(String absent) {
        Absent = absent;
    }
    public String getPercent() {
        return Percent;
    }
    public void setPercent(String percent) {
        Percent = percent;
    }

}

/*
 * Holds one attendance row as plain strings with getters and setters. The fragments in this
 * package put the queried date in Dates, a subject name in Present and the attendance text in
 * Absent, or "-" in all three when the server returns no rows. They never set StuName, Percent or
 * Per.
 */
package com.belnoto.in.ui.home.Attendance;

public class List_Data {

    String Dates;
    String StuName;
    String Present;
    String Absent;
    String Percent;
    String Per;

    public String getDates() {
        return Dates;
    }

    public void setDates(String dates) {
        Dates = dates;
    }

    public String getStuName() {
        return StuName;
    }

    public void setStuName(String stuName) {
        StuName = stuName;
    }

    public String getPresent() {
        return Present;
    }

    public void setPresent(String present) {
        Present = present;
    }

    public String getAbsent() {
        return Absent;
    }

    public void setAbsent(String absent) {
        Absent = absent;
    }

    public String getPercent(){
        return Percent;
    }
    public void setPercent(String per) {
        Percent = per;
    }

    public String getPer(){
        return Per;
    }
    public void setPer(String per) {
        Per = per;
    }
}

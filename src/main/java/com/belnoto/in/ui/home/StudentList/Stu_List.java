/*
 * Holds one choosable student. It carries the customer id, the GUID that StudentAdapter stores in
 * the default preferences when the row is tapped, and the name and institute that the row shows.
 */
package com.belnoto.in.ui.home.StudentList;

public class Stu_List {
    String CustID, Guid, StudentName, Institute;

    public String getCustID() {
        return CustID;
    }

    public void setCustID(String custID) {
        CustID = custID;
    }

    public String getGuid() {
        return Guid;
    }

    public void setGuid(String guid) {
        Guid = guid;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public String getInstitute() {
        return Institute;
    }

    public void setInstitute(String institute) {
        Institute = institute;
    }
}

/*
 * Holds one lecture row as three strings (date, subject and teacher), filled by Lectures from the
 * Col1, Col2 and Col3 response fields and read by Lecture_Adapter.
 */
package com.belnoto.in.ui.home.Lectures;

public class Lecture_List {
    String Lecture_Date, Lecture_Sub, Lecture_Teacher;

    public String getLecture_Date() {
        return Lecture_Date;
    }

    public void setLecture_Date(String lecture_Date) {
        this.Lecture_Date = lecture_Date;
    }

    public String getLecture_Sub() {
        return Lecture_Sub;
    }

    public void setLecture_Sub(String lecture_Sub) {
        this.Lecture_Sub = lecture_Sub;
    }

    public String getLecture_Teacher() {
        return Lecture_Teacher;
    }

    public void setLecture_Teacher(String lecture_Teacher) {
        this.Lecture_Teacher = lecture_Teacher;
    }
}

/*
 * Holds one syllabus row, namely its subject, lesson and duration, as Syllabus_Date fills them
 * from Col1 to Col3 of the reply for Syllabus_Adapter to show.
 */
package com.belnoto.in.ui.home.Syllabus;

public class Syllabus_List {
    String Syllabus_Sub, Syllabus_Lesson, Syllabus_Duration;

    public String getSyllabus_Sub() {
        return Syllabus_Sub;
    }

    public void setSyllabus_Sub(String syllabus_Sub) {
        this.Syllabus_Sub = syllabus_Sub;
    }

    public String getSyllabus_Lesson() {
        return Syllabus_Lesson;
    }

    public void setSyllabus_Lesson(String syllabus_Lesson) {
        this.Syllabus_Lesson = syllabus_Lesson;
    }

    public String getSyllabus_Duration() {
        return Syllabus_Duration;
    }

    public void setSyllabus_Duration(String syllabus_Duration) {
        this.Syllabus_Duration = syllabus_Duration;
    }
}

/*
 * Holds mutable static values shared across the whole app process: a current-page slot, a set of
 * page-name strings, a counter and a flag. None of it is persisted, so every value returns to
 * these initial ones when the process restarts.
 */
package com.belnoto.in;

public class SharedVariables {
    /**
     * Starts empty; none of these fields is final, so any class can reassign them.
     */
    public static String currentPage="";
    public static String classMainActivity="MainActivity";
    public static String classStudentList="StudentList";
    public static String classSubject_Wise="Subject_Wise";
    public static String classLectures="Lectures";
    public static String classLecturesDate="LecturesDate";
    public static String classSyllabus="Syllabus";
    public static String classSyllabusDate="SyllabusDate";
    public static String classMessages="Messages";
    public static String classMessagesDate="MessagesDate";
    public static String classTest="Test";
    public static String classTestDate="TestDate";
    public static String classPerformance="Performance";
    public static String classComparative="Comparative";
    public static String classMarks="Marks";
    public static String classMarksDate="MarksDate";
    /**
     * These three values use the spelling Attendacne; any code that compares against them must
     * match that exact text.
     */
    public static String classAttendance="Attendacne";
    public static String classwebAttendance="webAttendacne";
    public static String classAttendanceDate="AttendacneDate";
    public static String classBiometric="Biometric";
    public static String classBiometricDate="BiometricDate";
    public static String classFees="Fees";
    public static String classFeesweb="Feesweb";

    public static String classRemarks="Remarks";
    public static String classRemarksDate="RemarksDate";
    public static int intNoOf = 0;
    public static Boolean booleanIsCome=true;
}

/*
 * Plain holder for one subject row: a subject name, a short name and a marks value, all kept as
 * strings with no parsing or checks, and read back by Sub_Wise_Adapter when it binds a row.
 */
package com.belnoto.in.ui.home.Subject_Wise;

public class SubWise_List {

    String Sub_wise_Subject,Sub_wise_ShortName;
    String Sub_wise__Marks;

    public String getSub_wise_Subject() {
        return Sub_wise_Subject;
    }

    public void setSub_wise_Subject(String Sub_wise_Subject) {
        this.Sub_wise_Subject = Sub_wise_Subject;
    }

    public String getSub_wise_ShortName() {
        return Sub_wise_ShortName;
    }

    public void setSub_wise_ShortName(String Sub_wise_ShortName) {
        this.Sub_wise_ShortName = Sub_wise_ShortName;
    }

    public String getSub_wise__Marks() {
        return Sub_wise__Marks;
    }

    public void setSub_wise__Marks(String Sub_wise__Marks) {
        this.Sub_wise__Marks = Sub_wise__Marks;
    }
}

/*
 * Plain holder for one remark row: date, remark text and subject as strings. Remarks fills them
 * from Col1, Col2 and Col3 and RemarkAdapter reads them; there is no validation.
 */
package com.belnoto.in.ui.home.Remarks;

public class Remark_List {
    String Remark_Date;
    String Remark_Assignment;
    String Remar_Sub;

    public String getRemark_Date(){
        return Remark_Date;
    }
    public void setRemark_Date(String Date){
        this.Remark_Date = Date;
    }

    public String getRemark_Assignment(){
        return Remark_Assignment;
    }
    public void setRemark_Assignment(String Remark){
        this.Remark_Assignment = Remark;
    }

    public String getRemar_Sub(){
        return Remar_Sub;
    }
    public void setRemar_Sub(String Sub){
        this.Remar_Sub = Sub;
    }

}

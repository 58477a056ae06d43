/*
 * Plain holder for one performance row: test number, date, marks, max marks and percentage. All
 * are kept as strings so PerfomAdapter can pass them straight to setText. The fields are
 * package-private with getter and setter pairs and no validation, and unset fields stay null.
 */
package com.belnoto.in.ui.home.Performance;

public class Performance_list {
    String Perf_TestNo;
    String Perf_Date;
    String Perf_Marks;
    String Perf_MaxMarks;
    String Perf_Percentage;

    public String getPerf_TestNo(){
        return Perf_TestNo;
    }
    public void setPerf_TestNo(String TestNo){
        this.Perf_TestNo = TestNo;
    }

    public String getPerf_Date(){
        return Perf_Date;
    }
    public void setPerf_Date(String Date){
        this.Perf_Date = Date;
    }

    public String getPerf_Marks(){
        return Perf_Marks;
    }
    public void setPerf_Marks(String Marks){
        this.Perf_Marks = Marks;
    }

    public String getPerf_MaxMarks(){
        return Perf_MaxMarks;
    }
    public void setPerf_MaxMarks(String MaxMarks){
        this.Perf_MaxMarks = MaxMarks;
    }

    public String getPerf_Percentage(){
        return Perf_Percentage;
    }
    public void setPerf_Percentage(String Percentage){
        this.Perf_Percentage = Percentage;
    }

}

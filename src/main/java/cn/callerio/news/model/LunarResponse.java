package cn.callerio.news.model;

import java.io.Serializable;

public class LunarResponse implements Serializable {

    public String date;
    public String lunar_date;
    public String gz_year;
    public String gz_month;
    public String gz_day;
    public String animal;
    public String yi;
    public String ji;

    public LunarResponse() {
    }

}

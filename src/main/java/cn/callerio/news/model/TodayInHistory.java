package cn.callerio.news.model;

import java.io.Serializable;

public class TodayInHistory implements Serializable {

    public String title;
    public String date;
    public String desc;
    public String image;
    public String url;

    public TodayInHistory() {
    }

}

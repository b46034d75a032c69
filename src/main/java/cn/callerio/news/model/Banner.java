package cn.callerio.news.model;

import java.io.Serializable;

public class Banner implements Serializable {

    public String title;
    public String image;
    public String url;
    public String action;
    public String desc;
    public int type;

    public Banner() {
    }

}

package cn.callerio.news.model;

import java.io.Serializable;

public class HomePopup implements Serializable {

    public String id;
    public String title;
    public String image;
    public String url;
    public String action;
    public int type;
    public int show_num;

    public HomePopup() {
    }

}

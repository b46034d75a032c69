package cn.callerio.news.model;

import java.io.Serializable;

public class HomeLuckyBagBean implements Serializable {

    public String big_desc;
    public String small_desc;
    public String desc;
    public String action;
    public String url;

    public HomeLuckyBagBean() {
    }

}

package cn.callerio.news.model;

import java.io.Serializable;

public class MoneyBanner implements Serializable {

    public String title;
    public String image;
    public String url;

    public MoneyBanner() {
    }

}

package cn.callerio.news.model.http;

import java.io.Serializable;

public class ExtendBean implements Serializable {

    public String title;
    public String desc;
    public String url;
    public String action;
    public int small_ad_top = 1;

    public ExtendBean() {
    }

    /** Whether the small ad sits above the texts (1, the default). */
    public boolean isSmallAdTop() {
        return small_ad_top == 1;
    }
}

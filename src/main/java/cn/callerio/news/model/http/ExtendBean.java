package cn.callerio.news.model.http;

import java.io.Serializable;

public class ExtendBean implements Serializable {

    public String title;
    public String desc;
    public String url;
    public String action;

    public ExtendBean() {
    }

}

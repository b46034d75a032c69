package cn.callerio.news.model;

import java.io.Serializable;

public class ShareC implements Serializable {

    public String id;
    public String title;
    public String url;
    public String desc;
    public String thumb;

    public ShareC() {
    }

}

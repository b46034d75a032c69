package cn.callerio.news.model;

import java.io.Serializable;

public class HotSearchInfo implements Serializable {

    public String name;
    public String url;
    public int hot;

    public HotSearchInfo() {
    }

}

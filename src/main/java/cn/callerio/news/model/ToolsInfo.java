package cn.callerio.news.model;

import java.io.Serializable;

public class ToolsInfo implements Serializable {

    public String title;
    public String icon;
    public String url;
    public String action;
    public int type;

    public ToolsInfo() {
    }

}

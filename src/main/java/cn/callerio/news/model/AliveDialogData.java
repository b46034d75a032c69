package cn.callerio.news.model;

import java.io.Serializable;

public class AliveDialogData implements Serializable {

    public String title;
    public String desc;
    public String image;
    public String action;
    public String url;
    public String button;
    public int type;

    public AliveDialogData() {
    }

}

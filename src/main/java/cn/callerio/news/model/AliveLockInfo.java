package cn.callerio.news.model;

import java.io.Serializable;

public class AliveLockInfo implements Serializable {

    public String title;
    public String desc;
    public String image;
    public String url;
    public int status;
    public int count_down;

    public AliveLockInfo() {
    }

}

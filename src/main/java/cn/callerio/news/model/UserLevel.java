package cn.callerio.news.model;

import java.io.Serializable;

public class UserLevel implements Serializable {

    public int level;
    public String title;
    public String desc;
    public String score;

    public UserLevel() {
    }

}

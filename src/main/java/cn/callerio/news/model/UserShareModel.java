package cn.callerio.news.model;

import java.io.Serializable;

public class UserShareModel implements Serializable {

    public String title;
    public String icon;

    public UserShareModel() {
    }

}

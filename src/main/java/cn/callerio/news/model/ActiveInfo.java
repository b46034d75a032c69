package cn.callerio.news.model;

import java.io.Serializable;

/**
 * A floating activity entry on the home screen.
 */
public class ActiveInfo implements Serializable {

    public String title;
    public String image;
    public String url;
    public String action;
    public String param;
    public String jumpType;
    public String is_login;
    public int status;

    public ActiveInfo() {
    }

}

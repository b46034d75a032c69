package cn.callerio.news.model;

import java.io.Serializable;

/**
 * One day of the new-user red packet.
 */
public class NewPackageDats implements Serializable {

    public String title;
    public String desc;
    public String score;
    public String day;
    public int status;

    public NewPackageDats() {
    }

}

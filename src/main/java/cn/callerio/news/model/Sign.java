package cn.callerio.news.model;

import java.io.Serializable;

/**
 * One day of the sign-in calendar.
 */
public class Sign implements Serializable {

    public int status;
    public String day;
    public String score;
    public String is_today;

    public Sign() {
    }

    public String is_today() {
        return is_today;
    }

    public int getStatus() {
        return status;
    }
}

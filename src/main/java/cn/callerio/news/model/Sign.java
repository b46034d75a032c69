package cn.callerio.news.model;

import java.io.Serializable;
import java.util.List;

/**
 * One day of the sign-in calendar.
 */
public class Sign implements Serializable {

    public int status;
    public String day;
    /** The day's rewards in coins; the first one is shown. */
    public List<String> score;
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

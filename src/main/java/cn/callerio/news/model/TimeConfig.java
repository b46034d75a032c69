package cn.callerio.news.model;

import java.io.Serializable;

/**
 * The timing of the read-time reward ring: seconds per round and the coins of a round.
 */
public class TimeConfig implements Serializable {

    public int time;
    public int circle_time;
    public String score;

    public TimeConfig() {
    }

}

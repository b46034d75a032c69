package cn.callerio.news.model;

import java.io.Serializable;

/**
 * The timing of the read-time reward ring: seconds per round and the coins of a round.
 */
public class TimeConfig implements Serializable {

    public int time;
    public int circle_time;
    public String score;
    /** 1: a sound plays when a round's reward arrives. */
    public int playSound;
    /** The coins the round just read gave ("0" or empty: no reward animation). */
    public String read_score;
    /** The article's reward is used up (no more rounds for it). */
    public boolean isComplete;
    /** The tip shown above the ring after a round. */
    public String times_title;

    public TimeConfig() {
    }

}

package cn.callerio.news.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The home title's reward chest (v17/Article/getRightCorner.json): type 1 the chest can be opened,
 * 2 it counts down last_sec seconds to the next chest, 3 a reward video opens it.
 */
public class HomeTitleV212Bean implements Serializable {

    public static final int TYPE_REWARD = 1;
    public static final int TYPE_COUNT_TIME = 2;
    public static final int TYPE_AD_VIDEO = 3;

    public int type = TYPE_REWARD;
    /** Seconds left until the chest can be opened again (type 2). */
    public long last_sec;
    public String title;
    public String score;
    public String reward_action;
    public ArrayList<CommonAdModel> video_ad;

    public HomeTitleV212Bean() {
    }

    public boolean isAdVideo() {
        return type == TYPE_AD_VIDEO;
    }

    public boolean isCountTime() {
        return type == TYPE_COUNT_TIME;
    }

}

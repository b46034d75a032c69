package cn.callerio.news.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GameApiAd implements Serializable {

    public String app_id;
    public String position_id;
    public String ad_type;
    public int ad_weight;
    /** The name the page gave the ad; handed back with the ad's result. */
    public String name;
    /** The slots to load, first one used. */
    public ArrayList<AdConfig> adconfig = new ArrayList<>();

    public GameApiAd() {
    }

    /** One ad slot: its code and kind ("C_INSPIRE" for a reward video). */
    public static class AdConfig implements Serializable {
        public String sub_type;
        public String code;
    }
}

package cn.callerio.news.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Where and how to show an ad: its source, place, the slot list, and texts around it.
 */
public class LoadAd implements Serializable {

    public String type;
    public String source;
    public String title;
    public String location;
    public String orientation;
    public String rewardTitle;
    public String rewardWhy;
    public String appId;
    public String miniprogramId;
    public String path;
    public int miniprogramType;
    public ArrayList<CommonAdModel> config;
    public ArrayList<CommonAdModel> article;
    public ArrayList<CommonAdModel> video;

    public LoadAd() {
    }

}

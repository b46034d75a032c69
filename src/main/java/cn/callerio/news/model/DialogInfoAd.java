package cn.callerio.news.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ads of a reward dialog and the texts around them.
 */
public class DialogInfoAd implements Serializable {

    public String type;
    public String title;
    public String text;
    public String source;
    public String action;
    public String rewardTitle;
    public String rewardWhy;
    public ArrayList<CommonAdModel> ad;
    public ArrayList<CommonAdModel> article;
    public ArrayList<CommonAdModel> video;
    public ArrayList<CommonAdModel> config;
    public ArrayList<Integer> radios;
    public int radio_flag;

    public DialogInfoAd() {
    }

}

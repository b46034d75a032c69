package cn.callerio.news.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeTitleV212Bean implements Serializable {

    public String type;
    public String title;
    public String score;
    public String reward_action;
    public ArrayList<CommonAdModel> video_ad;

    public HomeTitleV212Bean() {
    }

}

package cn.callerio.news.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DialogInfoConvert implements Serializable {

    public String title;
    public String desc;
    public String score;
    public String action;
    public ArrayList<CommonAdModel> img_ad;
    public ArrayList<CommonAdModel> video_ad;
    /** The reward dialog this answer opens. */
    public DialogInfoAd ad;

    public DialogInfoConvert() {
    }

}

package cn.callerio.news.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoDetailAd implements Serializable {

    public ArrayList<CommonAdModel> top_ad;
    public ArrayList<CommonAdModel> bottom_ad;

    public VideoDetailAd() {
    }

}

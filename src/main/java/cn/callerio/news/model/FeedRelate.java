package cn.callerio.news.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.callerio.news.third.ad.common.AdPosition;

public class FeedRelate implements Serializable {

    public ArrayList<Article> items;
    public ArrayList<CommonAdModel> ad;
    /** Ad slots shown above the related list. */
    public ArrayList<AdPosition> headAd;

    public FeedRelate() {
    }

}

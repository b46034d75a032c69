package cn.callerio.news.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedRelate implements Serializable {

    public ArrayList<Article> items;
    public ArrayList<CommonAdModel> ad;

    public FeedRelate() {
    }

}

package cn.callerio.news.model;

import java.io.Serializable;

public class GameApiAd implements Serializable {

    public String app_id;
    public String position_id;
    public String ad_type;
    public int ad_weight;

    public GameApiAd() {
    }

}

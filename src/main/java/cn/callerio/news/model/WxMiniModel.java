package cn.callerio.news.model;

import java.io.Serializable;

public class WxMiniModel implements Serializable {

    public String url;
    public int is_wap;

    public WxMiniModel() {
    }

}

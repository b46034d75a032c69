package cn.callerio.news.model;

import java.io.Serializable;

public class LittleVideo implements Serializable {

    public String id;
    public String title;
    public String thumb;
    public String video_url;
    public String account_name;
    public String account_avatar;
    public String like_num;
    public String share_url;
    public int duration;

    public LittleVideo() {
    }

}

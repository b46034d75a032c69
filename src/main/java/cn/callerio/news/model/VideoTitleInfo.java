package cn.callerio.news.model;

import java.io.Serializable;

public class VideoTitleInfo implements Serializable {

    public String title;
    public String userIcon;
    public String userTitle;
    public String userDesc;

    public VideoTitleInfo() {
    }

    public VideoTitleInfo(String title, String userIcon, String userTitle, String userDesc) {
        this.title = title;
        this.userIcon = userIcon;
        this.userTitle = userTitle;
        this.userDesc = userDesc;
    }

}

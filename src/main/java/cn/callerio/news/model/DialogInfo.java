package cn.callerio.news.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A reward dialog the server asks for: texts, image, and the ads to show with it.
 */
public class DialogInfo implements Serializable {

    public String title;
    public String description;
    public String thumb;
    public String url;
    public String score;
    public String type;
    public ArrayList<String> thumbs;
    public int is_video;
    public Invite invate;
    public DialogInfoAd img_ad;
    public DialogInfoAd video_ad;

    public DialogInfo() {
    }

    /** The invite button of the dialog: its text and where it leads. */
    public static class Invite implements Serializable {
        public String title;
        public String is_wap;
        public String action;
        public String url;
        public String is_login;
    }

}

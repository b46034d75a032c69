package cn.callerio.news.model;

import java.io.Serializable;

/**
 * One message of the feedback conversation.
 */
public class FeedBackMessage implements Serializable {

    public String content;
    public String image;
    public String nickname;
    public String avatar;
    public String time;
    public int is_image;
    public int width;
    public int height;
    public int type;
    /** 1: the message comes from the service staff (shown on the left), else from the user. */
    public int is_admin;

    public FeedBackMessage() {
    }

}

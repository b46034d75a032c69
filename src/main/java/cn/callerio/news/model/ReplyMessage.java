package cn.callerio.news.model;

import java.io.Serializable;

public class ReplyMessage implements Serializable {

    public String id;
    public String content;
    public String nickname;
    public String avatar;
    public String add_time;
    public String article_id;
    public String article_title;
    public String reply_content;

    public ReplyMessage() {
    }

}

package cn.callerio.news.model;

import java.io.Serializable;

public class MessageReadBean implements Serializable {

    public int unread_message;
    public int unread_notice;
    public int unread_reply;

    public MessageReadBean() {
    }

}

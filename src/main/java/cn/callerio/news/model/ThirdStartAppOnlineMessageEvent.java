package cn.callerio.news.model;


/**
 * A push message opened the app while it was running.
 */
public class ThirdStartAppOnlineMessageEvent {


    public ThirdStartAppOnlineMessageEvent() {
    }

}

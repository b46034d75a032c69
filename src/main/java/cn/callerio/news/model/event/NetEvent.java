package cn.callerio.news.model.event;


/**
 * The network changed: status is NONE, WIFI or MOBILE.
 */
public class NetEvent {

    public int status;

    public NetEvent() {
    }

    public NetEvent(int status) {
        this.status = status;
    }

    public static final int NONE = 0;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;
}

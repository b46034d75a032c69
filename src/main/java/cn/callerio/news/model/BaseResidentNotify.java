package cn.callerio.news.model;

import java.io.Serializable;

/**
 * What every resident-notification entry has: its kind and where a tap goes.
 */
public class BaseResidentNotify implements Serializable {

    public int notify_type;
    public String action;
    public String url;

    public BaseResidentNotify() {
    }

}

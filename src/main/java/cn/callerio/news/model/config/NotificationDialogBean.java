package cn.callerio.news.model.config;

import java.io.Serializable;

/**
 * The notification-permission dialog: its image and how many days between showings.
 */
public class NotificationDialogBean implements Serializable {

    public String notice_img;
    /** Seconds between two showings. */
    public long notice_interval;

    public NotificationDialogBean() {
    }

}

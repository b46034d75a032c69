package cn.callerio.news.model;

import java.io.Serializable;

/**
 * The WiFi the phone is on, as the WiFi tab's header shows it.
 */
public class CurrentWifiBean implements Serializable {

    public String name;
    public int level;
    public String status;
    public int type;

    public CurrentWifiBean() {
    }

    public CurrentWifiBean(String name, int level, String status, int type) {
        this.name = name;
        this.level = level;
        this.status = status;
        this.type = type;
    }

}

package cn.callerio.news.model;

import java.io.Serializable;

/**
 * A try-an-app task: the app to download and how long to use it for the reward.
 */
public class AppDownTaskModel implements Serializable {

    public String name;
    public String logo;
    public String package_name;
    public String down_url;
    public String app_desc;
    public int use_time;
    public String description_a;
    public String description_b;
    public String description_c;
    public String description_d;
    public String activity_rule;
    public String permission_url;
    public String privacy_protocol_url;

    public AppDownTaskModel() {
    }

}

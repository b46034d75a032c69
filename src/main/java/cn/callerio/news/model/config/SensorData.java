package cn.callerio.news.model.config;

import java.io.Serializable;

/**
 * Tracking switches the server configures.
 */
public class SensorData implements Serializable {

    public int is_open;
    public String server_url;

    public SensorData() {
    }

}

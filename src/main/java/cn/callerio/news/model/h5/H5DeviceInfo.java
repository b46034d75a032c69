package cn.callerio.news.model.h5;

import java.io.Serializable;

/**
 * Device ids an H5 page asks for.
 */
public class H5DeviceInfo implements Serializable {

    public String imei;
    public String android_id;

    public H5DeviceInfo() {
    }

}

package cn.callerio.news.model;

import java.io.Serializable;

public class SystemInitModel implements Serializable {

    public String device_id;

    public SystemInitModel() {
    }

}

package cn.callerio.news.model;

import java.io.Serializable;

public class RedPacketModel implements Serializable {

    public String id;
    public String score;
    /** The amount of the opened red packet, in yuan. */
    public String money;
    public String title;
    public String desc;
    public int status;

    public RedPacketModel() {
    }

}

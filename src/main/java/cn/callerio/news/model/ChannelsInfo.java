package cn.callerio.news.model;

import java.io.Serializable;

/**
 * A channel among search results.
 */
public class ChannelsInfo implements Serializable {

    public String id;
    public String name;
    public int type;

    public ChannelsInfo() {
    }

}

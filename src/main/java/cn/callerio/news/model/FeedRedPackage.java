package cn.callerio.news.model;

import java.io.Serializable;

/**
 * The red packet on a feed entry.
 */
public class FeedRedPackage implements Serializable {

    public String id;
    public String title;
    public String score;
    public int is_show;

    public FeedRedPackage() {
    }

}

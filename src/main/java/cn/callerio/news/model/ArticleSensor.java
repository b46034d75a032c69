package cn.callerio.news.model;

import java.io.Serializable;

/**
 * Recommendation data of a feed entry, passed on to tracking.
 */
public class ArticleSensor implements Serializable {

    public String exp_id;
    public String retrieve_id;
    public String log_id;
    public String request_time;

    public ArticleSensor() {
    }

}

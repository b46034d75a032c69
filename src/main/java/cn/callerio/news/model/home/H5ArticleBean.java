package cn.callerio.news.model.home;

import java.io.Serializable;

import cn.callerio.news.model.Article;

/**
 * An article an H5 page opens, with the tracking data the page sends along.
 */
public class H5ArticleBean extends Article {

    public String share_url_h5;
    public SensorsData sensors_data;

    /** The page's tracking data for the article. */
    public static class SensorsData implements Serializable {
        public String exp_id;
        public String retrieve_id;
        public String log_id;
        public String request_time;
        public String current_module_sort;
        public String author;
        public String content_channel;
    }
}

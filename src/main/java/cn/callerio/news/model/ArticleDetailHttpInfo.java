package cn.callerio.news.model;

import java.io.Serializable;

/**
 * The body of an article, as the detail page renders it.
 */
public class ArticleDetailHttpInfo implements Serializable {

    public String content;
    public String title;
    public String account_name;
    public String input_time_str;

    public ArticleDetailHttpInfo() {
    }

}

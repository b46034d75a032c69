package cn.callerio.news.model.home;

import cn.callerio.news.model.Article;

/**
 * An entry of the hot list: an article with its hot words and counts.
 */
public class HotFeedBean extends Article {

    public String hot_words;
    public String hot_num;
}

package cn.callerio.news.model.home;

import cn.callerio.news.model.Article;

/**
 * An entry of the hot list: an article with its hot words and counts.
 */
public class HotFeedBean extends Article {

    public String hot_words;
    public String hot_num;
    /** The badge of a search-list row: 1 "爆", 2 "热", 3 "新" (see SearchListAdapter). */
    public int hot_type;
}

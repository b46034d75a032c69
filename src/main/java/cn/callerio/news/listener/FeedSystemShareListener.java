/*
 * Single-method click callback carrying the Article it concerns.
 */
package cn.callerio.news.listener;

import cn.callerio.news.model.Article;

public interface FeedSystemShareListener {
    void onClick(Article article);
}

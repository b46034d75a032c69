package cn.callerio.news.model.event;

import cn.callerio.news.model.Article;

/**
 * An article was liked (or the like taken back).
 */
public class LikeEvent {

    public Article article;
    public boolean isLike;

    public LikeEvent() {
    }

    public LikeEvent(Article article, boolean isLike) {
        this.article = article;
        this.isLike = isLike;
    }

}

package cn.callerio.news.model.event;

import cn.callerio.news.model.Article;

/**
 * An article was added to (isCollected) or removed from the favourites.
 */
public class RemoveCollectEvent {

    public Article article;
    public boolean isCollected;

    public RemoveCollectEvent() {
    }

    public RemoveCollectEvent(Article article, boolean isCollected) {
        this.article = article;
        this.isCollected = isCollected;
    }

}

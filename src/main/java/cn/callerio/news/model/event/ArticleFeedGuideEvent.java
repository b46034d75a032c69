package cn.callerio.news.model.event;


/**
 * Asks the feed to show (1) or hide (0) its guide, at the given position.
 */
public class ArticleFeedGuideEvent {

    public int type;
    public int position;

    public ArticleFeedGuideEvent() {
    }

    public ArticleFeedGuideEvent(int type, int position) {
        this.type = type;
        this.position = position;
    }

}

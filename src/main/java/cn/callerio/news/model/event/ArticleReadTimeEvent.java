package cn.callerio.news.model.event;


/**
 * The read-time reward of an article was granted.
 */
public class ArticleReadTimeEvent {


    public ArticleReadTimeEvent() {
    }

}

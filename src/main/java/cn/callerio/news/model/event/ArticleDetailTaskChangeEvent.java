package cn.callerio.news.model.event;


/**
 * The reading tasks of the detail page changed (a reward was taken).
 */
public class ArticleDetailTaskChangeEvent {


    public ArticleDetailTaskChangeEvent() {
    }

}

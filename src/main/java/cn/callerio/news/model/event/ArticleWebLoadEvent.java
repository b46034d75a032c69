package cn.callerio.news.model.event;


/**
 * The detail page's web template finished loading.
 */
public class ArticleWebLoadEvent {


    public ArticleWebLoadEvent() {
    }

}

package cn.callerio.news.ui.homearticle.articledetail.local;

/**
 * What the local article template calls on the page (added as the "kdwebview" JavaScript
 * interface; implementations mark both methods with @JavascriptInterface).
 */
public interface ArticleDetailJsCallback {

    /** The template is ready for the article content. */
    void reportRender();

    /** The template has drawn the article. */
    void successRender();
}

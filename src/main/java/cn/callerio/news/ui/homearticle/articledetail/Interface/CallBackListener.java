package cn.callerio.news.ui.homearticle.articledetail.Interface;

/**
 * The outcome of preparing an article detail page (its content, or the page template download):
 * {@code onSuccess} with the prepared data (null when there is none to hand over), or
 * {@code onErr} with the reason ("网络异常" when the network failed).
 */
public interface CallBackListener {
    void onSuccess(Object result);

    void onErr(String errStr);
}

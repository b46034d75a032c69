package cn.callerio.news.service.share.listener;

/**
 * Hears how a sign-in or share with a third-party app ended.
 */
public interface AuthListener<T> {

    void onComplete(T result);

    /** cancel: the user backed out; e: what failed, if anything. */
    void onFail(boolean cancel, Exception e);
}

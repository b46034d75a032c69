package cn.callerio.news.listener;

/** A callback without a value (an ad view asks its host to close, a step is done). */
public interface CallBackListener {
    void onCallBack();
}

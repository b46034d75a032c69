package cn.callerio.news.ui.homearticle.articledetail.Interface;

/** A callback without arguments (an ad view was clicked or closed, ...). */
public interface CallBackListener {
    void onCallBack();
}

package cn.callerio.news.listener;

/** A callback carrying one value of any type. */
public interface CallBackParamListener {
    void onCallBack(Object param);
}

/*
 * Generic callback that delivers a single value of type T.
 */
package cn.callerio.news.listener;

public interface CallBackParam1Listener<T> {

    void onCallBack(T data);
}

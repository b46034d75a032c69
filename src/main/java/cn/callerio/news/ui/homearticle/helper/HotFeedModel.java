/*
 * Requests the hot feed for fromid and reports the result to the listener on the main thread. A
 * null or empty items list is reported through onErr with a "无数据" throwable, not as success.
 * Network errors also go to onErr, and a null listener is ignored. Disposing the returned
 * Disposable stops the callbacks.
 */
package cn.callerio.news.ui.homearticle.helper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import cn.callerio.news.model.home.HotFeedBean;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.ui.homearticle.listener.RequestListener;

import java.util.ArrayList;

public class HotFeedModel {

    public static Disposable getHotFeed(int fromid, RequestListener<ArrayList<HotFeedBean>> dataCallBackListener) {
        return ApiService.Companion.getInstance().searchList(fromid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseModel -> {
                    ArrayList<HotFeedBean> hotFeedBeans = baseModel.items;
                    if (hotFeedBeans != null && hotFeedBeans.size() > 0) {
                        if (dataCallBackListener != null) {
                            dataCallBackListener.onSuccess(hotFeedBeans);
                        }
                    } else {
                        if (dataCallBackListener != null) {
                            dataCallBackListener.onErr(new Throwable("无数据"));
                        }
                    }
                }, throwable -> {
                    if (dataCallBackListener != null) {
                        dataCallBackListener.onErr(throwable);
                    }
                });
    }
}

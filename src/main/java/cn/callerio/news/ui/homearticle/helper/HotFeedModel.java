package cn.callerio.news.ui.homearticle.helper;

import Oo0.O8u3007oO8u300788.u30078u30070.u3007Ooo.O8u3007oO8u300788;
import Oo0.O8u3007oO8u300788.u3007oO00O.u3007Ooo_2;

import cn.callerio.news.model.home.HotFeedBean;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.ui.homearticle.listener.RequestListener;

import java.util.ArrayList;

public class HotFeedModel {

    /**
     * The listener may be null. A null or empty item list goes to onErr with "无数据", never to
     * onSuccess, so onSuccess always receives at least one item.
     */
    public static u3007Ooo_2 getHotFeed(int fromid, RequestListener<ArrayList<HotFeedBean>> dataCallBackListener) {
        return ApiService.Companion.getInstance().searchList(fromid)
                .O8O〇(O8u3007oO8u300788.O8〇oO8〇88())
                .O〇0880(baseModel -> {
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

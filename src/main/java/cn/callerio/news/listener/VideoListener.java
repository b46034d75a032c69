package cn.callerio.news.listener;

import android.content.Context;

import cn.callerio.news.model.CommonAdModel;
import cn.callerio.news.third.ad.reward.VideoLoadListener;

/** One platform's reward video: load it, then show it. */
public interface VideoListener {
    void loadAd(CommonAdModel adModel, VideoLoadListener loadListener);

    /** adClose runs when the video is closed, fail when it cannot be shown. */
    void showAd(Context context, Runnable adClose, Runnable fail);
}

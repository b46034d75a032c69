/*
 * Implements the Meishu SDK recycler ad media listener by only logging each video event under the
 * "Recycler" tag; errors are logged at error level.
 */
package cn.callerio.news.listener;

import com.component.common.utils.Logcat;
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;

public class RecyclerAdMediaAdapterListener implements RecyclerAdMediaListener {

    public static final String TAG = "Recycler";

    @Override
    public void onVideoStart() {
        Logcat.t(TAG).d("onVideoStart: 视频开始播放");
    }

    @Override
    public void onVideoPause() {
        Logcat.t(TAG).d("onVideoPause: 视频暂停");
    }

    @Override
    public void onVideoCompleted() {
        Logcat.t(TAG).d("onVideoCompleted: 视频结束");
    }

    @Override
    public void onVideoError() {
        // A fresh exception is created only to give the error log entry a message and stack trace;
        // it is never thrown.
        Logcat.t(TAG).e("onVideoError: ", new Exception("视频出错"));
    }

    @Override
    public void onVideoLoaded() {
        Logcat.t(TAG).d("onVideoLoaded: 视频加载完成");
    }
}

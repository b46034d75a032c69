package cn.callerio.news.video.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import cn.callerio.news.video.GSYVideoManager;

/**
 * Shared state of the list/detail video player: the screen it currently plays in, whether it
 * plays inside a detail page, and what the back button does there.
 */
public class GSYVideoHelper {

    public interface OnBackListener {
        void onBack();
    }

    private Context videoContext;
    private boolean detail;
    private OnBackListener onBackListener;

    public GSYVideoHelper() {
    }

    public GSYVideoHelper(Context context) {
        this.videoContext = context;
    }

    /** The screen the player now lives in (list or detail page). */
    public void setVideoContext(Context context) {
        this.videoContext = context;
    }

    public Context getVideoContext() {
        return videoContext;
    }

    public boolean isDetail() {
        return detail;
    }

    public void setDetail(boolean detail) {
        this.detail = detail;
    }

    /** Set by a detail page to wire its back button; null removes it. */
    public void setOnBackListener(OnBackListener listener) {
        this.onBackListener = listener;
        if (listener != null) listener.onBack();
    }

    public OnBackListener getOnBackListener() {
        return onBackListener;
    }

    /** Leaves full screen: the page returns to portrait. */
    public void backFromFull() {
        if (videoContext instanceof Activity) {
            ((Activity) videoContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void releaseVideoPlayer() {
        GSYVideoManager.releaseAllVideos();
    }
}

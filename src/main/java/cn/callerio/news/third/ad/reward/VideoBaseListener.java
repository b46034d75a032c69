package cn.callerio.news.third.ad.reward;

import android.content.Context;

import cn.callerio.news.listener.VideoListener;
import cn.callerio.news.model.CommonAdModel;

/**
 * What the rewarded-video loaders of each platform share: the slot loaded, whether the reward was
 * earned (isOk, set by the platform's callbacks), and the callbacks of the showing. A load the
 * user gave up on is marked cancelled and is not shown.
 */
public abstract class VideoBaseListener implements VideoListener {

    public CommonAdModel adModel;
    /** The user earned the reward (watched to the end / reward verified). */
    public boolean isOk;
    private volatile boolean cancel;
    private Runnable adCloseRunnable;
    private Runnable failRunnable;

    @Override
    public void loadAd(CommonAdModel adModel, VideoLoadListener loadListener) {
        this.adModel = adModel;
        this.isOk = false;
    }

    @Override
    public void showAd(Context context, Runnable adClose, Runnable fail) {
        this.adCloseRunnable = adClose;
        this.failRunnable = fail;
        if (cancel) {
            showFail();
            return;
        }
        try {
            showPre(context);
        } catch (Exception e) {
            e.printStackTrace();
            showFail();
        }
    }

    /** Shows the loaded video with the platform's SDK. */
    public abstract void showPre(Context context);

    /**
     * The video was closed. A VideoCallback hears whether the reward was earned; other callbacks:
     * adClose when it was, fail when it wasn't.
     */
    public void adClose() {
        Runnable close = adCloseRunnable;
        Runnable fail = failRunnable;
        adCloseRunnable = null;
        failRunnable = null;
        if (close instanceof VideoCallback) {
            ((VideoCallback) close).onCallBack(isOk);
        } else if (isOk || fail == null) {
            if (close != null) {
                close.run();
            }
        } else {
            fail.run();
        }
    }

    private void showFail() {
        Runnable close = adCloseRunnable;
        Runnable fail = failRunnable;
        adCloseRunnable = null;
        failRunnable = null;
        if (fail != null) {
            fail.run();
        } else if (close instanceof VideoCallback) {
            ((VideoCallback) close).onCallBack(false);
        }
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isCancel() {
        return cancel;
    }
}

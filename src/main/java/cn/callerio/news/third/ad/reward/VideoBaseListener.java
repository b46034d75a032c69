package cn.callerio.news.third.ad.reward;

import android.content.Context;

import cn.callerio.news.listener.VideoListener;
import cn.callerio.news.model.CommonAdModel;

/**
 * What the rewarded-video loaders of each platform share: the slot loaded, whether the load
 * succeeded (isSuccess, set once through setSuccess), whether the reward was earned (isOk, set by
 * the platform's callbacks), the retries left for a failed load, and the callbacks of the showing.
 * A load the user gave up on is marked cancelled and is not shown.
 */
public abstract class VideoBaseListener implements VideoListener {

    public CommonAdModel commonAdModel;
    /** The user earned the reward (watched to the end / reward verified). */
    public boolean isOk;
    /** The current load succeeded: the ad is ready to show. Reset by each loadAd. */
    public boolean isSuccess;
    /** Loads repeated after a failed one so far; a loader that retries stops at maxLoad. */
    public int haveLoadCount;
    /** How many times a failed load may be repeated. */
    public int maxLoad = 2;
    private volatile boolean cancel;
    private Runnable adCloseRunnable;
    private Runnable failRunnable;

    @Override
    public void loadAd(CommonAdModel adModel, VideoLoadListener loadListener) {
        this.commonAdModel = adModel;
        this.isOk = false;
        this.isSuccess = false;
    }

    /** Marks the current load as succeeded (the platform says the ad is ready). */
    public void setSuccess() {
        this.isSuccess = true;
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

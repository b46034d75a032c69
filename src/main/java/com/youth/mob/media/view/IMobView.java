package com.youth.mob.media.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A view that shows one ad (splash, banner, template feed). It tells its listeners when the ad
 * is shown, clicked and closed, and remembers whether show and click have been reported.
 */
public abstract class IMobView extends FrameLayout {

    private Function0<Unit> viewShowListener;
    private Function0<Unit> viewClickListener;
    private Function0<Unit> viewCloseListener;
    private boolean showReport;
    private boolean clickReport;

    public IMobView(Context context) {
        super(context);
    }

    /** Name of the platform the ad came from, e.g. "CSJ". */
    public abstract String getPlatformName();

    public Function0<Unit> getViewShowListener() {
        return viewShowListener;
    }

    public void setViewShowListener(Function0<Unit> listener) {
        viewShowListener = listener;
    }

    public Function0<Unit> getViewClickListener() {
        return viewClickListener;
    }

    public void setViewClickListener(Function0<Unit> listener) {
        viewClickListener = listener;
    }

    public Function0<Unit> getViewCloseListener() {
        return viewCloseListener;
    }

    public void setViewCloseListener(Function0<Unit> listener) {
        viewCloseListener = listener;
    }

    /** Whether the ad's show has been reported. */
    public boolean getShowReport() {
        return showReport;
    }

    public void setShowReport(boolean showReport) {
        this.showReport = showReport;
    }

    /** Whether the ad's click has been reported. */
    public boolean getClickReport() {
        return clickReport;
    }

    public void setClickReport(boolean clickReport) {
        this.clickReport = clickReport;
    }

    /**
     * The hosting activity received a new intent (e.g. back from the ad's landing page).
     * A plain ad view keeps showing as it is; wrappers pass it on to the view they hold.
     */
    public void onIntent(Activity activity, Intent intent) {
    }

    /** Stops telling listeners and removes the ad from the screen. */
    public void destroy() {
        viewShowListener = null;
        viewClickListener = null;
        viewCloseListener = null;
        removeAllViews();
    }
}

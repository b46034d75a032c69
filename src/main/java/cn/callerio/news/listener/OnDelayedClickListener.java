package cn.callerio.news.listener;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OnDelayedClickListener implements View.OnClickListener {

    public View.OnClickListener mListener;
    private final long mIntervalMillis;
    /**
     * Static, so it is shared by every instance: an accepted click on one listener blocks clicks
     * on all of them for each listener's interval (500 ms by default).
     */
    public static long mClickTimeMillis;

    public static final int INTERVAL_TIMEMILLIS = 500;


    public OnDelayedClickListener(View.OnClickListener listener) {
        this(listener, INTERVAL_TIMEMILLIS);
    }

    public OnDelayedClickListener(View.OnClickListener listener, long timeMillis) {
        this.mListener = listener;
        mIntervalMillis = timeMillis;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        if ((currentTimeMillis - mClickTimeMillis) > mIntervalMillis) {
            // Without a delegate the timestamp is left unchanged, so later clicks are not blocked.
            if (mListener != null) {
                mClickTimeMillis = currentTimeMillis;
                mListener.onClick(v);
            }
        }
        // Tracking runs even when the click was ignored.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

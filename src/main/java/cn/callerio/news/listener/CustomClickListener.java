/*
 * Debounces clicks. onClick calls onSingleClick when more than timeInterval ms (1000 by default)
 * have passed since the last accepted click, and onFastClick otherwise. Every click is then
 * reported to Sensors Data auto-tracking.
 */
package cn.callerio.news.listener;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class CustomClickListener implements View.OnClickListener {
    /**
     * 两次点击时间间隔，单位毫秒
     */
    public long timeInterval = 1000;
    /**
     * 记录最后一次点击的时间
     */
    public long mLastClickTime;

    public CustomClickListener() {
    }

    public CustomClickListener(long interval) {
        this.timeInterval = interval;
    }

    /**
     * 点击回调
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Only accepted clicks update mLastClickTime, and the test is strict: with clicks at 0,
        // 600 and 1000 ms, only the first is a single click.
        if (currentTime - mLastClickTime > timeInterval) {
            onSingleClick();
            mLastClickTime = currentTime;
        } else {
            onFastClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 单次点击
     */
    public abstract void onSingleClick();

    /**
     * 快速点击
     */
    public abstract void onFastClick();
}

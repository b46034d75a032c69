/*
 * Wraps another click listener. Each click first plays the press animation on the clicked view
 * through AnimationUtils, then forwards the click to the wrapped listener if there is one, and
 * finally reports it to Sensors Data auto-tracking.
 */
package cn.callerio.news.listener;

import android.view.View;

import com.component.common.core.control.anim.AnimationUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 处理所有自带按压效果的点击事件
 */
public class ViewImageClickListener implements View.OnClickListener {

    public final View.OnClickListener listener;

    public ViewImageClickListener(View.OnClickListener l) {
        listener = l;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        AnimationUtils.startViewImageAnim(v);
        if (listener != null)
            listener.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

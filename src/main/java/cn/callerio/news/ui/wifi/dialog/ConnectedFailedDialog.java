/*
 * Failure dialog whose only behaviour is closing when its close view is clicked.
 */
package cn.callerio.news.ui.wifi.dialog;

import android.view.View;

import cn.callerio.news.R;
import cn.callerio.news.databinding.DialogConnectedFailedBinding;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ConnectedFailedDialog extends AbsWifiDialog<DialogConnectedFailedBinding> {

    @Override
    public int getViewId() {
        return R.layout.dialog_connected_failed;
    }

    @Override
    public void initView() {
        binding.setListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The listener may be bound to several views in the layout; a click on a view
                // other than close is tracked but does not dismiss.
                if(v.getId()==R.id.close)
                {
                    dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}

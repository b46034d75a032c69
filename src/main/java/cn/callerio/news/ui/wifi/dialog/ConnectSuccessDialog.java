/*
 * Success dialog that closes on its bound click. While open, it updates the connection delay and
 * signal level text through a WifiCallbackAdapter that AbsWifiDialog registers. Both texts come
 * from formatted string resources rendered with Html.fromHtml.
 */
package cn.callerio.news.ui.wifi.dialog;

import android.text.Html;
import android.view.View;

import cn.callerio.news.R;
import cn.callerio.news.databinding.DialogWifiConnectSuccessBinding;
import cn.callerio.news.utils.WifiUiUtil;

import com.lib.wifi.bean.WifiBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import app.wifi.callback.WifiCallback;
import app.wifi.callback.adapter.WifiCallbackAdapter;

public class ConnectSuccessDialog extends AbsWifiDialog<DialogWifiConnectSuccessBinding> {

    public int getViewId()
    {
        return R.layout.dialog_wifi_connect_success;
    }

    @Override
    public void initView() {
        binding.setListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void setWifiCallBack() {
        adapter = new WifiCallbackAdapter(){
            @Override
            public void onCurrentDelay(String delay) {
                // The fragment may no longer be attached when the callback arrives, and without an
                // activity there is no UI thread to post to.
                if(getActivity()==null)
                {
                    return;
                }
                // Posting keeps the text change on the main thread, whatever thread delivers the
                // delay.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String ss = getString(R.string.wifi_success_delay,delay);
                        binding.wifiDelay.setText(Html.fromHtml(ss));
                    }
                });
            }

            @Override
            public void onWifiBeanChanged(List<WifiBean> list) {
                if(isDetached())
                {
                   return;
                }
                // Only the first bean is examined. The level text changes only when that bean has
                // type 0, and a null or empty list changes nothing.
                if(list!=null && list.size() > 0 ) {
                    //判断是否为当前连上得wifi
                    if(list.get(0).getType() == 0) {
                        // The result of WifiUiUtil.getWifiLevel fills the placeholder in the
                        // wifi_success_level string.
                        String ss = getString(R.string.wifi_success_level,WifiUiUtil.getWifiLevel(list.get(0)));
                        binding.wifiLevel.setText(Html.fromHtml(ss));
                    }
                }
            }

        };

    }

}

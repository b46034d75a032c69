/*
 * Binds WifiBean items to rows of item_home_wifi, filling name, status, action text, action icon
 * and signal icon through WifiUiUtil, and passes row clicks to WifiItemListener. When
 * AppConfigHelper.isNoTaskReward() is true, beans of type 0, 2 or 3 have their action area hidden
 * and their clicks are not passed on; other types show the action area and click through as usual.
 * Every click is reported once to Sensors Data tracking.
 */
package cn.callerio.news.ui.wifi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callerio.news.R;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.utils.WifiUiUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lib.wifi.bean.WifiBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.jetbrains.annotations.NotNull;

public class HomeWifiAdapter extends BaseQuickAdapter<WifiBean, BaseViewHolder> {
    public Context context;
    public WifiItemListener listener;

    public interface WifiItemListener{
        void onClick(WifiBean bean);
    }

    public HomeWifiAdapter(Context context,WifiItemListener listener) {
        super(R.layout.item_home_wifi);
           this.context = context;
           this.listener = listener;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, WifiBean wifiBean) {

        // The same type test is repeated in the click handler below, so both must change together
        // to keep a row whose action area is hidden here from reaching the listener.
        if(AppConfigHelper.isNoTaskReward()) {
            if(wifiBean.getType() == 0)
            {
                helper.getView(R.id.wifi_connected_parent).setVisibility(View.GONE);
                helper.getView(R.id.go_next).setVisibility(View.GONE);
            }
            else if(!(wifiBean.getType() == 2 || wifiBean.getType() == 3) ) {
                helper.getView(R.id.wifi_connected_parent).setVisibility(View.VISIBLE);
                helper.getView(R.id.go_next).setVisibility(View.VISIBLE);
            }
            else
            {
                helper.getView(R.id.wifi_connected_parent).setVisibility(View.GONE);
                helper.getView(R.id.go_next).setVisibility(View.GONE);
            }
        }


        TextView wifiNameTv = helper.getView(R.id.wifiName);
        // A null name shows a fixed placeholder text instead.
        wifiNameTv.setText(wifiBean.getName()!=null ? wifiBean.getName() : "无名");

        TextView wifiStatus = helper.getView(R.id.wifiStatus);
        WifiUiUtil.setWifiStatus(wifiStatus,wifiBean);

        TextView wifiConnect = helper.getView(R.id.icon_connected_tv);
        WifiUiUtil.setWifiDealStatus(wifiConnect,wifiBean);
        WifiUiUtil.setWifiDealParentStatus(helper.getView(R.id.wifi_connected_parent),wifiBean);

        WifiUiUtil.setWifiDealStatus((ImageView) helper.getView(R.id.icon_connected_img),wifiBean);
        WifiUiUtil.setWifiLevelIcon(helper.getView(R.id.wifiIcon),wifiBean);

        // A new click listener is set on each bind, so a recycled row always acts on the bean it
        // currently shows.
        helper.itemView.setOnClickListener(v -> {
            if(listener != null){
                if(AppConfigHelper.isNoTaskReward()) {
                    if (wifiBean.getType() == 0) {
                        // Each early return tracks the click itself, because it skips the trailing
                        // trackViewOnClick call.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    else if(wifiBean.getType() == 2 || wifiBean.getType() == 3) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                // With a null listener nothing is forwarded and only the tracking call runs.
                listener.onClick(wifiBean);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}

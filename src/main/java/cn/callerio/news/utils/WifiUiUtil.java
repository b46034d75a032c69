package cn.callerio.news.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.wifi.bean.WifiBean;

/**
 * Shows a scanned Wi-Fi in the home list. Types: 0 the connected one, 1 saved, 2 open (no
 * password), 3 open and marked for the coin reward, 4 password protected. The level is the RSSI
 * in dBm.
 */
public class WifiUiUtil {
    private static final int RSSI_MIN = -100;
    private static final int RSSI_MAX = -50;

    /** Signal strength in percent (0..100) from the RSSI. */
    public static int getWifiLevel(WifiBean bean) {
        if (bean == null) return 0;
        int rssi = bean.getLevel();
        if (rssi >= 0 && rssi <= 100) return rssi; // already a percentage
        rssi = Math.max(RSSI_MIN, Math.min(RSSI_MAX, rssi));
        return (rssi - RSSI_MIN) * 100 / (RSSI_MAX - RSSI_MIN);
    }

    /** Signal bars 0..4, for a level-list icon. */
    public static int getWifiBars(WifiBean bean) {
        int percent = getWifiLevel(bean);
        if (percent <= 0) return 0;
        return Math.min(4, 1 + percent * 4 / 101);
    }

    public static void setWifiStatus(TextView view, WifiBean bean) {
        if (view == null || bean == null) return;
        String text;
        switch (bean.getType()) {
            case 0: text = "已连接"; break;
            case 1: text = "已保存"; break;
            case 2: text = "免密码，可直接连接"; break;
            case 3: text = "免密码，连接可领金币"; break;
            default: text = "需要密码"; break;
        }
        view.setText(text);
    }

    /** The action text on the item's right. */
    public static void setWifiDealStatus(TextView view, WifiBean bean) {
        if (view == null || bean == null) return;
        String text;
        switch (bean.getType()) {
            case 0: text = "已连接"; break;
            case 3: text = "领金币"; break;
            case 1:
            case 2: text = "连接"; break;
            default: text = "尝试连接"; break;
        }
        view.setText(text);
    }

    /** The action icon: shown for the rewarded and connectable kinds, hidden for the connected one. */
    public static void setWifiDealStatus(ImageView view, WifiBean bean) {
        if (view == null || bean == null) return;
        view.setVisibility(bean.getType() == 3 ? View.VISIBLE : View.GONE);
    }

    /** The action area is selected (highlighted) for the reward Wi-Fi and disabled when connected. */
    public static void setWifiDealParentStatus(View view, WifiBean bean) {
        if (view == null || bean == null) return;
        view.setSelected(bean.getType() == 3);
        view.setEnabled(bean.getType() != 0);
    }

    /** The signal icon: its level-list drawable gets the bar count; protected networks look dimmer. */
    public static void setWifiLevelIcon(View view, WifiBean bean) {
        if (view == null || bean == null) return;
        if (view instanceof ImageView) {
            ((ImageView) view).setImageLevel(getWifiBars(bean));
        } else if (view.getBackground() != null) {
            view.getBackground().setLevel(getWifiBars(bean));
        }
        view.setAlpha(bean.getType() == 4 ? 0.6f : 1f);
    }
}

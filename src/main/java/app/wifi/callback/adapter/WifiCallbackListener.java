package app.wifi.callback.adapter;

import com.lib.wifi.bean.WifiBean;

import java.util.List;

/**
 * What MyWifiManager reports, always on the main thread. A WifiBean's type: 0 connected, 1 saved
 * network, 2 open network, 4 network with a password (3 is set by the UI).
 */
public interface WifiCallbackListener {

    /** The scanned networks changed; the connected one, if any, comes first. */
    void onWifiBeanChanged(List<WifiBean> list);

    /** Wi-Fi was switched on. */
    void onWifiOpened();

    /** Wi-Fi is off, so nothing can be scanned or connected. */
    void needOpenWifi();

    /** Scanning needs the location permission, which the app does not have. */
    void wifiNoLocationPermission();

    /** A network with a password was picked and no password is known for it. */
    void needPassWord(WifiBean wifiBean);

    /** A network of the "try" kind (type 3) was picked. */
    void clickPojieType(WifiBean wifiBean);

    /** Whether the "try" kind of network may be offered. */
    boolean shouldShowTryPojie();

    void startConnect(WifiBean wifiBean);

    void connectedSuccess(WifiBean wifiBean);

    void connectedFailed(WifiBean wifiBean);

    /** The current download speed, e.g. "1.5 MB/s" (number, space, unit). */
    void onCurrentSpeed(String speed);

    /** The round trip to the Wi-Fi gateway, e.g. "23 ms". */
    void onCurrentDelay(String delay);

    /** The phone is on mobile data. */
    void onMobileConnected();

    /** The mobile signal level, 0 (none) to 4 (great). */
    void onMobileLevel(int level);

    /** There is no network connection. */
    void onNoNetConnected();
}

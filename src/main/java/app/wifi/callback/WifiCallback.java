package app.wifi.callback;

import android.content.Context;

import com.lib.wifi.bean.WifiBean;

import app.wifi.callback.adapter.WifiCallbackListener;

/**
 * What the Wi-Fi screens ask for: picking a network, giving its password, switching Wi-Fi on.
 * The work and the listeners are MyWifiManager's.
 */
public class WifiCallback {

    private static volatile WifiCallback instance;

    private WifiCallback() {
    }

    public static WifiCallback getInstance() {
        if (instance == null) {
            synchronized (WifiCallback.class) {
                if (instance == null) {
                    instance = new WifiCallback();
                }
            }
        }
        return instance;
    }

    /**
     * Starts watching Wi-Fi and asks for a first scan.
     */
    public void init(Context context) {
        MyWifiManager.getInstance().init(context);
        MyWifiManager.getInstance().scanWifi();
    }

    public void addListener(WifiCallbackListener listener) {
        MyWifiManager.getInstance().addListener(listener);
    }

    public void removeListener(WifiCallbackListener listener) {
        MyWifiManager.getInstance().removeListener(listener);
    }

    /**
     * The user picked a network (without giving a password): connects through its saved
     * configuration or, when it is open, directly. For the connected one (type 0) this reports
     * success at once; for a "try" network (type 3) the listeners first get clickPojieType.
     */
    public void onWifiSelected(WifiBean wifiBean) {
        if (wifiBean == null) {
            return;
        }
        if (wifiBean.type == 3) {
            MyWifiManager.getInstance().notifyListeners(l -> l.clickPojieType(wifiBean));
        }
        MyWifiManager.getInstance().connect(wifiBean, null);
    }

    /**
     * The user gave the network's password: connects with it.
     */
    public void onWifiStatus(WifiBean wifiBean, String password) {
        MyWifiManager.getInstance().connect(wifiBean, password);
    }

    public void openWifi() {
        MyWifiManager.getInstance().openWifi();
    }
}

package app.wifi.callback.adapter;

import com.lib.wifi.bean.WifiBean;

import java.util.List;

/**
 * A WifiCallbackListener that ignores every report; subclasses override the ones they need.
 */
public class WifiCallbackAdapter implements WifiCallbackListener {

    @Override
    public void onWifiBeanChanged(List<WifiBean> list) {
    }

    @Override
    public void onWifiOpened() {
    }

    @Override
    public void needOpenWifi() {
    }

    @Override
    public void wifiNoLocationPermission() {
    }

    @Override
    public void needPassWord(WifiBean wifiBean) {
    }

    @Override
    public void clickPojieType(WifiBean wifiBean) {
    }

    @Override
    public boolean shouldShowTryPojie() {
        return false;
    }

    @Override
    public void startConnect(WifiBean wifiBean) {
    }

    @Override
    public void connectedSuccess(WifiBean wifiBean) {
    }

    @Override
    public void connectedFailed(WifiBean wifiBean) {
    }

    @Override
    public void onCurrentSpeed(String speed) {
    }

    @Override
    public void onCurrentDelay(String delay) {
    }

    @Override
    public void onMobileConnected() {
    }

    @Override
    public void onMobileLevel(int level) {
    }

    @Override
    public void onNoNetConnected() {
    }
}

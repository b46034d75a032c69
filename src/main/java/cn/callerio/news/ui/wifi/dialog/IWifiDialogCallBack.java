/*
 * Receives the connection outcome that ConnectedWifiDialog reports just before dismissing itself.
 */
package cn.callerio.news.ui.wifi.dialog;

public interface IWifiDialogCallBack {
        void success();
        void failed();
}

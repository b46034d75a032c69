package cn.callerio.news.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.callerio.news.model.event.NetEvent;
import cn.callerio.news.service.db.provider.BusProvider;

/**
 * Hears connectivity changes and posts a {@link NetEvent} with the new state (none, WiFi or
 * mobile) when it differs from the last one posted.
 */
public class NetStatusReceiver extends BroadcastReceiver {

    private int lastStatus = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        int status = getStatus(context);
        if (status != lastStatus) {
            lastStatus = status;
            BusProvider.post(new NetEvent(status));
        }
    }

    /** NetEvent.NONE, NetEvent.WIFI or NetEvent.MOBILE. */
    public static int getStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetEvent.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetEvent.WIFI : NetEvent.MOBILE;
    }
}

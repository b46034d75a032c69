package cn.callerio.news.ui.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.splash.helper.LauncherHelper;
import cn.callerio.news.ui.wifi.activity.HomeWifiFragment;
import cn.callerio.news.ui.wifi.dialog.ConnectedWifiDialog;
import cn.callerio.news.ui.wifi.dialog.PassWordWifiDialog;
import com.lib.wifi.bean.WifiBean;

/** A network with a password is joined from its row: the password dialog, the connecting dialog, then connected. */
@RunWith(RobolectricTestRunner.class)
public class WifiConnectTest {

    private static final String PASSWORD = "goodpass1";

    private Context app;
    private WifiManager wifi;

    @Before
    public void setUp() {
        AppHarness.agreed();
        app = RuntimeEnvironment.getApplication();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        assertTrue(AppHarness.splashStart());

        // the device: WiFi on, on mobile data, two networks with a password and an open one around
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        wifi.setWifiEnabled(true);
        List<ScanResult> results = new ArrayList<>();
        results.add(WifiListTest.scan("Office", "[WPA2-PSK-CCMP][ESS]", -50));
        results.add(WifiListTest.scan("Lab", "[WPA2-PSK-CCMP][ESS]", -65));
        results.add(WifiListTest.scan("Cafe-Free", "[ESS]", -70));
        shadowOf(wifi).setScanResults(results);
        activeNetwork(ConnectivityManager.TYPE_MOBILE);
        LauncherHelper.initMainThreadService(true);
    }

    private void activeNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * The access point's side, as the system reports it: the network the app enabled is joined when
     * the app configured it with the right password, else authentication fails.
     */
    private void systemAnswers(String ssid) {
        int enabled = shadowOf(wifi).getLastEnabledNetwork().first;
        WifiConfiguration config = null;
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) {
            if (c.networkId == enabled) {
                config = c;
            }
        }
        assertNotNull(config);
        assertEquals("\"" + ssid + "\"", config.SSID);
        if (("\"" + PASSWORD + "\"").equals(config.preSharedKey)) {
            shadowOf(wifi.getConnectionInfo()).setSSID(ssid);
            shadowOf(wifi.getConnectionInfo()).setRssi(-50);
            activeNetwork(ConnectivityManager.TYPE_WIFI);
            Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intent.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(intent);
        } else {
            // the shadow's reconnect() joins any network it is given: the refused one is dropped again
            shadowOf(wifi.getConnectionInfo()).setSSID(WifiManager.UNKNOWN_SSID);
            activeNetwork(ConnectivityManager.TYPE_MOBILE);
            Intent intent = new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
            intent.putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING);
            app.sendBroadcast(intent);
        }
    }

    private static View row(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(R.id.wifiName);
            if (tv != null && name.contentEquals(tv.getText())) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** The last toast's text (the app's toasts carry their own view). */
    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return "";
        }
        return t.getView() != null ? AppHarness.texts(t.getView(), new StringBuilder()) : String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The connecting dialog stays at least CONNECTED_MIN_TIME: the user waits that long. */
    private static void waitConnectingDialog() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ConnectedWifiDialog.CONNECTED_MIN_TIME + 500));
    }

    private static void type(PassWordWifiDialog dialog, String text) {
        dialog.binding.editText.setText(text);
        dialog.binding.getRoot().findViewById(R.id.ok).performClick();
    }

    @Test
    public void joinsAPasswordNetworkAfterAWrongPassword() {
        HomeActivity activity = WifiListTest.openWifiTab();
        HomeWifiFragment f = WifiListTest.wifiFragment(activity);
        assertTrue(AppHarness.await(() -> f.getViewModel().getWifiList().getValue() != null
                && f.getViewModel().getWifiList().getValue().size() == 3));
        // one of the password networks (the app may mark one network as its "coin" kind)
        String name = null;
        for (WifiBean bean : f.getViewModel().getWifiList().getValue()) {
            if (bean.type == 4 && name == null) {
                name = bean.name;
            }
        }
        assertNotNull(name);
        String ssid = name;
        View row = row(WifiListTest.list(f), ssid);
        String rowText = AppHarness.texts(row, new StringBuilder());
        assertTrue(rowText, rowText.contains("需要密码"));
        row.performClick();
        AppHarness.await(() -> f.getChildFragmentManager().findFragmentByTag("dialog") != null);
        PassWordWifiDialog dialog = (PassWordWifiDialog) f.getChildFragmentManager().findFragmentByTag("dialog");
        assertTrue(AppHarness.await(() -> dialog.binding != null && dialog.isResumed()));

        // too short: refused before anything is sent
        type(dialog, "short");
        assertTrue(AppHarness.await(() -> toast().contains("密码至少8位")));
        assertNull(shadowOf(wifi).getLastEnabledNetwork());

        // a wrong password: the connecting dialog shows, the system refuses it, the field is cleared
        type(dialog, "wrongpass");
        dialog.getChildFragmentManager().executePendingTransactions();
        ConnectedWifiDialog connecting = (ConnectedWifiDialog) dialog.getChildFragmentManager().findFragmentByTag("connecting");
        assertNotNull(connecting);
        connecting.binding.executePendingBindings();
        String shown = AppHarness.texts(connecting.binding.getRoot(), new StringBuilder());
        assertTrue(shown, shown.contains(ssid));
        systemAnswers(ssid);
        waitConnectingDialog();
        assertTrue(AppHarness.await(() -> dialog.getChildFragmentManager().findFragmentByTag("connecting") == null));
        assertEquals("", dialog.binding.editText.getText().toString());
        assertEquals("密码错误", dialog.binding.editText.getHint().toString());
        assertTrue(dialog.isAdded());

        // the right one: connected, both dialogs close and the list shows the network as connected
        type(dialog, PASSWORD);
        dialog.getChildFragmentManager().executePendingTransactions();
        assertNotNull(dialog.getChildFragmentManager().findFragmentByTag("connecting"));
        systemAnswers(ssid);
        waitConnectingDialog();
        assertTrue(AppHarness.await(() -> f.getChildFragmentManager().findFragmentByTag("dialog") == null));
        assertTrue(AppHarness.await(() -> {
            View r = row(WifiListTest.list(f), ssid);
            return r != null && AppHarness.texts(r, new StringBuilder()).contains("已连接");
        }));
        assertEquals(0, f.getViewModel().getWifiList().getValue().get(0).type);
        assertEquals(ssid, f.getViewModel().getWifiList().getValue().get(0).name);
    }
}

package cn.callerio.news.ui.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import android.view.View;

import cn.callerio.news.AppHarness;
import cn.callerio.news.MyApp;
import cn.callerio.news.network.RxSchedulers;
import io.reactivex.Observable;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.model.login.LoginModel;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.ui.wifi.adapter.HomeWifiHeaderHolder;
import cn.callerio.news.view.WifiBubbleView;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.splash.helper.LauncherHelper;
import cn.callerio.news.ui.wifi.activity.HomeWifiFragment;
import cn.callerio.news.ui.wifi.ui.HomeAssemblyFragment;
import cn.callerio.news.view.home.HomeHelper;
import com.component.common.core.control.preference.preference.PrefernceUtils;

/** The WiFi tab lists the networks a scan finds, with the current network and its coin bubbles. */
@RunWith(RobolectricTestRunner.class)
public class WifiListTest {

    private Context app;
    private WifiManager wifi;

    @Before
    public void setUp() {
        ShadowLog.stream = System.out;
        AppHarness.backend();
        app = RuntimeEnvironment.getApplication();
        PrefernceUtils.setBoolean(0, true);
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // what the splash does on start: the device is registered and the server's config fetched
        assertTrue(AppHarness.splashStart());
    }

    /** Signs in as the app's WeChat sign-in does (the backend's stand-in takes any code). */
    static void signIn() {
        UserInfo user = answer(ApiService.Companion.getInstance().thirdLogin("login", "weixin", "wifi-" + System.nanoTime())).items;
        new LoginModel().setUserInfo(user);
        assertTrue(MyApp.isLogin());
    }

    static int backendCoins() {
        return Integer.parseInt(answer(ApiService.Companion.getInstance().getUserInfo()).items.score);
    }

    /** The backend's answer, as the app receives it (io thread, then the main looper). */
    static <T> T answer(Observable<T> call) {
        Object[] got = new Object[1];
        call.compose(RxSchedulers.io_main()).subscribe(r -> got[0] = r, e -> got[0] = e);
        assertTrue(AppHarness.await(() -> got[0] != null));
        if (got[0] instanceof Throwable) {
            throw new AssertionError((Throwable) got[0]);
        }
        @SuppressWarnings("unchecked") T t = (T) got[0];
        return t;
    }

    static ScanResult scan(String ssid, String caps, int level) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = "02:00:00:00:00:" + Integer.toHexString(ssid.hashCode() & 0xff);
        r.capabilities = caps;
        r.level = level;
        r.frequency = 2437;
        return r;
    }

    /** The device (the system's side): WiFi on or off, three networks around, maybe connected to the first. */
    void device(boolean wifiOn, boolean connected) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        wifi.setWifiEnabled(wifiOn);
        List<ScanResult> results = new ArrayList<>();
        if (wifiOn) {
            results.add(scan("Home-5G", "[WPA2-PSK-CCMP][ESS]", -45));
            results.add(scan("Cafe-Free", "[ESS]", -60));
            results.add(scan("Office", "[WPA2-PSK-CCMP][ESS]", -70));
        }
        shadowOf(wifi).setScanResults(results);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connected) {
            shadowOf(wifi.getConnectionInfo()).setSSID("Home-5G");
            shadowOf(wifi.getConnectionInfo()).setRssi(-45);
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        } else {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        }
        // the app's start with the agreement accepted (MyApp.onCreate on a later start)
        LauncherHelper.initMainThreadService(true);
    }

    static HomeWifiFragment wifiFragment(HomeActivity activity) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(HomeAssemblyFragment.class.getName());
        return ((HomeAssemblyFragment) f).getWifiFragment();
    }

    static HomeActivity openWifiTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        intent.putExtra("tabPosition", HomeActivity.TAB_IDS[HomeHelper.weather_tab_position]);
        intent.putExtra("needLogicTabPosModify", false);
        return AppHarness.launch(intent);
    }

    /** The rows of the WiFi list (laid out as a screen would), after the header. */
    static RecyclerView list(HomeWifiFragment f) {
        RecyclerView rv = f.getRecycleView();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 6000);
        return rv;
    }

    static HomeWifiHeaderHolder header(HomeWifiFragment f) throws Exception {
        java.lang.reflect.Field field = HomeWifiFragment.class.getDeclaredField("headerView");
        field.setAccessible(true);
        return (HomeWifiHeaderHolder) field.get(f);
    }

    @Test
    public void listsScannedNetworksAndCollectsTheCoinBubble() throws Exception {
        signIn();
        device(true, true);
        HomeActivity activity = openWifiTab();
        HomeWifiFragment f = wifiFragment(activity);
        assertTrue(AppHarness.await(() -> f.getViewModel().getWifiList().getValue().size() == 3));

        String rows = AppHarness.texts(list(f), new StringBuilder());
        System.out.println(rows);
        assertTrue(rows, rows.contains("Home-5G") && rows.contains("Cafe-Free") && rows.contains("Office"));
        assertTrue(rows, rows.indexOf("Home-5G") < rows.indexOf("Office"));
        assertTrue(rows, rows.contains("成功连接"));
        String head = AppHarness.texts(header(f).getBinding().getRoot(), new StringBuilder());
        assertFalse(head, head.contains("没有发现附近的Wi-Fi"));

        // the server's task data: the first bubble holds one bubble's worth (wifi_coin_max 200 / 10)
        HomeWifiHeaderHolder header = header(f);
        assertTrue(AppHarness.await(() -> header.getManager().getGoldIcon() != null));
        WifiBubbleView bubble = header.getManager().getBubbles().get(0);
        String shown = ((android.widget.TextView) bubble.findViewById(cn.callerio.news.R.id.reward_score1)).getText().toString();
        assertEquals("20金币", shown);

        int before = backendCoins();
        bubble.performClick();
        assertTrue(AppHarness.await(() -> header.getManager().getBubbleDatas().get(0).score == 0));
        assertEquals(before + 20, backendCoins());
        assertEquals(20, header.getManager().getGoldIcon().getReceive_coin());
        // the reward result's account line: the user's coins and money after the reward
        UserInfo now = answer(ApiService.Companion.getInstance().getUserInfo()).items;
        android.app.Dialog result = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(now.score + "≈" + now.money + "元", ((android.widget.TextView) result.findViewById(cn.callerio.news.R.id.accountScore1)).getText().toString());
    }

    @Test
    public void aCollectedBubbleIsNotOfferedAgainAfterARestart() throws Exception {
        signIn();
        device(true, true);
        HomeActivity activity = openWifiTab();
        HomeWifiHeaderHolder header = header(wifiFragment(activity));
        assertTrue(AppHarness.await(() -> header.getManager().getGoldIcon() != null));
        header.getManager().getBubbles().get(0).performClick();
        assertTrue(AppHarness.await(() -> header.getManager().getBubbleDatas().get(0).score == 0));

        // the app starts again: the home and its WiFi tab are built anew, the collected 20 coins are gone
        activity.finish();
        HomeWifiHeaderHolder again = header(wifiFragment(openWifiTab()));
        assertTrue(AppHarness.await(() -> again.getManager().getGoldIcon() != null));
        int score = again.getManager().getBubbleDatas().get(0).score;
        assertTrue("bubble 0 offers " + score + " again", score < 20);
    }

    @Test
    public void wifiOffShowsTheSwitchButton() throws Exception {
        device(false, false);
        HomeActivity activity = openWifiTab();
        HomeWifiFragment f = wifiFragment(activity);
        HomeWifiHeaderHolder header = header(f);
        assertTrue(AppHarness.await(() -> header.getWifiState() == 2));
        String shown = AppHarness.texts(header.getBinding().getRoot(), new StringBuilder());
        assertTrue(shown, shown.contains("请开启并享用免费Wi-Fi网络"));
        assertTrue(shown, shown.contains("未连接网络"));
        header.getBinding().textStateBtn.performClick();
        assertTrue(wifi.isWifiEnabled());
    }
}

package cn.callerio.news.mob.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.AppConfig;
import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.service.webview.WebViewFragment;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.ui.splash.helper.LauncherHelper;

import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.youth.mob.media.view.MobSplash;

/** A splash ad mid-session: an H5 page's show_ad with a splash slot opens the inserted splash page, which shows it and closes after it. */
@RunWith(RobolectricTestRunner.class)
public class InsertedSplashTest {

    private MoreActivity page;

    @Before
    public void setUp() {
        String url = AppHarness.backend().url() + "/h5/page.html";
        PrefernceUtils.setBoolean(0, true);
        // What MyApp.onCreate does on a launch after the agreement: the server config, then the ad
        // platforms with the app ids it names.
        LauncherHelper.initZqService(true);
        AppHarness.await(() -> AppConfigHelper.loadSplashConfig() != null);
        LauncherHelper.initMainThreadService(true);
        AppHarness.await(() -> AppConfig.INSTANCE.getLoaders().containsKey("YLH"));
        page = AppHarness.h5Page(url);
    }

    @Test
    public void pageSplashShowsAndCloses() throws Exception {
        pageShowsAd("[{\"ad_type\":\"gdt\",\"app_id\":\"ylh-standin\",\"position_id\":\"page-splash\"}]");

        Intent started = AppHarness.nextStarted();
        assertNotNull(started);
        assertEquals(InsertedSplashActivity.class.getName(), started.getComponent().getClassName());
        InsertedSplashActivity splash = AppHarness.launch(started);
        ViewGroup area = splash.findViewById(R.id.fl_inserted_splash_area);
        // The mediation layer's splash view goes into the area, the GDT SDK draws the ad beside it,
        // and the loading view goes.
        assertTrue(AppHarness.await(() -> area.getChildCount() == 2 && area.getChildAt(0) instanceof MobSplash));
        assertEquals("YLH", ((MobSplash) area.getChildAt(0)).getPlatformName());
        assertEquals(View.GONE, splash.findViewById(R.id.in_inserted_splash_loading).getVisibility());
        assertTrue(AppHarness.screen(splash).contains("Placeholder ad"));
        assertFalse(splash.isFinishing());

        // The ad's countdown over, the page closes and the H5 page is on top again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
    }

    /** A slot whose first platform has no ad (GDT, no position) goes on to the next one (Baidu). */
    @Test
    public void anUnfilledPlatformGivesWayToTheNext() throws Exception {
        pageShowsAd("[{\"ad_type\":\"gdt\",\"app_id\":\"ylh-standin\",\"position_id\":\"\"},"
                + "{\"ad_type\":\"baidu\",\"app_id\":\"bqt-standin\",\"position_id\":\"page-splash\"}]");
        InsertedSplashActivity splash = AppHarness.launch(AppHarness.nextStarted());
        ViewGroup area = splash.findViewById(R.id.fl_inserted_splash_area);
        MobSplash[] mob = new MobSplash[1];
        assertTrue(AppHarness.await(() -> {
            for (int i = 0; i < area.getChildCount(); i++) {
                if (area.getChildAt(i) instanceof MobSplash) {
                    mob[0] = (MobSplash) area.getChildAt(i);
                }
            }
            return mob[0] != null;
        }));
        assertEquals("BQT", mob[0].getPlatformName());
        assertFalse(splash.isFinishing());
        AppHarness.screen(splash);
    }

    /** What the page's WebViewJavascriptBridge.callHandler("show_ad", data) sends for a splash with these slots. */
    private void pageShowsAd(String slots) throws Exception {
        Object pageSide = shadowOf(((WebViewFragment) page.mFragment).mWebView).getJavascriptInterface("_ssNativeBridge");
        Method send = pageSide.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(pageSide, "show_ad", "{\"type\":\"splash\",\"config\":" + slots + "}", "");
    }
}

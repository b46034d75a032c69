package cn.callerio.news.ui.homearticle.articledetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.RemoteException;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPIEmptyImplementation;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.MyApp;
import cn.callerio.news.helper.ReadTimeHelper;
import cn.callerio.news.helper.RegisterUserHelper;
import cn.callerio.news.model.Article;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.splash.helper.LauncherHelper;
import cn.callerio.news.utils.GlobalCrashCapture;
import server.BackendServer;

/** Tracking; the reading time of a signed-in user's article visits is sent to the backend once it reaches a minute; a tab's stay reaches the analytics collector. */
@RunWith(RobolectricTestRunner.class)
// The page times the read, and home a tab's stay, with System.currentTimeMillis(): instrumented, it follows the looper clock the test moves on.
@Config(instrumentedPackages = "cn.callerio.news.ui.homearticle")
public class ReadTimeTest {

    private BackendServer server;

    @Before
    public void setUp() {
        ShadowLog.stream = System.out;
        server = AppHarness.backend();
        MyApp.clearUserInfo();
        RegisterUserHelper.isInit = false;
        ReadTimeHelper.getInstance().articleReadTime = 0L;
    }

    @Test
    public void shortReadsAreHeldUntilTheyMakeAMinute() throws Exception {
        UserInfo user = AppHarness.registeredUser();
        assertNotNull(user);

        Article article = new Article();
        article.id = "1001";
        article.catid = "1";
        article.title = "新款手机续航测试：一天一充成为过去";
        article.url = server.url() + "/article/1001.html";

        read(article, 35);
        AppHarness.await(() -> false);
        assertEquals(0, readMinutes(user));

        read(article, 35);
        assertTrue(AppHarness.await(() -> readMinutes(user) == 1));
        // the app clears its held seconds on its io thread once the backend has taken them
        assertTrue(AppHarness.await(() -> ReadTimeHelper.getInstance().articleReadTime == 0L));
    }

    @Test
    public void aTabsStayReachesTheCollector() throws Exception {
        // a phone on WiFi (network state is granted at install); the app's start after the agreement: its
        // services, Sensors among them, then home
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        PrefernceUtils.setBoolean(0, true);
        LauncherHelper.initZqService(true);
        assertTrue(AppHarness.await(() -> !(SensorsDataAPI.sharedInstance() instanceof SensorsDataAPIEmptyImplementation)));
        // the services started a minute before home shows its first tab
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        HomeActivity home = AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // half a minute on the mine tab, then the news; the SDK sends what it holds every 15 s
        home.findViewById(R.id.rl_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        home.findViewById(R.id.rl_tab_news).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        JsonObject[] stay = new JsonObject[1];
        assertTrue(AppHarness.await(() -> {
            JsonArray events = JsonParser.parseString(get(server.url() + "/sa/events?event=moduleDuration")).getAsJsonObject().getAsJsonArray("events");
            for (int i = 0; i < events.size(); i++) {
                JsonObject p = events.get(i).getAsJsonObject().getAsJsonObject("properties");
                if ("我的".equals(p.get("module_name").getAsString())) stay[0] = p;
                // every stay, the first after the launch too, is timed from when home showed its tab
                long each = Long.parseLong(p.get("event_duration").getAsString());
                assertTrue(p.toString(), each >= 0 && each < 45_000);
            }
            return stay[0] != null;
        }));
        long ms = Long.parseLong(stay[0].get("event_duration").getAsString());
        assertTrue(String.valueOf(ms), ms >= 30_000 && ms < 45_000);
    }

    private static String get(String url) {
        try {
            return AppHarness.get(url);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void crashCaptureSwallowsOnlyRemoteFailures() {
        GlobalCrashCapture capture = GlobalCrashCapture.instance();
        assertTrue(capture.ignoreException(new RemoteException("binder gone")));
        assertFalse(capture.ignoreException(new NullPointerException("bug")));
        assertFalse(capture.ignoreException(new IllegalStateException()));
    }

    /** Opens the article as the feed does, stays, then goes back. */
    private void read(Article article, int seconds) {
        ContentCommonActivity.newInstanceForArticle(RuntimeEnvironment.getApplication(), article);
        Intent intent = AppHarness.nextStarted();
        assertNotNull(intent);
        ActivityController<ContentCommonActivity> page = Robolectric.buildActivity(ContentCommonActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        page.get().onBackPressed();
        page.pause().stop();
    }

    private int readMinutes(UserInfo user) {
        try (InputStream in = new URL(server.url() + "/v15/user/userdata.json?uid=" + user.uid + "&token=" + user.token).openStream()) {
            JsonObject o = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return o.getAsJsonObject("items").get("read_time_num").getAsInt();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

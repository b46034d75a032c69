package cn.callerio.news.ui.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.model.SpreadApp;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.service.download.DownSerivce;
import cn.callerio.news.service.webview.JSInterface;
import cn.callerio.news.service.webview.WebViewAdFragment;
import cn.callerio.news.service.webview.WebViewFragment;
import cn.callerio.news.service.webview.X5WebViewFragment;
import cn.callerio.news.third.FanYanWebActivity;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.video.video.StandardGSYVideoPlayer;
import cn.callerio.news.service.nav.NavHelper;
import cn.callerio.news.service.nav.NavInfo;
import cn.callerio.news.view.webview.DWebView;

/** The partner H5 pages (OpenWebViewActivity, VideoPlayFragment, X5WebViewFragment, FanYanWebActivity, the Xiaoman activity) open as the app opens them and answer the page's calls. */
@RunWith(RobolectricTestRunner.class)
public class PartnerPageTest {

    private MoreActivity host;

    @Before
    public void setUp() {
        AppHarness.agreed();
        host = Robolectric.buildActivity(MoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class)).setup().get();
        AppHarness.dropStarted();
    }

    /** What the page's dsBridge.call(method, data[, callback]) sends through window._dsbridge. */
    private static String pageCalls(DWebView web, String method, String argJson) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        assertNotNull(bridge);
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        return (String) call.invoke(bridge, method, argJson);
    }

    private static String evaluated(DWebView web, String expected) {
        String[] js = new String[1];
        assertTrue(expected, AppHarness.await(() -> (js[0] = shadowOf(web).getLastEvaluatedJavascript()) != null
                && js[0].contains(expected)));
        return js[0];
    }

    @Test
    public void letuOpensThePartnerPageWhichCallsTheApp() throws Exception {
        String page = AppHarness.backend().url() + "/h5/page.html";
        NavHelper.nav(host, NavInfo.getInfo("0", NavInfo.LE_TU, page, "0"));
        Intent intent = AppHarness.nextStarted();
        assertEquals(OpenWebViewActivity.class.getName(), intent.getComponent().getClassName());
        OpenWebViewActivity activity = AppHarness.launch(intent);
        DWebView web = activity.findViewById(R.id.dwebview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // the page hears that it became active
        evaluated(web, "DidBecomeActive");

        // checkAppInstalled answers through the page's callback: no such app here
        String ret = pageCalls(web, "checkAppInstalled", "{\"data\":\"com.example.none\",\"_dscbstub\":\"dscb1\"}");
        assertTrue(ret, ret.contains("\"code\":0"));
        String js = evaluated(web, "dscb1");
        assertTrue(js, js.contains("\"data\":0"));

        // openNewWebView opens the given page in a new partner page, this one staying
        String next = AppHarness.backend().url() + "/h5/page.html?next=1";
        pageCalls(web, "openNewWebView", "{\"data\":\"" + next + "\"}");
        Intent opened = AppHarness.nextStarted();
        assertEquals(OpenWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(next, opened.getStringExtra(OpenWebViewActivity.URL));
        assertFalse(activity.isFinishing());

        // downloadApp hands the app to the download service
        String apk = AppHarness.backend().url() + "/apk/partner.apk";
        pageCalls(web, "downloadApp", "{\"data\":{\"url\":\"" + apk + "\",\"title\":\"Partner\"}}");
        Intent[] started = new Intent[1];
        assertTrue(AppHarness.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null));
        assertEquals(DownSerivce.class.getName(), started[0].getComponent().getClassName());
        assertEquals(apk, ((SpreadApp) started[0].getParcelableExtra("app")).url);

        // an unknown method is refused; closeWebView closes the page
        assertTrue(pageCalls(web, "noSuchMethod", "{}").contains("-1"));
        pageCalls(web, "closeWebView", "{\"data\":\"\"}");
        assertTrue(AppHarness.await(activity::isFinishing));
    }

    /** An H5 page of the app's (WebViewFragment + WebJSManager) calling one of WebJSManager's handlers. */
    private static void appPageCalls(String handler, String data) throws Exception {
        MoreActivity page = AppHarness.h5Page(AppHarness.backend().url() + "/h5/page.html");
        Object bridge = shadowOf(((WebViewFragment) page.mFragment).mWebView).getJavascriptInterface("_ssNativeBridge");
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge, handler, data, "");
    }

    private static int coins(UserInfo user) throws Exception {
        JsonObject o = JsonParser.parseString(AppHarness.get(AppHarness.backend().url()
                + "/v15/user/userdata.json?uid=" + user.uid + "&token=" + user.token)).getAsJsonObject();
        return o.getAsJsonObject("items").get("score").getAsInt();
    }

    @Test
    public void openVideoPlaysTheVideoAndPaysTheWatchReward() throws Exception {
        UserInfo user = AppHarness.deviceUser("partner-video");
        String video = AppHarness.backend().url() + "/video/partner.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(video)),
                new ShadowMediaPlayer.MediaInfo(45_000, 0));
        int before = coins(user);
        appPageCalls("openVideo", "{\"url\":\"" + video + "\",\"need_reward\":1,\"reward_time\":1}");
        Intent intent = AppHarness.nextStarted();
        assertEquals(VideoPlayFragment.class.getName(), intent.getStringExtra(MoreActivity.CLASS_TAG));
        MoreActivity activity = AppHarness.launch(intent);
        VideoPlayFragment fragment = (VideoPlayFragment) activity.mFragment;
        assertEquals(video, fragment.getVideo_play_url());
        StandardGSYVideoPlayer player = fragment.requireView().findViewById(R.id.videoPlayer);
        assertTrue("player state " + player.getCurrentState(),
                AppHarness.await(() -> player.getCurrentState() == StandardGSYVideoPlayer.STATE_PLAYING));
        // after reward_time seconds the backend pays the watch reward
        assertTrue(AppHarness.await(() -> {
            try {
                return coins(user) == before + 100;
            } catch (Exception e) {
                return false;
            }
        }));
        fragment.requireView().findViewById(R.id.iv_back_white).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingTheVideoPageWhileItLoadsKeepsItPaused() throws Exception {
        String video = AppHarness.backend().url() + "/video/partner-slow.mp4";
        // the video takes 5 s to load
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(video)),
                new ShadowMediaPlayer.MediaInfo(45_000, 5_000));
        appPageCalls("openVideo", "{\"url\":\"" + video + "\"}");
        ActivityController<MoreActivity> page = Robolectric.buildActivity(MoreActivity.class, AppHarness.nextStarted()).setup();
        StandardGSYVideoPlayer player = ((VideoPlayFragment) page.get().mFragment).requireView().findViewById(R.id.videoPlayer);
        assertEquals(StandardGSYVideoPlayer.STATE_PREPARING, player.getCurrentState());

        // The user leaves the page before the video has loaded: it does not start behind it.
        page.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(StandardGSYVideoPlayer.STATE_PAUSED, player.getCurrentState());

        // Back on the page, the video plays.
        page.restart().resume();
        assertTrue(AppHarness.await(() -> player.getCurrentState() == StandardGSYVideoPlayer.STATE_PLAYING));
    }

    @Test
    public void openX5WebviewLoadsThePageTheH5PageNames() throws Exception {
        String page = AppHarness.backend().url() + "/h5/page.html?from=x5";
        appPageCalls("open_x5_webview", "{\"url\":\"" + page + "\"}");
        Intent intent = AppHarness.nextStarted();
        assertEquals(X5WebViewFragment.class.getName(), intent.getStringExtra(MoreActivity.CLASS_TAG));
        MoreActivity activity = AppHarness.launch(intent);
        com.tencent.smtt.sdk.WebView x5 = activity.mFragment.requireView().findViewById(R.id.x5webview);
        assertEquals(page, x5.getUrl());
        assertTrue(x5.getSettings().getJavaScriptEnabled());
        assertTrue(AppHarness.get(x5.getUrl()).contains("H5 page"));
    }

    @Test
    public void fanYanOpensTheConfiguredPageWhichAsksForTheUser() throws Exception {
        UserInfo user = AppHarness.deviceUser("partner-fanyan");
        // the app's start loads the configs; the ad config names the page
        AppConfigHelper.httpGetAppConfigVersion(null);
        assertTrue(AppHarness.await(() -> AppConfigHelper.geAdConfig().fan_yan_active_url != null));
        NavHelper.nav(host, NavInfo.getNativeInfo("to_fan_yan_active", ""));
        Intent intent = AppHarness.nextStarted();
        assertEquals(FanYanWebActivity.class.getName(), intent.getComponent().getClassName());
        FanYanWebActivity activity = AppHarness.launch(intent);
        BridgeWebView web = activity.findViewById(R.id.bridge_web_view);
        String page = AppHarness.backend().url() + "/h5/fan_yan.html";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertTrue(AppHarness.get(page).contains("天天集好运"));
        assertEquals("天天集好运", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // the page's WebViewJavascriptBridge.callHandler("lch_reward_sdk_native_js_obj_getUserId", "", cb)
        Object bridge = shadowOf(web).getJavascriptInterface("__nativeBridge");
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge, "lch_reward_sdk_native_js_obj_getUserId", "", "js1");
        String[] js = new String[1];
        assertTrue(AppHarness.await(() -> (js[0] = shadowOf(web).getLastEvaluatedJavascript()) != null
                && js[0].contains("_answer(\"js1\"")));
        assertTrue(js[0], js[0].contains(user.uid));

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void xiaomanOpensTheActivityPageWhoseCheckInstallTheAppAnswers() throws Exception {
        System.setProperty("callerio.xiaoman.url", AppHarness.backend().url());
        AppConfigHelper.httpGetAppConfigVersion(null);
        assertTrue(AppHarness.await(() -> AppConfigHelper.geAdConfig() != null));
        NavHelper.nav(host, NavInfo.getNativeInfo(NavInfo.TO_XIAOMAN_ACTIVE, "{\"xiao_man_active_placeId\":\"xm1\"}"));
        Intent intent = AppHarness.nextStarted();
        assertNotNull(intent);
        assertEquals(WebViewAdFragment.class.getName(), intent.getStringExtra(MoreActivity.CLASS_TAG));
        WebView web = ((WebViewAdFragment) AppHarness.<MoreActivity>launch(intent).mFragment).mWebView;
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith(AppHarness.backend().url() + "/activity/index?appKey="));
        assertTrue(AppHarness.get(page).contains("xiaoman.checkInstall('com.example.demogame')"));

        // the page's checkInstall reaches the app, which answers through the page's CheckInstall_Return
        AppHarness.installApp("com.example.demogame");
        ((JSInterface) shadowOf(web).getJavascriptInterface(WebViewAdFragment.JS_INTERFACE_NAME)).checkInstall("com.example.demogame");
        assertTrue(AppHarness.await(() -> "javascript:CheckInstall_Return(1)".equals(shadowOf(web).getLastLoadedUrl())));
    }
}

package com.drabevia.sdk.mduisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import app.ad.reward.NativeAdManager;
import app.ad.reward.SplashAdManager;
import cn.callerio.news.AppHarness;
import cn.callerio.news.model.UserInfo;
import com.drabevia.sdk.mduisdk.shouguan.MdJavaScriptInterface;
import server.BackendServer;

/** The news task's page shows the ads its settings name: an interstitial on entry, and after a page read a reward video whose results are handed to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TaskPageAdsTest.ShadowScriptWebView.class)
public class TaskPageAdsTest {

    /** Keeps every script the app runs in a page (Robolectric keeps only the last). */
    @Implements(WebView.class)
    public static class ShadowScriptWebView extends ShadowWebView {
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    private BackendServer server;
    private UserInfo user;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.taskSdkBackend();
        user = AppHarness.deviceUser("k4-device");
        ShadowScriptWebView.scripts.clear();
    }

    private static String dialogText(Dialog dialog) {
        return dialog == null ? "" : AppHarness.texts(dialog.getWindow().getDecorView(), new StringBuilder());
    }

    /** The events of the news-task ads the server holds for this user, as "type vendor adid" lines. */
    private String adEvents() {
        return adEvents(server, user);
    }

    /** The news-task ad events the server holds for a user, as "type vendor adid pos" lines. */
    static String adEvents(BackendServer server, UserInfo user) {
        try {
            JsonArray events = JsonParser.parseString(AppHarness.get(server.url() + "/api/xwzv/events?cid=585&cuid=" + user.uid))
                    .getAsJsonObject().getAsJsonArray("events");
            StringBuilder out = new StringBuilder();
            for (JsonElement e : events) {
                JsonObject o = e.getAsJsonObject();
                out.append(o.get("report_type").getAsString()).append(' ').append(o.get("vendor").getAsString())
                        .append(' ').append(o.get("adid").getAsString()).append(' ').append(o.get("pos_id").getAsString()).append('\n');
            }
            return out.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Opens the task wall of the given entrance and, from its button, the news task. */
    static Activity openNewsTask(int type) throws Exception {
        Activity wall = AppHarness.openTaskWall(type);
        assertNotNull(wall);
        ShadowWebView wallView = shadowOf(AppHarness.webView(wall.getWindow().getDecorView()));
        assertTrue(AppHarness.get(wallView.getLastLoadedUrl()).contains("midong.openNewsEarnTask(" + type + ",'xwz')"));
        ((MdJavaScriptInterface) wallView.getJavascriptInterface("midong")).openNewsEarnTask(type, "xwz");
        return AppHarness.launch(AppHarness.nextStarted());
    }

    @Test
    public void interstitialOnEntryThenRewardVideoAfterAPage() throws Exception {
        Activity task = openNewsTask(2);
        WebView page = AppHarness.webView(task.getWindow().getDecorView());

        // the interstitial the settings name for this entrance shows on entry, and the server hears of it
        assertTrue(AppHarness.await(() -> adEvents().contains("show pangle 500103 2")));
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial.isShowing());
        assertTrue(dialogText(interstitial).contains("Placeholder ad"));
        assertTrue(adEvents().startsWith("load_success pangle 500103 2\n"));
        interstitial.onBackPressed();
        assertTrue(AppHarness.await(() -> adEvents().contains("close pangle 500103 2")));

        // one page read: the gift dialog offers the video, then the video dialog with the reward and a countdown
        assertTrue(AppHarness.await(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("/api/ads/page/news?task=301")));
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertTrue(AppHarness.await(() -> AppHarness.screen(task).contains("1/2")));
        // the gift (it closes itself after a moment) leads to the video offer
        assertTrue(AppHarness.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.iv_gift) != null)));
        assertTrue(AppHarness.await(() -> dialogText(ShadowDialog.getLatestDialog()).contains("金币")
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog video = ShadowDialog.getLatestDialog();
        String offer = dialogText(video);
        assertTrue(offer, offer.contains("10") && offer.contains("金币"));

        // the user takes the video: it plays, and each event is handed to the page; the dialog closes
        video.findViewById(R.id.tv_video).performClick();
        assertTrue(AppHarness.await(() -> ShadowScriptWebView.scripts.toString().contains("receiveRewardVideoResult('close','pangle','500101')")));
        String scripts = ShadowScriptWebView.scripts.toString();
        int shown = scripts.indexOf("receiveRewardVideoResult('show','pangle','500101')");
        int rewarded = scripts.indexOf("receiveRewardVideoResult('reward','pangle','500101')");
        assertTrue(scripts, shown >= 0 && rewarded > shown);
        assertTrue(AppHarness.await(() -> !video.isShowing()));
        assertFalse(task.isFinishing());
        assertEquals(View.GONE, task.findViewById(R.id.rl_reward_time).getVisibility());
    }

    @Test
    public void otherEntrancesShowANativeAdInADialog() throws Exception {
        openNewsTask(4);

        // the settings of this entrance name a native ad in the page's own dialog instead of a platform interstitial
        assertTrue(AppHarness.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.banner_container) != null));
        Dialog insert = ShadowDialog.getLatestDialog();
        assertTrue(dialogText(insert).contains("Placeholder ad"));
        ImageView close = insert.findViewById(R.id.iv_close);
        assertNotNull(close.getDrawable());
        assertTrue(AppHarness.touch(close));
        assertFalse(insert.isShowing());
        assertEquals("", adEvents());
    }

    /** The newsfeedIds priority of an entrance's settings orders the native ads' platforms and leaves the splash's order as it was. */
    @Test
    public void newsFeedPriorityOrdersTheNativeAds() throws Exception {
        openNewsTask(6);
        try {
            // the platform at priority 1 is tried first
            assertTrue(AppHarness.await(() -> "GDT KS CSJ".equals(NativeAdManager.csjType + " " + NativeAdManager.gdtType + " " + NativeAdManager.ksType)));
            assertEquals("CSJ GDT KS", SplashAdManager.csjAdType + " " + SplashAdManager.gdtAdType + " " + SplashAdManager.ksAdType);
        } finally {
            NativeAdManager.csjType = "CSJ";
            NativeAdManager.gdtType = "GDT";
            NativeAdManager.ksType = "KS";
        }
    }
}

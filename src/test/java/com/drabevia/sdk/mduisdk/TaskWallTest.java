package com.drabevia.sdk.mduisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import cn.callerio.news.AppHarness;
import cn.callerio.news.model.UserInfo;
import com.drabevia.sdk.mduisdk.shouguan.MdJavaScriptInterface;
import server.BackendServer;

/** From the task wall the outside-news task opens, counts the pages read for their stay time and is paid. */
@RunWith(RobolectricTestRunner.class)
public class TaskWallTest {

    private BackendServer server;
    private UserInfo user;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.taskSdkBackend();
        user = AppHarness.deviceUser("k2-device");
    }

    @Test
    public void newsTaskCountsPagesAndIsPaid() throws Exception {
        Activity wall = AppHarness.openTaskWall(1);
        assertNotNull(wall);
        ShadowWebView wallView = shadowOf(AppHarness.webView(wall.getWindow().getDecorView()));
        String wallUrl = wallView.getLastLoadedUrl();
        assertTrue(wallUrl, wallUrl.startsWith(server.url() + "/api/ads/page/task?type=1&"));
        // the wall page's button calls the bridge: midong.openNewsEarnTask(1,'xwz')
        assertTrue(AppHarness.get(wallUrl).contains("midong.openNewsEarnTask(1,'xwz')"));
        ((MdJavaScriptInterface) wallView.getJavascriptInterface("midong")).openNewsEarnTask(1, "xwz");

        Activity task = AppHarness.launch(AppHarness.nextStarted());
        WebView page = AppHarness.webView(task.getWindow().getDecorView());
        assertTrue(AppHarness.await(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("/api/ads/page/news?task=301")));
        assertTrue(AppHarness.screen(task).contains("阅读资讯赚金币"));

        // two pages, each shown for its stay time (the web engine reports each page loaded)
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertTrue(AppHarness.await(() -> AppHarness.screen(task).contains("1/2")));
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertTrue(AppHarness.await(() -> AppHarness.screen(task).contains("继续下个任务，可获得20金币")));

        JsonObject earned = JsonParser.parseString(AppHarness.get(server.url() + "/api/cps/points?cid=585&cuid=" + user.uid)).getAsJsonObject();
        assertEquals(10, earned.get("points").getAsInt());
        assertEquals("1", earned.getAsJsonObject("access_pos").get("301").getAsString());
    }

    /** Opens the news task from the wall of entrance 1: its page, once a task's page is loaded in it. */
    private static WebView newsTaskPage() throws Exception {
        Activity wall = AppHarness.openTaskWall(1);
        assertNotNull(wall);
        ShadowWebView wallView = shadowOf(AppHarness.webView(wall.getWindow().getDecorView()));
        ((MdJavaScriptInterface) wallView.getJavascriptInterface("midong")).openNewsEarnTask(1, "xwz");
        Activity task = AppHarness.launch(AppHarness.nextStarted());
        WebView page = AppHarness.webView(task.getWindow().getDecorView());
        assertTrue(AppHarness.await(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("/api/ads/page/news?task=")));
        AppHarness.dropStarted();
        return page;
    }

    @Test
    public void qqMiniProgramLinkOpensQqOnce() throws Exception {
        WebView page = newsTaskPage();
        // the page goes to a QQ mini program: QQ is asked to open it, and nothing else is started
        String link = "mqqapi://microapp/open?mini_appid=1109&url=pages%2Findex";
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        Intent qq = AppHarness.nextStarted();
        assertNotNull(qq);
        assertEquals(link, qq.getDataString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void closingADetailPageGoesBackToItsListPage() throws Exception {
        WebView page = newsTaskPage();
        // the detail page closes and names its list page (a channel keyword in it): that page is loaded as given
        String list = shadowOf(page).getLastLoadedUrl() + "&kw=%E6%96%B0%E9%97%BB";
        String close = "mdtec://newDetailPageClose?listPageUrl=" + URLEncoder.encode(list, StandardCharsets.UTF_8);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, close);
        assertEquals(list, shadowOf(page).getLastLoadedUrl());
    }
}

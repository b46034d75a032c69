package com.drabevia.sdk.mduisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import ad.sdk.model.AdManager;
import cn.callerio.news.AppHarness;
import cn.callerio.news.MyApp;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.service.nav.NavHelper;
import cn.callerio.news.service.nav.NavInfo;
import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.drabevia.sdk.mduisdk.shouguan.MdJavaScriptInterface;
import server.BackendServer;

/** K3: a CPA try-app task from the wall downloads the app from the server, asks to install it and reports each step. */
@RunWith(RobolectricTestRunner.class)
public class CpaTryAppTest {

    private BackendServer server;
    private Application app;
    private UserInfo user;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.backend();
        System.setProperty("callerio.adsdk.url", server.url());
        app = RuntimeEnvironment.getApplication();
        AdManager.instance = null;
        PrefernceUtils.setBoolean(0, true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JsonObject reg = JsonParser.parseString(get(server.url() + "/v3/user/log/config.json?clientudid=k3-device")).getAsJsonObject();
        user = new UserInfo();
        user.uid = reg.get("uid").getAsString();
        user.token = reg.get("token").getAsString();
        MyApp.setUserInfo(user);
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** The system web view the page is shown in (the X5 view wraps one). */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void tryAppTaskDownloadsInstallsAndReports() throws Exception {
        MoreActivity host = Robolectric.buildActivity(MoreActivity.class, new Intent(app, MoreActivity.class)).setup().get();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the app's start opened
        }
        NavHelper.nav(host, NavInfo.getNativeInfo("open_yuyuetui", "{\"type\":\"3\"}"));
        Intent wallIntent = AppHarness.nextStarted();
        assertNotNull(wallIntent);
        Activity wall = AppHarness.launch(wallIntent);
        ShadowWebView wallView = shadowOf(webView(wall.getWindow().getDecorView()));
        String wallUrl = wallView.getLastLoadedUrl();
        assertTrue(wallUrl, wallUrl.startsWith(server.url() + "/api/ads/page/cpa?"));
        // the page's task button: midong.openAndMonitorCpa('<task link>')
        String page = get(wallUrl);
        int at = page.indexOf("openAndMonitorCpa('") + "openAndMonitorCpa('".length();
        ((MdJavaScriptInterface) wallView.getJavascriptInterface("midong")).openAndMonitorCpa(page.substring(at, page.indexOf("')", at)));

        Intent install = AppHarness.nextStarted();
        assertNotNull("the downloaded app is handed to the installer", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        java.io.File apk = new java.io.File(app.getExternalFilesDir(null), "Download/701.apk");
        assertTrue(apk.length() > 0);
        String status = get(server.url() + "/api/cpa/status?cid=585&cuid=" + user.uid + "&applinkid=701");
        assertTrue(status, AppHarness.await(() -> {
            try {
                String s = get(server.url() + "/api/cpa/status?cid=585&cuid=" + user.uid + "&applinkid=701");
                return s.contains("\"0\"") && s.contains("\"1\"") && s.contains("\"2\"");
            } catch (Exception e) {
                return false;
            }
        }));
    }
}

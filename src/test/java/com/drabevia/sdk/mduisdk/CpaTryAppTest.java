package com.drabevia.sdk.mduisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import ad.monitor.report.DownloadApkManager;
import cn.callerio.news.AppHarness;
import cn.callerio.news.model.UserInfo;
import com.drabevia.sdk.mduisdk.permission.AppListActivity;
import com.drabevia.sdk.mduisdk.shouguan.MdJavaScriptInterface;
import server.BackendServer;

/** A CPA try-app task from the wall downloads the app from the server, asks to install it and reports each step. */
@RunWith(RobolectricTestRunner.class)
public class CpaTryAppTest {

    private BackendServer server;
    private Application app;
    private UserInfo user;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.taskSdkBackend();
        app = RuntimeEnvironment.getApplication();
        user = AppHarness.deviceUser("k3-device");
    }

    @Test
    public void tryAppTaskDownloadsInstallsAndReports() throws Exception {
        Activity wall = AppHarness.openTaskWall(3);
        assertNotNull(wall);
        ShadowWebView wallView = shadowOf(AppHarness.webView(wall.getWindow().getDecorView()));
        String wallUrl = wallView.getLastLoadedUrl();
        assertTrue(wallUrl, wallUrl.startsWith(server.url() + "/api/ads/page/cpa?"));
        // the page's task button: midong.openAndMonitorCpa('<task link>')
        String page = AppHarness.get(wallUrl);
        int at = page.indexOf("openAndMonitorCpa('") + "openAndMonitorCpa('".length();
        String link = page.substring(at, page.indexOf("')", at));
        ((MdJavaScriptInterface) wallView.getJavascriptInterface("midong")).openAndMonitorCpa(link);

        // The SDK downloads on its worker threads and hands the file to the installer from there, before
        // it marks the download done (Robolectric records an activity started from any thread): first the
        // whole file and the downloader idle, then the installer's intent.
        java.io.File apk = new java.io.File(app.getExternalFilesDir(null), "Download/701.apk");
        int size = AppHarness.get(Uri.parse(link).getQueryParameter("description")).getBytes(StandardCharsets.UTF_8).length;
        DownloadApkManager downloads = DownloadApkManager.instance;
        assertNotNull("the task starts a download", downloads);
        assertTrue("downloaded " + apk.length() + " of " + size + " bytes",
                AppHarness.await(() -> downloads.downloadingUrls.isEmpty() && apk.length() == size));
        Intent install = AppHarness.nextStarted();
        assertNotNull("the downloaded app is handed to the installer", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(apk.length() > 0);
        String status = AppHarness.get(server.url() + "/api/cpa/status?cid=585&cuid=" + user.uid + "&applinkid=701");
        assertTrue(status, AppHarness.await(() -> {
            try {
                String s = AppHarness.get(server.url() + "/api/cpa/status?cid=585&cuid=" + user.uid + "&applinkid=701");
                return s.contains("\"0\"") && s.contains("\"1\"") && s.contains("\"2\"");
            } catch (Exception e) {
                return false;
            }
        }));
    }

    /** Where the device has a usage-access settings page and the app lacks the access, the task first guides the user there. */
    @Test
    public void withoutUsageAccessTheTaskShowsTheGuideFirst() throws Exception {
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.UsageAccessSettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), settings);
        Activity wall = AppHarness.openTaskWall(3);
        assertNotNull(wall);
        ShadowWebView wallView = shadowOf(AppHarness.webView(wall.getWindow().getDecorView()));
        String page = AppHarness.get(wallView.getLastLoadedUrl());
        int at = page.indexOf("openAndMonitorCpa('") + "openAndMonitorCpa('".length();
        String link = page.substring(at, page.indexOf("')", at));
        MdJavaScriptInterface midong = (MdJavaScriptInterface) wallView.getJavascriptInterface("midong");
        midong.openAndMonitorCpa(link);

        // the system's usage-access page, with the guide over it; nothing is downloaded yet
        Intent guideIntent = AppHarness.nextStarted(); // the most recent first
        assertEquals(AppListActivity.class.getName(), guideIntent.getComponent().getClassName());
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, AppHarness.nextStarted().getAction());
        assertFalse(new java.io.File(app.getExternalFilesDir(null), "Download/701.apk").exists());
        Activity guide = AppHarness.launch(guideIntent);
        String label = app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString();
        assertTrue(AppHarness.screen(guide).contains(label));
        // the guide scrolls to this app, shows the switch turned on, then closes itself
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("滑动找到" + label + "，点击进入设置页", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ShadowToast.showedToast("点击开启【允许查看使用权限权限】"));
        assertTrue(guide.isFinishing());

        // once the user has turned the access on, the page's bridge reports it
        assertFalse(midong.isUsageAccessPermission());
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(app.getPackageName()).setFirstTimeStamp(1).setLastTimeStamp(System.currentTimeMillis() - 1000).build());
        assertTrue(midong.isUsageAccessPermission());
    }

    /** Where storage is not allowed yet, the page asks for it through the bridge; once the user allows what is asked, the page has it. */
    @Test
    public void thePageGetsStorageOnceTheUserAllowsIt() throws Exception {
        Activity wall = AppHarness.openTaskWall(3);
        assertNotNull(wall);
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MdJavaScriptInterface midong = (MdJavaScriptInterface) shadowOf(AppHarness.webView(wall.getWindow().getDecorView()))
                .getJavascriptInterface("midong");
        assertFalse(midong.isWritePermission());
        midong.applyWritePermission();
        ShadowActivity.PermissionsRequest asked = shadowOf(wall).getLastRequestedPermission();
        assertNotNull(asked);
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        assertTrue(midong.isWritePermission());
    }
}

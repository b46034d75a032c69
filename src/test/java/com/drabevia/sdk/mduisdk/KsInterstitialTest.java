package com.drabevia.sdk.mduisdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import cn.callerio.news.AppHarness;
import cn.callerio.news.model.UserInfo;
import com.drabevia.sdk.mduisdk.shouguan.MdJavaScriptInterface;
import server.BackendServer;

/** D2: the news task of an entrance whose settings name a KS interstitial shows it through the Kuaishou SDK and reports show, click and close. */
@RunWith(RobolectricTestRunner.class)
public class KsInterstitialTest {

    private BackendServer server;
    private UserInfo user;

    @Before
    public void setUp() throws Exception {
        ShadowLog.stream = System.out;
        server = AppHarness.taskSdkBackend();
        user = AppHarness.deviceUser("ks-device");
    }

    /** The news-task ad events the server holds for this user, as "type vendor adid pos" lines. */
    private String adEvents() {
        return TaskPageAdsTest.adEvents(server, user);
    }

    @Test
    public void ksInterstitialOnEntry() throws Exception {
        // The task wall of entrance 5, then its news task, as the wall page's button opens it.
        Activity wall = AppHarness.openTaskWall(5);
        assertNotNull(wall);
        ShadowWebView wallView = shadowOf(AppHarness.webView(wall.getWindow().getDecorView()));
        assertTrue(AppHarness.get(wallView.getLastLoadedUrl()).contains("midong.openNewsEarnTask(5,'xwz')"));
        ((MdJavaScriptInterface) wallView.getJavascriptInterface("midong")).openNewsEarnTask(5, "xwz");
        AppHarness.launch(AppHarness.nextStarted());

        // This entrance's settings name the interstitial on KS alone: the Kuaishou SDK loads and shows it.
        assertTrue(adEvents(), AppHarness.await(() -> adEvents().contains("show ks 900103 5")));
        assertTrue(adEvents(), adEvents().startsWith("load_success ks 900103 5\n"));
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(interstitial.isShowing());
        String shown = AppHarness.texts(interstitial.getWindow().getDecorView(), new StringBuilder());
        assertTrue(shown, shown.contains("Placeholder ad"));
        // A tap on the ad is reported; closing it is reported and dismisses it.
        ViewGroup content = interstitial.findViewById(android.R.id.content);
        content.getChildAt(0).performClick();
        assertTrue(adEvents(), AppHarness.await(() -> adEvents().contains("click ks 900103 5")));
        interstitial.onBackPressed();
        assertFalse(interstitial.isShowing());
        assertTrue(adEvents(), AppHarness.await(() -> adEvents().contains("close ks 900103 5")));
    }
}

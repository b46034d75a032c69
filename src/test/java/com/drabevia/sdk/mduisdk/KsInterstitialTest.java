package com.drabevia.sdk.mduisdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import cn.callerio.news.AppHarness;
import cn.callerio.news.model.UserInfo;
import server.BackendServer;

/** The news task of an entrance whose settings name a KS interstitial shows it through the Kuaishou SDK, also after an entrance on CSJ, and reports show, click and close. */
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
        // Entrance 2's news task first (its interstitial is on CSJ), then entrance 5's, each from its wall's button.
        assertNotNull(TaskPageAdsTest.openNewsTask(2));
        assertTrue(adEvents(), AppHarness.await(() -> adEvents().contains("show pangle 500103 2")));
        ShadowDialog.getLatestDialog().onBackPressed();
        assertNotNull(TaskPageAdsTest.openNewsTask(5));

        // This entrance's settings name the interstitial on KS alone: the Kuaishou SDK loads and shows it, not CSJ.
        assertTrue(adEvents(), AppHarness.await(() -> adEvents().contains("show ks 900103 5")));
        assertTrue(adEvents(), adEvents().contains("load_success ks 900103 5\n") && !adEvents().contains("pangle 500103 5"));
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

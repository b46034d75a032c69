package cn.callerio.news.view.dialog.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.callerio.news.AppHarness;
import cn.callerio.news.MyApp;
import cn.callerio.news.ui.homearticle.dialog.CommonRewardAdSample;
import cn.callerio.news.ui.usercenter.activity.UserInfoActivity;
import server.BackendServer;

/** M5: watch a reward video (through the ad stand-ins) and get the backend's coins with the reward dialog. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.agreed();
    }

    private String coins() throws Exception {
        return AppHarness.userInfo(AppHarness.auth(MyApp.getUser())).get("score").getAsString();
    }

    @Test
    public void watchedVideoPaysCoinsAndShowsReward() throws Exception {
        AppHarness.login();
        Activity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();

        // What the H5 bridge's video call does: fetch the ads, play one, claim the reward on close.
        Object[] paid = new Object[1];
        RewardBuilder.Companion.fetchRewardDialogFromWeb(activity, "right_corner_video", "",
                data -> paid[0] = data, () -> paid[0] = "failed");
        assertTrue(AppHarness.await(() -> paid[0] != null));
        assertTrue(String.valueOf(paid[0]), String.valueOf(paid[0]).contains("100"));
        assertEquals("100", coins());

        assertTrue(AppHarness.await(() -> ShadowDialog.getLatestDialog() instanceof CommonRewardAdSample));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = AppHarness.texts(dialog.getWindow().getDecorView(), new StringBuilder());
        assertTrue(shown, shown.contains("+100金币"));
    }
}

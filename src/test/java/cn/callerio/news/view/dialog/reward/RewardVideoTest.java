package cn.callerio.news.view.dialog.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.callerio.news.AppHarness;
import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.ui.homearticle.dialog.CommonRewardAdSample;
import cn.callerio.news.ui.homearticle.dialog.Home7DayDialog;
import cn.callerio.news.ui.homearticle.dialog.HomeTaskCenterBubbleRewardDialog;
import cn.callerio.news.ui.taskcenter.fragment.TaskCenterFragment;
import cn.callerio.news.ui.usercenter.activity.UserInfoActivity;
import server.BackendServer;

/** Watch a reward video (through the ad stand-ins) and get the backend's coins with the reward dialog. */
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

    /** The task centre's coin bubble, doubled by a video from its reward dialog. */
    @Test
    public void bubbleCoinsDoubledAfterAVideo() throws Exception {
        // a returning user on the task centre tab
        String auth = AppHarness.returningUser();
        TaskCenterFragment centre = AppHarness.taskCentre();
        if (AppHarness.await(() -> ShadowDialog.getLatestDialog() instanceof Home7DayDialog)) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertTrue(AppHarness.await(() -> centre.headerViewHolder != null && centre.headerViewHolder.getBubbles().size() == 3
                && centre.headerViewHolder.getBubbles().get(0).isShown()));
        int coins = AppHarness.userInfo(auth).get("score").getAsInt();
        centre.headerViewHolder.getBubbles().get(0).performClick();
        assertTrue(AppHarness.await(() -> ShadowDialog.getLatestDialog() instanceof HomeTaskCenterBubbleRewardDialog));
        TextView more = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_earn_more);
        assertEquals("看视频再领金币", more.getText().toString());
        assertEquals(coins + 20, AppHarness.userInfo(auth).get("score").getAsInt());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        more.performClick();
        assertTrue(AppHarness.await(() -> AppHarness.userInfo(auth).get("score").getAsInt() == coins + 40));
    }
}

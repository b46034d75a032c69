package cn.callerio.news.mob.helper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.service.webview.WebViewFragment;
import cn.callerio.news.third.ad.common.AdPosition;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.homearticle.dialog.HomeTaskCenterBubbleRewardDialog;
import cn.callerio.news.ui.homearticle.dialog.CommonRewardResultDialog;
import cn.callerio.news.ui.taskcenter.fragment.TaskCenterFragment;
import cn.callerio.news.utils.TransformUtil;
import cn.callerio.news.view.BubbleView;
import server.BackendServer;

/** The interstitial the reward names shows when the user closes the reward result dialog. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    private BackendServer server;
    private UserInfo user;

    @Before
    public void setUp() {
        server = AppHarness.agreed();
    }

    /** A logged-in user, the ad config fetched and the app's ad init run, as on a launch. */
    private void loggedInWithAds() throws Exception {
        user = AppHarness.login();
        assertTrue(AppHarness.startAds());
    }

    private static String shown(Dialog dialog) {
        return AppHarness.texts(dialog.getWindow().getDecorView(), new StringBuilder());
    }

    @Test
    public void interstitialAfterRewardResult() throws Exception {
        loggedInWithAds();
        MoreActivity activity = AppHarness.h5Page(server.url() + "/h5/page.html");
        Object pageSide = shadowOf(((WebViewFragment) activity.mFragment).mWebView).getJavascriptInterface("_ssNativeBridge");
        Method send = pageSide.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);

        // the page plays a reward video; the backend's reward names the interstitial to show after it
        String slot = "{\"ad_type\":\"gdt\",\"app_id\":\"app-gdt\",\"position_id\":\"reward-gdt\"}";
        send.invoke(pageSide, "show_reward_video_and_sign", new JSONObject().put("rewardVideoSlot", slot)
                .put("action", "h5_video").put("extra", "").put("param", "").toString(), "cb_1");
        assertTrue(AppHarness.await(() -> ShadowDialog.getLatestDialog() instanceof CommonRewardResultDialog));
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(shown(result), shown(result).contains("100"));

        result.findViewById(R.id.btnNextContainer).performClick();
        assertTrue(AppHarness.await(() -> ShadowDialog.getLatestDialog() != result
                && ShadowDialog.getLatestDialog().isShowing() && shown(ShadowDialog.getLatestDialog()).contains("Placeholder ad")));
    }

    private int score() throws Exception {
        return AppHarness.userInfo(AppHarness.auth(user)).get("score").getAsInt();
    }

    /** A task-centre coin bubble answered with the full-screen video, then the interstitial after it. */
    @Test
    public void fullScreenVideoThenInterstitialAfterBubble() throws Exception {
        loggedInWithAds();
        TaskCenterFragment centre = AppHarness.taskCentre();
        assertTrue(AppHarness.await(() -> centre.headerViewHolder != null && centre.headerViewHolder.getBubbles().size() == 3
                && centre.headerViewHolder.getBubbles().get(2).isShown()));
        int coins = score();

        // the third bubble (50 coins) is followed by the full-screen video; when it has played, the interstitial shows
        BubbleView bubble = centre.headerViewHolder.getBubbles().get(2);
        bubble.performClick();
        assertTrue(AppHarness.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shown(ShadowDialog.getLatestDialog()).contains("Placeholder ad")));
        assertTrue(FullScreenVideoHelper.INSTANCE.getMobFullScreenVideo() != null);
        assertTrue(score() == coins + 50);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertTrue(!(d instanceof HomeTaskCenterBubbleRewardDialog));
        }
    }

    /** CSJ has no full-screen video; its refusal reaches the caller on the main thread, which closes the loading and runs the fallback. */
    @Test
    public void fullScreenVideoRefusedRunsFallback() throws Exception {
        loggedInWithAds();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ArrayList<AdPosition> csj = new ArrayList<>(Collections.singletonList(new AdPosition("csj-standin", "full-screen-csj", "toutiao")));
        boolean[] fallback = new boolean[1];
        FullScreenVideoHelper.INSTANCE.loadFullScreenVideo(home, TransformUtil.INSTANCE.transformSlotConfig(csj, 1), null, null, null, () -> fallback[0] = Looper.myLooper() == Looper.getMainLooper());
        assertTrue(AppHarness.await(() -> fallback[0]));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}

package cn.callerio.news.ui.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTADManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import cn.callerio.news.AppHarness;
import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.helper.RegisterUserHelper;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.homearticle.dialog.CommonRewardResultDialog;
import cn.callerio.news.ui.homearticle.dialog.HomeBubbleRewardRedPacketDialog;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.ui.splash.helper.LauncherHelper;
import cn.callerio.news.ui.wifi.adapter.HomeWifiHeaderHolder;
import cn.callerio.news.ui.wifi.activity.HomeWifiFragment;
import cn.callerio.news.view.home.HomeHelper;

/** The WiFi tab's red box pays its coins in the reward result dialog, whose bottom ad (DialogDialogMaterialHelper) shows, counts down, then closes. */
@RunWith(RobolectricTestRunner.class)
// A phone's screen (360x640dp): the dialog with its bottom ad is taller than Robolectric's default
// 320x470dp, below which its close icon would lie off the screen.
@Config(qualifiers = "w360dp-h640dp")
public class RewardResultAdTest {

    @Before
    public void setUp() {
        AppHarness.agreed();
        // What the splash does on start: the device registered, the server's configs, then the ad platforms.
        boolean[] done = new boolean[2];
        RegisterUserHelper.checkUserIdIsEmpty(() -> done[0] = true);
        assertTrue(AppHarness.await(() -> done[0] && !TextUtils.isEmpty(MyApp.getUser().uid)));
        AppConfigHelper.httpGetAppConfigVersion(() -> done[1] = true);
        assertTrue(AppHarness.await(() -> done[1] && AppConfigHelper.appAdConfig != null
                && AppConfigHelper.appAdConfig.getYlh_appid() != null));
        LauncherHelper.initialMob(true);
        assertTrue(AppHarness.await(() -> GDTADManager.getInstance().isInitialized()));
    }

    private static CommonRewardResultDialog resultDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CommonRewardResultDialog && d.isShowing()) return (CommonRewardResultDialog) d;
        }
        return null;
    }

    /** A new user signed in on the WiFi tab, its header once the server's task data shows today's red box not taken yet. */
    private static HomeWifiHeaderHolder redBox() {
        WifiListTest.signIn();
        HomeActivity home = WifiListTest.openWifiTab();
        HomeWifiFragment f = WifiListTest.wifiFragment(home);
        HomeWifiHeaderHolder[] header = new HomeWifiHeaderHolder[1];
        // The server's task data: today's red box is not taken yet.
        assertTrue(AppHarness.await(() -> {
            try {
                header[0] = WifiListTest.header(f);
            } catch (Exception e) {
                return false;
            }
            return header[0] != null && header[0].getBinding().imgRedBox.getVisibility() == View.VISIBLE;
        }));
        return header[0];
    }

    /** The stand-in's data file replaced whole (it reads a data file anew when it changes). */
    private static void write(Path file, String data) throws Exception {
        Path next = Files.createTempFile(file.getParent(), "next", ".tmp");
        Files.write(next, data.getBytes(StandardCharsets.UTF_8));
        Files.move(next, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    @Test
    public void redBoxResultShowsBottomAdThenCloses() throws Exception {
        HomeWifiHeaderHolder[] header = {redBox()};
        List<String> reported = AppHarness.adEvents();
        assertNotNull(reported);
        int before = WifiListTest.backendCoins();

        header[0].getBinding().llayoutRedBox.performClick();
        CommonRewardResultDialog[] shown = new CommonRewardResultDialog[1];
        assertTrue(AppHarness.await(() -> (shown[0] = resultDialog()) != null));
        CommonRewardResultDialog dialog = shown[0];
        assertEquals(before + 88, WifiListTest.backendCoins());
        ViewGroup ad = dialog.findViewById(R.id.adContainer);
        // The bottom ad from the ad stand-in, reported shown; the countdown instead of the close icon.
        assertTrue(AppHarness.await(() -> ad.getChildCount() > 0 && ad.isShown()));
        String texts = AppHarness.texts(dialog.getWindow().getDecorView(), new StringBuilder());
        assertTrue(texts, texts.contains("88") && texts.contains("Placeholder ad") && (texts.contains("3s") || texts.contains("2s")));
        assertTrue(reported.toString(), AppHarness.await(() -> reported.contains("show YLH red-envelope-result")));
        ImageView close = dialog.findViewById(R.id.ivClose);
        TextView countDown = dialog.findViewById(R.id.countDownTimeTv);
        assertEquals(View.GONE, close.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btnNextContainer).getVisibility());

        // Once the countdown has run out the close icon shows; it closes the dialog.
        assertTrue(AppHarness.await(() -> close.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, countDown.getVisibility());
        assertNotNull(close.getDrawable());
        assertTrue(AppHarness.touch(close));
        assertTrue(!dialog.isShowing());
        // Taken for today: the refreshed task data hides the red box.
        assertTrue(AppHarness.await(() -> header[0].getBinding().imgRedBox.getVisibility() == View.GONE));
    }

    @Test
    public void articleRedPacketShowsTheDaysCountAndRunsItsButton() throws Exception {
        // tasks.json's reward_dialogs.wifi_red picks the article red packet (wifi_red_limit 1 a day).
        Path tasks = Paths.get("stubs/server/data/tasks.json");
        String data = new String(Files.readAllBytes(tasks), StandardCharsets.UTF_8);
        write(tasks, data.replace("\"wifi_red\": \"ad_red_envelope_img\"", "\"wifi_red\": \"ad_red_envelope_article\""));
        try {
            HomeWifiHeaderHolder header = redBox();
            int before = WifiListTest.backendCoins();
            assertTrue(AppHarness.scrollToAndTouch(header.getBinding().llayoutRedBox));
            Dialog[] shown = new Dialog[1];
            assertTrue(AppHarness.await(() -> (shown[0] = ShadowDialog.getLatestDialog()) instanceof HomeBubbleRewardRedPacketDialog && shown[0].isShowing()));
            assertEquals(before + 88, WifiListTest.backendCoins());
            String texts = AppHarness.texts(shown[0].getWindow().getDecorView(), new StringBuilder());
            String left = ((TextView) shown[0].findViewById(R.id.tv_reward_limit_count_down)).getText().toString();
            assertTrue(texts, texts.contains("1/1") && texts.contains("去看文章") && left.matches("\\d\\d:\\d\\d:\\d\\d") && !left.equals("00:00:00"));
            // Its button (tasks.json wifi_red_button, read_article) opens the news tab.
            AppHarness.dropStarted();
            assertTrue(AppHarness.touch(shown[0].findViewById(R.id.btn_next)));
            Intent page = AppHarness.nextStarted();
            assertNotNull(page);
            assertEquals(HomeActivity.TAB_IDS[HomeHelper.news_tab_position], page.getIntExtra("tabPosition", -1));
        } finally {
            write(tasks, data);
        }
    }
}

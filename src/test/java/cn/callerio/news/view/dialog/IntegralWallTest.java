package cn.callerio.news.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.homearticle.dialog.CommonRewardAdSample;
import cn.callerio.news.ui.taskcenter.fragment.TaskCenterFragment;
import cn.callerio.news.ui.usercenter.activity.LoginByPhoneTest;
import cn.callerio.news.view.home.HomeHelper;

/** The task centre's install-apps entry: the wall's dialog opens the installed app, and a long enough trial pays its coins. */
@RunWith(RobolectricTestRunner.class)
public class IntegralWallTest {

    private static final String PKG = "com.example.demogame";
    private String auth;

    @Before
    public void setUp() throws Exception {
        AppHarness.agreed();
        auth = AppHarness.returningUser();
        LoginByPhoneTest.call("v5/user/sign.json", auth);
        // The wall's app is on the phone already (downloaded and installed by the system).
        AppHarness.installApp(PKG);
    }

    private int coins() {
        return AppHarness.userInfo(auth).get("score").getAsInt();
    }

    @Test
    public void openingTheAppLongEnoughPaysItsCoins() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("tabPosition", HomeActivity.TAB_IDS[HomeHelper.task_center_tab_position]);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, open).setup();
        TaskCenterFragment centre = (TaskCenterFragment) home.get().getSupportFragmentManager()
                .findFragmentByTag(TaskCenterFragment.class.getName());
        RecyclerView grid = centre.headerViewHolder.getActionRcy();
        assertTrue(AppHarness.await(() -> AppHarness.taskCentreTool(grid, "装应用") != null));
        AppHarness.taskCentreTool(grid, "装应用").performClick();

        assertTrue(AppHarness.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.pb_integral_wall_progress) != null));
        Dialog wall = ShadowDialog.getLatestDialog();
        String shown = AppHarness.texts(wall.getWindow().getDecorView(), new StringBuilder());
        assertTrue(shown, shown.contains("示例游戏"));
        assertTrue(shown, shown.contains("500"));

        // "Open now": the app starts, home goes to the background for longer than the trial time.
        int before = coins();
        wall.findViewById(R.id.pb_integral_wall_progress).performClick();
        Intent app = AppHarness.nextStarted();
        assertNotNull(app);
        assertEquals(PKG, app.getComponent().getPackageName());
        home.pause().stop();
        Thread.sleep(4000);
        home.restart().start().resume();

        // The coins are paid, the wall closes and the reward dialog (closing itself after 3 s) shows them.
        assertTrue(AppHarness.await(() -> ShadowDialog.getLatestDialog() instanceof CommonRewardAdSample));
        TextView reward = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_coin);
        assertEquals("+500金币", reward.getText().toString());
        assertEquals(before + 500, coins());
        assertTrue(!wall.isShowing());

        // every app paid: back on the task centre, the wall is listed no more
        home.pause().resume();
        assertTrue(AppHarness.await(() -> AppHarness.taskCentreTool(grid, "去提现") != null && AppHarness.taskCentreTool(grid, "装应用") == null));
    }
}

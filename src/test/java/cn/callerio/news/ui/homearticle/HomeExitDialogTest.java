package cn.callerio.news.ui.homearticle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.ui.homearticle.dialog.Home7DayDialog;
import cn.callerio.news.ui.homearticle.dialog.StaticVariable;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.ui.splash.helper.LauncherHelper;
import cn.callerio.news.ui.taskcenter.help.TaskCenterHelper;


/** Back on the home screen of a signed-in new user offers the retention dialog of the new-user days. */
@RunWith(RobolectricTestRunner.class)
public class HomeExitDialogTest {

    @Before
    public void signedInLaunch() throws Exception {
        AppHarness.agreed();
        AppHarness.login();
        StaticVariable.isShowHomeDialog = false; // a new process: no popup of an earlier test is up
        // A launch of a signed-in user: the services, the server config and the task list.
        LauncherHelper.initZqService(true);
        assertTrue(AppHarness.await(() -> !AppConfigHelper.isNoTaskReward() && TaskCenterHelper.getTaskList() != null));
    }

    private static Dialog exitDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.rl1_tv2) != null) return d;
        }
        return null;
    }

    /** The home screen of the signed-in user, once the user has closed its popups (7-day sign-in, notifications) with back. */
    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppHarness.await(() -> home.mCurrentFragment != null && home.mCurrentFragment.isAdded());
        assertTrue(AppHarness.await(() -> ShadowDialog.getLatestDialog() instanceof Home7DayDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        for (int i = 0; i < 5 && StaticVariable.isShowHomeDialog; i++) {
            ShadowDialog.getLatestDialog().onBackPressed();
        }
        assertFalse(StaticVariable.isShowHomeDialog);
        return home;
    }

    @Test
    public void backShowsRetentionDialogThenItsButtons() {
        HomeActivity home = home();

        // Day 1 of 7: tomorrow pays 0.5 yuan, days 3 to 7 together 4.7 yuan.
        home.onBackPressed();
        Dialog dialog = exitDialog();
        assertNotNull(dialog);
        System.out.println("exit dialog: " + AppHarness.texts(dialog.getWindow().getDecorView(), new StringBuilder()));
        assertEquals("0.5", ((TextView) dialog.findViewById(R.id.rl1_tv2)).getText().toString());
        assertEquals("第3~7天可领", ((TextView) dialog.findViewById(R.id.rl2_tv1)).getText().toString());
        assertEquals("4.7", ((TextView) dialog.findViewById(R.id.rl2_tv2)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl2).getVisibility());
        assertFalse(home.isFinishing());

        // Staying closes the dialog only.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        // Once a day: the next back gives the exit hint, and leaving from the dialog is no longer offered.
        home.onBackPressed();
        assertEquals(null, exitDialog());
        assertEquals(home.getString(R.string.click_exit), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }

    @Test
    public void leavingFromTheDialogClosesTheApp() {
        HomeActivity home = home();
        home.onBackPressed();
        Dialog dialog = exitDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(home.isFinishing());
    }
}

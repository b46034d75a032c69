package cn.callerio.news.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.splash.helper.LauncherHelper;

/** Declining the user agreement twice (the dialog, then its reminder) still opens home, and the next launch asks again. */
@RunWith(RobolectricTestRunner.class)
public class LaunchDeclineTest {

    @Before
    public void backend() {
        AppHarness.backend();
    }

    @Test
    public void decliningTwiceOpensHomeWithoutStoringTheAgreement() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof UserAgreementDialog);

        // Declining once only brings the reminder, with the same two choices.
        agreement.findViewById(R.id.tv_cancel).performClick();
        assertFalse(agreement.isShowing());
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue(reminder instanceof UserAgreenmentRepeatDialog);
        assertTrue(reminder.isShowing());
        String shown = AppHarness.texts(reminder.getWindow().getDecorView(), new StringBuilder("== agreement reminder\n"));
        System.out.print(shown);
        assertTrue(shown.contains("个人信息保护指引"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Declining again: home opens without the agreement stored, the splash closes.
        reminder.findViewById(R.id.tv_cancel).performClick();
        assertFalse(reminder.isShowing());
        Intent home = AppHarness.nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertFalse(LauncherHelper.isPassUserAgreement());
        String screen = AppHarness.screen(AppHarness.launch(home));
        assertTrue(screen.contains("未登录"));

        // The next launch asks again.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof UserAgreementDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

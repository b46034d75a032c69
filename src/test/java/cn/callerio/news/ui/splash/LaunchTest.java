package cn.callerio.news.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.usercenternew.fragmemnt.UserCenterNewFragmentV2;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.ui.splash.helper.LauncherHelper;

/** The launcher asks for the user agreement, and accepting it leads through the splash pages to home. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void backend() {
        AppHarness.backend();
    }

    @Test
    public void acceptingTheAgreementLeadsHomeAndTheNextLaunchThroughTheSplashAd() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHarness.screen(splash);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof UserAgreementDialog);
        System.out.print(AppHarness.texts(agreement.getWindow().getDecorView(), new StringBuilder("== agreement\n")));

        agreement.findViewById(R.id.tv_sure).performClick();
        assertFalse(agreement.isShowing());

        // First launch: the agreement is stored and the empty page goes straight home.
        Intent empty = AppHarness.nextStarted();
        assertEquals(SplashEmptyActivity.class.getName(), empty.getComponent().getClassName());
        assertTrue(LauncherHelper.isPassUserAgreement());
        assertTrue(splash.isFinishing());
        AppHarness.launch(empty);
        Intent home = AppHarness.nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        ActivityController<HomeActivity> homeScreen = Robolectric.buildActivity(HomeActivity.class, home).setup();
        HomeActivity first = homeScreen.get();
        AppHarness.screen(first);
        assertTrue(AppHarness.await(() -> AppConfigHelper.appAdConfig != null && AppConfigHelper.appAdConfig.getYlh_appid() != null));
        // The ad layer starts in this first session: back on the mine tab after the news, its ad is asked for.
        first.findViewById(R.id.rl_tab_mine).performClick();
        assertTrue(AppHarness.await(() -> first.mCurrentFragment instanceof UserCenterNewFragmentV2 && first.mCurrentFragment.isResumed()));
        first.findViewById(R.id.rl_tab_news).performClick();
        first.findViewById(R.id.rl_tab_mine).performClick();
        assertTrue(first.mCurrentFragment instanceof UserCenterNewFragmentV2 && first.findViewById(R.id.tv_mine).isSelected());
        homeScreen.pause().stop().destroy();

        // Next launch: no agreement; the splash ad page shows, and with no ad comes home after 5 s.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UserAgreementDialog).count());
        Intent emptyAgain = AppHarness.nextStarted();
        assertTrue(emptyAgain.getBooleanExtra("isOpenAd", false));
        AppHarness.launch(emptyAgain);
        Intent ad = AppHarness.nextStarted();
        assertEquals(SplashAdActivity.class.getName(), ad.getComponent().getClassName());
        Activity splashAd = AppHarness.launch(ad);
        AppHarness.screen(splashAd);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent homeAgain = AppHarness.nextStarted();
        assertNotNull(homeAgain);
        assertEquals(HomeActivity.class.getName(), homeAgain.getComponent().getClassName());
        assertTrue(splashAd.isFinishing());
        AppHarness.screen(AppHarness.launch(homeAgain));
        // Umeng, started after the agreement, found its module and did not refuse to start
        assertFalse(ShadowToast.showedToast("SDK 初始化失败，请检查是否集成umeng-asms-1.2.X.aar库。"));
    }
}

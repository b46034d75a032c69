package cn.callerio.news.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.ui.splash.helper.LauncherHelper;

import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.youth.mob.media.view.MobSplash;

/** The splash ad at launch: the backend's splash slot is loaded through the mediation layer, shown, and home follows it. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @Before
    public void backend() {
        AppHarness.backend();
        PrefernceUtils.setBoolean(0, true);
        // What MyApp.onCreate does on a launch after the agreement, the ad config being there from
        // the last run: the server config, then the ad platforms with their app ids.
        LauncherHelper.initZqService(true);
        AppHarness.await(() -> AppConfigHelper.loadSplashConfig() != null);
        LauncherHelper.initMainThreadService(true);
    }

    @Test
    public void splashAdShowsAndHomeFollows() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent empty = AppHarness.nextStarted();
        assertTrue(empty.getBooleanExtra("isOpenAd", false));
        AppHarness.launch(empty);
        Intent ad = AppHarness.nextStarted();
        assertEquals(SplashAdActivity.class.getName(), ad.getComponent().getClassName());
        SplashAdActivity splashAd = AppHarness.launch(ad);
        ViewGroup area = splashAd.findViewById(R.id.fl_splash_ad_area);
        // The first platform of the slot (CSJ) fills: its SDK draws the ad into the area, and the
        // mediation layer's splash view joins it there.
        assertTrue(AppHarness.await(() -> area.getChildCount() == 2 && area.getChildAt(1) instanceof MobSplash));
        assertEquals("CSJ", ((MobSplash) area.getChildAt(1)).getPlatformName());
        String screen = AppHarness.screen(splashAd);
        assertTrue(screen.contains("Placeholder ad"));

        // A click on the ad leaves the page as it is; home follows when the ad's countdown is over.
        area.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(splashAd.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splashAd.isFinishing());
        AppHarness.screen(AppHarness.launch(home));
    }
}

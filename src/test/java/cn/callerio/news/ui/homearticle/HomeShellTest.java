package cn.callerio.news.ui.homearticle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.model.MessageReadBean;
import cn.callerio.news.model.event.MessageStatusEvent;
import cn.callerio.news.ui.usercenternew.fragmemnt.UserCenterNewFragmentV2;
import cn.callerio.news.ui.wifi.ui.HomeAssemblyFragment;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.ui.splash.helper.LauncherHelper;
import cn.callerio.news.view.home.HomeHelper;

import com.component.common.core.control.preference.preference.PrefernceUtils;
import cn.callerio.news.service.db.provider.BusProvider;

/** The home shell: tabs from the tabPosition extra, clicks and new intents, login banner, mine-tab dot, back twice to exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

    @Before
    public void backend() {
        AppHarness.backend();
        PrefernceUtils.setBoolean(0, true);
        // What MyApp.onCreate does on a launch after the agreement: the services and the server config.
        LauncherHelper.initZqService(true);
        AppHarness.await(() -> !AppConfigHelper.isNoTaskReward());
    }

    @Test
    public void tabsBannerRedDotAndBackTwiceToExit() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        intent.putExtra("tabPosition", HomeActivity.TAB_IDS[HomeHelper.news_tab_position]);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        HomeActivity home = controller.get();
        AppHarness.await(() -> home.mCurrentFragment != null && home.mCurrentFragment.isAdded());
        String screen = AppHarness.screen(home);
        assertTrue(home.findViewById(R.id.tv_home).isSelected());
        assertTrue(home.mCurrentFragment instanceof HomeAssemblyFragment);
        // Logged out: the login banner shows and the mine tab says so.
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_login_state_container).getVisibility());
        assertEquals("未登录", ((TextView) home.findViewById(R.id.tv_mine)).getText().toString());
        assertTrue(screen.contains("未登录"));
        assertTrue(screen.contains(((TextView) home.findViewById(R.id.home_unlogin_hint)).getText()));

        home.findViewById(R.id.rl_tab_mine).performClick();
        AppHarness.await(() -> home.mCurrentFragment instanceof UserCenterNewFragmentV2 && home.mCurrentFragment.isAdded());
        assertTrue(home.findViewById(R.id.tv_mine).isSelected());
        assertFalse(home.findViewById(R.id.tv_home).isSelected());
        AppHarness.screen(home);

        // Unread messages put the dot on the mine tab; none take it off.
        MessageReadBean unread = new MessageReadBean();
        unread.unread_reply = 2;
        BusProvider.post(new MessageStatusEvent(unread));
        AppHarness.await(() -> home.findViewById(R.id.mine_tab_point).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.mine_tab_point).getVisibility());
        BusProvider.post(new MessageStatusEvent(new MessageReadBean()));
        AppHarness.await(() -> home.findViewById(R.id.mine_tab_point).getVisibility() == View.GONE);
        assertEquals(View.GONE, home.findViewById(R.id.mine_tab_point).getVisibility());

        // A new intent for the WiFi tab brings it back to the front.
        Intent wifi = new Intent(home, HomeActivity.class);
        wifi.putExtra("tabPosition", HomeActivity.TAB_IDS[HomeHelper.weather_tab_position]);
        wifi.putExtra("needLogicTabPosModify", false);
        controller.newIntent(wifi);
        AppHarness.await(() -> home.mCurrentFragment instanceof HomeAssemblyFragment);
        assertTrue(home.findViewById(R.id.tv_wifi).isSelected());
        assertFalse(home.findViewById(R.id.tv_mine).isSelected());

        // Back once: the hint; back again within two seconds: the app closes.
        home.onBackPressed();
        AppHarness.await(() -> home.getString(R.string.click_exit).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(home.getString(R.string.click_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}

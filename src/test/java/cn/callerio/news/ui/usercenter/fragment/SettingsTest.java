package cn.callerio.news.ui.usercenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import cn.callerio.news.AppHarness;
import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.helper.FontHelper;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.usercenter.activity.LoginByPhoneTest;
import cn.callerio.news.view.home.HomeHelper;
import com.component.common.core.control.preference.preference.PrefernceUtils;

/** From the mine tab's settings the user picks the largest font, sees it in settings, then logs out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        AppHarness.backend();
        PrefernceUtils.setBoolean(0, true);
        ShadowLog.stream = System.out;
    }

    /** The page's fragment of the given type (the activity also holds the status bar's own fragment). */
    private static <T> T fragmentOf(FragmentActivity activity, Class<T> type) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + activity);
    }

    @Test
    public void fontSizeThenLogout() throws Exception {
        UserInfo user = LoginByPhoneTest.phoneUser("13800004444", "secret123");
        ZqModel.getLoginModel().setUserInfo(user);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("tabPosition", HomeActivity.TAB_IDS[HomeHelper.mine_tab_position]);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, open).setup().get();
        View setting = home.findViewById(R.id.iv_setting);
        // the user scrolls the mine tab to it
        assertTrue(AppHarness.scrollToAndTouch(setting));

        Intent settingsIntent = AppHarness.nextStarted();
        ActivityController<FragmentActivity> settingsController = Robolectric.buildActivity(
                (Class<FragmentActivity>) (Class<?>) Class.forName(settingsIntent.getComponent().getClassName()), settingsIntent).setup();
        FragmentActivity settingsPage = settingsController.get();
        SettingFragment settings = fragmentOf(settingsPage, SettingFragment.class);
        AppHarness.screen(settingsPage);
        assertEquals("用户4444", settings.tvName.getText().toString());

        View fontRow = settings.getView().findViewById(R.id.rl_setting_font);
        // the user scrolls the settings to it
        assertTrue(AppHarness.scrollToAndTouch(fontRow));
        FragmentActivity fontPage = AppHarness.launch(AppHarness.nextStarted());
        SettingFontFragment font = fragmentOf(fontPage, SettingFontFragment.class);
        font.ogFontSize.getChildAt(3).performClick();
        assertEquals(3, FontHelper.getInstance().getFontSizeIndex());
        assertEquals(FontHelper.FONTS[3], font.tvContent.getTextSize() / fontPage.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertTrue(AppHarness.touch(font.tvSettingDismiss));
        assertTrue(fontPage.isFinishing());
        settingsController.pause().resume();
        assertEquals("特大", settings.tvSettingFont.getText().toString());

        TextView logout = settings.getView().findViewById(R.id.tv_login_out);
        assertTrue(AppHarness.scrollToAndTouch(logout));
        assertFalse(MyApp.isLogin());
        assertTrue(settingsPage.isFinishing());
        // Back on the mine tab the user is gone. (The logout call reaches the backend without the user:
        // LoginModel.logout clears it first.)
        cn.callerio.news.ui.usercenternew.fragmemnt.UserCenterNewFragmentV2 mine = fragmentOf(home,
                cn.callerio.news.ui.usercenternew.fragmemnt.UserCenterNewFragmentV2.class);
        assertTrue(AppHarness.await(() -> "请设置昵称".equals(mine.mTvNickname.getText().toString())));
    }
}

package cn.callerio.news.ui.usercenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.component.common.core.control.preference.preference.PrefernceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import cn.callerio.news.AppHarness;
import cn.callerio.news.MyApp;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.R;
import cn.callerio.news.helper.RegisterUserHelper;
import cn.callerio.news.push.YouthPushManager;
import cn.callerio.news.base.MoreActivity;

/** Push is bound to the signed-in user (registration id on the backend, alias and tag), and Settings stops and restarts it. */
@RunWith(RobolectricTestRunner.class)
public class PushSettingTest {

    @Before
    public void setUp() {
        ShadowLog.stream = System.out;
        AppHarness.backend();
        MyApp.clearUserInfo();
        RegisterUserHelper.isInit = false;
    }

    @Test
    public void signInBindsPushAndSettingsStopsAndRestartsIt() {
        UserInfo user = AppHarness.registeredUser();
        assertNotNull(user);
        String uid = user.getUserId();
        // The backend took the registration id for this user; alias and version tag are set.
        assertTrue(AppHarness.await(() -> uid.equals(PrefernceUtils.getString("mob_bind_push_rid", ""))));
        assertEquals("weather_" + uid, PrefernceUtils.getString(535, ""));
        assertTrue(PrefernceUtils.getString(534, "").startsWith("android_"));

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MoreActivity.toActivity(from, SettingFragment.class, null);
        Intent intent = AppHarness.nextStarted();
        assertNotNull(intent);
        Activity settings = AppHarness.launch(intent);
        AppHarness.screen(settings);

        View push = settings.findViewById(R.id.rl_message_push);
        assertTrue(AppHarness.scrollToAndTouch(push));
        assertTrue(YouthPushManager.getInstance().isPushStopped());
        assertFalse(PrefernceUtils.getBoolean(1, true));

        assertTrue(AppHarness.touch(push));
        assertFalse(YouthPushManager.getInstance().isPushStopped());
        assertTrue(PrefernceUtils.getBoolean(1, false));
    }
}

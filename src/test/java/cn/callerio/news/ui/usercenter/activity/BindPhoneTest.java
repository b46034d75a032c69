package cn.callerio.news.ui.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import cn.callerio.news.AppHarness;
import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.service.nav.NavHelper;
import cn.callerio.news.service.nav.NavInfo;
import cn.callerio.news.ui.homearticle.HomeActivity;
import com.component.common.core.control.preference.preference.PrefernceUtils;

/** A WeChat user without a phone binds one from the profile page with the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    @Before
    public void setUp() {
        AppHarness.backend();
        PrefernceUtils.setBoolean(0, true);
        ShadowLog.stream = System.out;
    }

    /** A user signed in through WeChat (no phone yet), as the backend's WeChat-code login makes one. */
    static UserInfo wechatUser(String code) {
        return new Gson().fromJson(LoginByPhoneTest.call("v3/user/auth/login.json", "code=" + code).get("items"), UserInfo.class);
    }

    @Test
    public void smsCodeBindsThePhone() throws Exception {
        UserInfo user = wechatUser("wx-bind-1");
        String auth = AppHarness.auth(user);
        ZqModel.getLoginModel().setUserInfo(user);
        ActivityController<UserInfoActivity> profile = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)).setup();
        assertEquals("未绑定", profile.get().mBindPhone.getRightText().toString());
        assertTrue(AppHarness.touch(profile.get().findViewById(R.id.dl_bind_phone)));

        BindPhone1Activity phonePage = AppHarness.launch(shadowOf(profile.get()).getNextStartedActivity());
        AppHarness.screen(phonePage);
        phonePage.etLoginPhone.setText("1380000");
        assertTrue(AppHarness.touch(phonePage.tvLogin));
        assertEquals(phonePage.getString(R.string.phone_number_error), String.valueOf(ShadowToast.getTextOfLatestToast()));

        phonePage.etLoginPhone.setText("13800007777");
        assertTrue(AppHarness.touch(phonePage.tvLogin));
        Intent codeIntent = AppHarness.nextStarted();
        assertEquals(BindPhone2Activity.class.getName(), codeIntent.getComponent().getClassName());
        BindPhone2Activity codePage = AppHarness.launch(codeIntent);
        // the code page tells where the code went and counts down to a resend, before anything is bound
        String shown = AppHarness.screen(codePage);
        assertTrue(shown, shown.contains("验证码已发送至：13800007777") && shown.matches("(?s).*\\d+s后重新发送.*"));
        String sent = LoginByPhoneTest.call("stub/sms/inbox.json", "mobile=13800007777").getAsJsonObject("items").get("code").getAsString();
        EditText[] boxes = {codePage.etCode0, codePage.etCode1, codePage.etCode2, codePage.etCode3};
        for (int i = 0; i < 4; i++) {
            boxes[i].setText(String.valueOf(sent.charAt(i)));
        }

        assertTrue(AppHarness.await(codePage::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(codePage).getResultCode());
        assertEquals("13800007777", MyApp.getUser().mobile);
        assertTrue(MyApp.getUser().isBindPhone());
        assertEquals("13800007777", AppHarness.userInfo(auth).get("mobile").getAsString());
        shadowOf(phonePage).receiveResult(codeIntent, Activity.RESULT_OK, null);
        assertTrue(phonePage.isFinishing());
        profile.pause().resume();
        assertEquals("138****7777", profile.get().mBindPhone.getRightText().toString());
    }

    @Test
    public void oneTapBindsTheSimNumber() throws Exception {
        // The device's SIM (China Mobile) has a line number: the carrier can confirm it in one tap.
        ShadowTelephonyManager sim = shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE));
        sim.setSimOperator("46000");
        sim.setLine1Number("13800008888");
        UserInfo user = wechatUser("wx-bind-2");
        String auth = AppHarness.auth(user);
        ZqModel.getLoginModel().setUserInfo(user);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        // Home's start pre-fetches the number through one-key verification.
        assertTrue(AppHarness.await(() -> "138****8888".equals(PrefernceUtils.getString(525))));

        // A task asks the user to bind a phone.
        NavHelper.nav(home, NavInfo.getNativeInfo(NavInfo.TO_BIND_PHONE, null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String shown = AppHarness.texts(dialog.getWindow().getDecorView(), new StringBuilder());
        assertTrue(shown, shown.contains("138****8888") && shown.contains("登录即同意《") && !shown.contains("《《"));
        assertTrue(AppHarness.touch(dialog.findViewById(R.id.tvSure)));

        assertTrue(AppHarness.await(() -> MyApp.getUser().isBindPhone()));
        assertFalse(dialog.isShowing());
        assertEquals("13800008888", AppHarness.userInfo(auth).get("mobile").getAsString());
    }
}

package cn.callerio.news.ui.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.callerio.news.AppHarness;
import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.service.nav.NavHelper;
import cn.callerio.news.utils.EncryptUtils;
import com.component.common.core.control.preference.preference.PrefernceUtils;

/** A user with a phone and password logs in from the login page through the phone login page. */
@RunWith(RobolectricTestRunner.class)
public class LoginByPhoneTest {

    private static final String PHONE = "13800001111";
    private final boolean[] afterLogin = new boolean[1];

    @Before
    public void setUp() {
        AppHarness.backend();
        PrefernceUtils.setBoolean(0, true);
    }

    /** Registers a phone with a password at the backend as SetPasswordActivity does (SMS code, then hash). */
    public static UserInfo phoneUser(String phone, String password) {
        call("v3/user/sms_send.json", "mobile=" + phone);
        String code = call("stub/sms/inbox.json", "mobile=" + phone).getAsJsonObject("items").get("code").getAsString();
        String hash = EncryptUtils.getMD5(EncryptUtils.encryptToSHA(password) + "ldfswzlm");
        JsonObject user = call("v3/user/mobile/login.json", "mobile=" + phone + "&code=" + code + "&password=" + hash);
        return new Gson().fromJson(user.get("items"), UserInfo.class);
    }

    /** One call to the backend stand-in, as the app makes it (a query of name=value pairs). */
    public static JsonObject call(String path, String query) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppHarness.backend().url() + "/" + path + "?" + query).openConnection();
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private LoginByPhoneActivity openPhoneLogin() {
        // the splash's start: the server's config (task rewards on: the login page's withdraw ticker)
        assertTrue(AppHarness.splashStart());
        // A page opened from outside an activity (a push, another app) asks for login first.
        NavHelper.checkLoginStatus(RuntimeEnvironment.getApplication(), null, () -> afterLogin[0] = true);
        Intent wechat = AppHarness.nextStarted();
        assertNotNull(wechat);
        LoginByWechatActivity login = AppHarness.launch(wechat);
        String shown = AppHarness.screen(login);
        assertTrue(shown, shown.contains("已提现"));
        assertTrue(AppHarness.touch(login.findViewById(R.id.tv_phone)));
        Intent phone = AppHarness.nextStarted();
        assertEquals(LoginByPhoneActivity.class.getName(), phone.getComponent().getClassName());
        return AppHarness.launch(phone);
    }

    @Test
    public void phoneAndPasswordLogIn() throws Exception {
        phoneUser(PHONE, "secret123");
        LoginByPhoneActivity activity = openPhoneLogin();
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText(PHONE);
        EditText password = activity.findViewById(R.id.et_login_pwd);
        password.setText("secret123");
        // 显示密码, touched, shows the password as typed and offers to hide it again.
        TextView show = activity.findViewById(R.id.tv_show_password);
        assertEquals("显示密码", show.getText().toString());
        assertTrue(AppHarness.touch(show));
        assertEquals("隐藏密码", show.getText().toString());
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        AppHarness.screen(activity);
        assertTrue(AppHarness.touch(activity.findViewById(com.xzkj.sharewifimanage.R.id.tv_login)));

        assertTrue(AppHarness.await(() -> MyApp.isLogin() && activity.isFinishing()));
        assertEquals(PHONE, MyApp.getUser().mobile);
        assertTrue(afterLogin[0]);
        JsonObject user = AppHarness.userInfo(AppHarness.auth(MyApp.getUser()));
        assertEquals(PHONE, user.get("mobile").getAsString());
        assertEquals("1", user.get("user_status").getAsString());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        phoneUser("13800002222", "secret123");
        LoginByPhoneActivity activity = openPhoneLogin();
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText("13800002222");
        ((EditText) activity.findViewById(R.id.et_login_pwd)).setText("wrong-pass");
        assertTrue(AppHarness.touch(activity.findViewById(com.xzkj.sharewifimanage.R.id.tv_login)));

        String refused = activity.getString(R.string.pwd_error);
        assertTrue(AppHarness.await(() -> refused.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertFalse(MyApp.isLogin());
        assertFalse(activity.isFinishing());
    }
}

package cn.callerio.news.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.TextUtils;

import com.component.common.core.control.preference.preference.PrefernceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import cn.callerio.news.AppHarness;
import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.helper.RegisterUserHelper;
import cn.callerio.news.model.ApiError;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.point.xlhd.TokenUtils;
import cn.callerio.news.service.point.xlhd.UserRegisterTracking;
import cn.callerio.news.ui.splash.helper.SplashDataHelper;
import server.BackendServer;

/** The backend client registers the device at launch and turns the backend's refusals into the app's error. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRegisterTest {

    private BackendServer server;

    @Before
    public void setUp() {
        ShadowLog.stream = System.out;
        server = AppHarness.backend();
        MyApp.clearUserInfo();
        SplashDataHelper.resetInit();
        RegisterUserHelper.isInit = false;
    }

    @Test
    public void acceptingTheAgreementRegistersTheDeviceAndKeepsItsUid() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertNotNull(agreement);
        agreement.findViewById(R.id.tv_sure).performClick();

        assertTrue(AppHarness.await(() -> !TextUtils.isEmpty(MyApp.getUser().getUserId())));
        UserInfo user = MyApp.getUser();
        assertFalse(TextUtils.isEmpty(user.token));
        assertTrue(PrefernceUtils.getString(102).contains(user.uid));

        // The backend knows the device's user by the uid and token the app stored.
        String info = AppHarness.get(server.url() + "/v3/user/userinfo.json?uid=" + user.uid + "&token=" + user.token);
        assertTrue(info, info.contains("\"success\":true") && info.contains(user.uid));
    }

    @Test
    public void aRefusalComesBackAsApiError() {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        ApiService.Companion.getInstance().sendSms("123", "", "", "")
                .subscribe(r -> { }, failure::set);
        assertTrue(AppHarness.await(() -> failure.get() != null));
        assertTrue(String.valueOf(failure.get()), failure.get() instanceof ApiError);
        assertEquals(2001, ((ApiError) failure.get()).getCode());
    }

    @Test
    public void trackingRegistrationIsSignedAndKeepsTheUidOfItsToken() {
        TokenUtils.clear();
        AtomicBoolean done = new AtomicBoolean();
        AtomicBoolean failed = new AtomicBoolean();
        UserRegisterTracking.getInstance().postUserRegister(() -> done.set(true), () -> failed.set(true));
        assertTrue(AppHarness.await(() -> done.get() || failed.get()));
        assertTrue(done.get());
        assertTrue(TokenUtils.getUserID() > 100000);
    }

}

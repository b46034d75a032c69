package cn.callerio.news.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.service.download.DownManager;
import cn.callerio.news.service.download.DownSerivce;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.ui.usercenter.activity.LoginByPhoneTest;

/** Home offers the newer version the backend publishes; its APK is downloaded and its install started. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Before
    public void setUp() {
        AppHarness.agreed();
    }

    @Test
    public void homeOffersTheUpdateAndInstallsItsApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What the launcher does at start: the configuration from the backend (its own update check on).
        AppConfigHelper.httpGetAppConfigVersion();
        assertTrue(AppHarness.await(() -> AppConfigHelper.getConfig().getZq_app_updadte() == 1));
        // Nothing published yet: the app is the latest.
        assertEquals(2020, LoginByPhoneTest.call("v17/menu/appupdate.json", "app_version=1.0").get("error_code").getAsInt());
        String url = LoginByPhoneTest.call("stub/app/publish.json", "").getAsJsonObject("items").get("down_url").getAsString();

        // A returning user (the new-user red packet, a home popup of its own, already taken).
        UserInfo user = LoginByPhoneTest.phoneUser("13800005555", "secret123");
        LoginByPhoneTest.call("v5/user/newuserred2.json", AppHarness.auth(user));
        ZqModel.getLoginModel().setUserInfo(user);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        Dialog[] shown = new Dialog[1];
        // (home may show its own popups too, e.g. the 7-day sign-in reward: the update dialog is among them)
        assertTrue(AppHarness.await(() -> (shown[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof UpdateDialog && d.isShowing()).findFirst().orElse(null)) != null));
        UpdateDialog dialog = (UpdateDialog) shown[0];
        String texts = AppHarness.texts(dialog.getWindow().getDecorView(), new StringBuilder());
        assertTrue(texts, texts.contains("发现新版本") && texts.contains("修复已知问题"));

        // The user allows storage and taps download; the download service gets the APK's address.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(AppHarness.touch(dialog.findViewById(R.id.tv_download)));
        Intent[] started = new Intent[1];
        assertTrue(AppHarness.await(() -> (started[0] = shadowOf(app).getNextStartedService()) != null));
        Intent service = started[0];
        assertEquals(DownSerivce.class.getName(), service.getComponent().getClassName());
        // The host's part: the system creates the service and hands it the intent on its worker thread.
        DownSerivce downloads = Robolectric.buildService(DownSerivce.class, service).create().get();
        new Thread(() -> downloads.onHandleIntent(service)).start();

        Intent install = AppHarness.nextStarted();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = DownManager.getTarget(url);
        assertTrue(apk.exists());
        assertEquals("PK update package 1.0.1", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        assertTrue(AppHarness.await(() -> !dialog.isShowing()));
    }
}

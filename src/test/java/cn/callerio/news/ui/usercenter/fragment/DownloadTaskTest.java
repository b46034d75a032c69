package cn.callerio.news.ui.usercenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.ui.usercenter.activity.LoginByPhoneTest;
import cn.callerio.news.ui.splash.helper.LauncherHelper;
import cn.callerio.news.ui.usercenter.activity.UserInfoActivity;
import cn.callerio.news.utils.JsonUtils;

/** A withdraw amount locked by an app task: open the task, try the app for its time, and the amount unlocks. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    private static final String PKG = "com.example.demogame";
    private String auth;

    @Before
    public void setUp() throws Exception {
        AppHarness.agreed();
        // What MyApp.onCreate starts for a user who accepted the agreement on an earlier run (the
        // downloader among them).
        LauncherHelper.initMainThreadService(true);
        auth = AppHarness.auth(AppHarness.wechatUser());
        LoginByPhoneTest.call("v5/user/newuserred2.json", auth);
        LoginByPhoneTest.call("v5/withdraw/mobileauth.json", auth + "&login_token=13800005555");
        ZqModel.getLoginModel().setUserInfo(JsonUtils.getObject(
                AppHarness.userInfo(auth).toString(), UserInfo.class));
    }

    /** The app-task amount's status as the backend holds it. */
    private String taskAmountStatus() {
        for (JsonElement m : LoginByPhoneTest.call("v6/withdraw/paymethodlist.json", auth).getAsJsonObject("items").getAsJsonArray("config")) {
            for (JsonElement item : m.getAsJsonObject().getAsJsonArray("moneyList")) {
                JsonObject o = item.getAsJsonObject();
                if (o.has("task_info")) return o.get("status").getAsString();
            }
        }
        return null;
    }

    @Test
    public void tryingTheAppUnlocksTheAmount() throws Exception {
        assertEquals("0", taskAmountStatus());
        Activity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertTrue(AppHarness.touch(profile.findViewById(R.id.bv_user_alipay)));
        Activity withdraw = AppHarness.launch(AppHarness.nextStarted());
        GridView amounts = withdraw.findViewById(R.id.moneyGridView);
        assertTrue(AppHarness.await(() -> amounts.getAdapter() != null && amounts.getAdapter().getCount() == 3));
        // The third amount of the WeChat method is locked by the app task.
        amounts.performItemClick(amounts.getChildAt(2), 2, 2);
        TextView submit = withdraw.findViewById(R.id.submit);
        assertEquals("立即解锁提现任务", submit.getText().toString());
        submit.performClick();

        Intent task = AppHarness.nextStarted();
        assertNotNull(task);
        ActivityController<MoreActivity> page = Robolectric.buildActivity(MoreActivity.class, task).setup();
        String shown = AppHarness.screen(page.get());
        assertTrue(shown, shown.contains("示例游戏"));
        assertTrue(shown, shown.contains("试玩应用解锁提现"));

        // The app is downloaded and the system installs it; back on the page, the button opens it.
        AppHarness.installApp(PKG);
        page.pause().resume();
        TextView button = page.get().findViewById(R.id.appDownload);
        assertEquals("打开试玩3秒", button.getText().toString());
        button.performClick();
        Intent opened = AppHarness.nextStarted();
        assertNotNull(opened);
        assertEquals(PKG, opened.getComponent().getPackageName());

        // The user plays for longer than the task's 3 seconds and comes back.
        page.pause().stop();
        Thread.sleep(4000);
        page.restart().start().resume();
        assertTrue(AppHarness.await(() -> "1".equals(taskAmountStatus())));
        assertTrue(AppHarness.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        String done = AppHarness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new StringBuilder());
        assertTrue(done, done.contains("恭喜完成"));
    }
}

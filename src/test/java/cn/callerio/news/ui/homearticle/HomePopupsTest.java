package cn.callerio.news.ui.homearticle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import cn.callerio.news.AppHarness;
import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.model.BaseResponseModel;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.ui.homearticle.dialog.Home7DayDialog;
import cn.callerio.news.ui.homearticle.dialog.HomeNewUserRedPacketDialog;
import cn.callerio.news.ui.homearticle.dialog.HomeNotificationDialog;
import cn.callerio.news.ui.homearticle.dialog.HomeTaskCenterSignDialog;
import cn.callerio.news.ui.homearticle.dialog.StaticVariable;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.ui.splash.helper.LauncherHelper;
import cn.callerio.news.ui.splash.helper.SplashDataHelper;

import io.reactivex.schedulers.Schedulers;

import com.component.common.core.control.preference.preference.PrefernceUtils;

/** Home's popups: the new-user red packet (once per device user, coins counted up, paid by the backend), and a signed-in user's dialog chain. */
@RunWith(RobolectricTestRunner.class)
public class HomePopupsTest {

    @Before
    public void backend() {
        AppHarness.backend();
        // Frames come as the looper's clock moves on, as on a device: an unpaused Robolectric
        // Choreographer moves the clock itself for every frame an animation asks for, so the
        // packet's 8 s light rotation would run its whole show inside one idle of the looper.
        ShadowChoreographer.setPaused(true);
        PrefernceUtils.setBoolean(0, true);
        // A fresh install in a fresh process: no device user yet, no home dialog shown, the launch's
        // services not started (all static).
        MyApp.clearUserInfo();
        StaticVariable.isShowHomeDialog = false;
        SplashDataHelper.isInit = false;
        // What MyApp.onCreate does on a launch after the agreement: the services and the server config.
        LauncherHelper.initZqService(true);
        AppHarness.await(() -> !AppConfigHelper.isNoTaskReward());
        // and the device user it registers, whose packet home then claims
        AppHarness.await(() -> MyApp.getUser() != null && !android.text.TextUtils.isEmpty(MyApp.getUser().uid));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void newUserRedPacketShowsOnceAndPays() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        assertTrue(AppHarness.await(() -> ShadowDialog.getLatestDialog() instanceof HomeNewUserRedPacketDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog packet = ShadowDialog.getLatestDialog();
        String shown = AppHarness.texts(packet.getWindow().getDecorView(), new StringBuilder("== new-user red packet\n"));
        System.out.print(shown);
        assertEquals("0.30元", ((TextView) packet.findViewById(R.id.tv_money)).getText().toString());

        // The packet stays 3 s, the coins fly into the counter, then the dialog closes by itself.
        assertTrue(AppHarness.await(() -> !packet.isShowing()));

        // The backend paid the packet once; a second claim is refused.
        Object[] answers = new Object[2];
        ApiService.Companion.getInstance().getUserInfo().subscribeOn(Schedulers.io())
                .subscribe(r -> answers[0] = r, e -> answers[0] = e);
        ApiService.Companion.getInstance().getNewUserRedPacket().subscribeOn(Schedulers.io())
                .subscribe(r -> answers[1] = r, e -> answers[1] = e);
        assertTrue(AppHarness.await(() -> answers[0] != null && answers[1] != null));
        assertEquals("3000", ((BaseResponseModel<UserInfo>) answers[0]).items.score);
        assertFalse(answers[1] instanceof BaseResponseModel && ((BaseResponseModel<?>) answers[1]).success);
        AppHarness.screen(home);
    }

    /** A signed-in user's home chain: the 7-day sign-in dialog from the backend's streak, then, closed, the notification dialog. */
    @Test
    public void signedInUserGetsTheSevenDayThenTheNotificationDialog() throws Exception {
        HomeActivity home = signedInHome();
        Dialog sevenDay = showing(Home7DayDialog.class);
        String shown = AppHarness.texts(sevenDay.getWindow().getDecorView(), new StringBuilder("== 7-day sign-in\n"));
        System.out.print(shown);
        // No sign-in yet: day 1 is today's, to take by signing in.
        for (int day = 1; day <= 7; day++) {
            assertTrue(shown.contains("第" + day + "天"));
        }
        assertEquals("立即签到", ((TextView) sevenDay.findViewById(R.id.share_btn)).getText().toString());
        assertEquals("今天可领100金币", ((TextView) sevenDay.findViewById(R.id.share_tips)).getText().toString());

        // Closed with its close icon, tapped where it shows, the chain goes on to the notification dialog.
        ImageView close = sevenDay.findViewById(R.id.iv_close);
        assertNotNull(close.getDrawable());
        assertTrue(AppHarness.scrollToAndTouch(close));
        assertTrue(AppHarness.await(() -> !sevenDay.isShowing()));
        assertTrue(AppHarness.await(() -> showing(HomeNotificationDialog.class) != null));
        Dialog notification = showing(HomeNotificationDialog.class);
        ImageView notificationClose = notification.findViewById(R.id.iv_dialog_close);
        assertNotNull(notificationClose.getDrawable());
        assertTrue(AppHarness.scrollToAndTouch(notificationClose));
        assertTrue(AppHarness.await(() -> !notification.isShowing()));
        AppHarness.screen(home);
    }

    /** The 7-day dialog's 立即签到, touched where it shows, closes it and opens the task centre's sign-in. */
    @Test
    public void sevenDaySignButtonOpensTheTaskCentresSignIn() throws Exception {
        signedInHome();
        Dialog sevenDay = showing(Home7DayDialog.class);
        TextView sign = sevenDay.findViewById(R.id.share_btn);
        assertTrue(AppHarness.scrollToAndTouch(sign));
        assertTrue(AppHarness.await(() -> !sevenDay.isShowing()));
        assertTrue(AppHarness.await(() -> showing(HomeTaskCenterSignDialog.class) != null));
    }

    /** A signed-in user's home (WeChat login, as the login dialog does; notifications off) with its 7-day dialog showing. */
    private static HomeActivity signedInHome() throws Exception {
        // The device user is registered, then signs in with WeChat as the login dialog does; the
        // device has notifications off.
        assertTrue(AppHarness.await(() -> !TextUtils.isEmpty(MyApp.getUser().uid)));
        AppHarness.login();
        assertTrue(MyApp.isLogin());
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        assertTrue(AppHarness.await(() -> showing(Home7DayDialog.class) != null));
        return home;
    }

    private static Dialog showing(Class<? extends Dialog> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return d;
            }
        }
        return null;
    }
}

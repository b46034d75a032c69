package cn.callerio.news.ui.homearticle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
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
import cn.callerio.news.ui.homearticle.dialog.HomeNewUserRedPacketDialog;
import cn.callerio.news.ui.homearticle.dialog.StaticVariable;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.ui.splash.helper.LauncherHelper;

import io.reactivex.schedulers.Schedulers;

import com.component.common.core.control.preference.preference.PrefernceUtils;

/** A3: home's new-user red packet: the device user gets it once, the dialog counts the coins up, the backend pays them. */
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
        // A fresh install in a fresh process: no device user yet, no home dialog shown (both static).
        MyApp.clearUserInfo();
        StaticVariable.isShowHomeDialog = false;
        // What MyApp.onCreate does on a launch after the agreement: the services and the server config.
        LauncherHelper.initZqService(true);
        AppHarness.await(() -> !AppConfigHelper.isNoTaskReward());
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
}

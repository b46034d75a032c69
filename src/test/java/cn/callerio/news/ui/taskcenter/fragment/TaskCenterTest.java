package cn.callerio.news.ui.taskcenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.callerio.news.AppHarness;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.service.share.config.ShareConstants;
import cn.callerio.news.ui.homearticle.dialog.CommonRewardAdSample;
import cn.callerio.news.ui.homearticle.dialog.Home7DayDialog;
import cn.callerio.news.R;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.homearticle.dialog.HomeTaskCenterSignDialog;
import cn.callerio.news.ui.usercenternew.fragmemnt.UserCenterNewFragmentV2;
import cn.callerio.news.ui.usercenternew.fragmemnt.WithDrawFragmentNew;
import cn.callerio.news.view.home.HomeHelper;

/** The task centre opened for the day's sign-in: sign in from its dialog, then take the sign-in task's coins; copy the invite code, send the invite to a WeChat friend and go to withdraw. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterTest {

    private String auth;

    @Before
    public void setUp() throws Exception {
        AppHarness.agreed();
        // A returning user: the new-user red packet was taken on an earlier day.
        auth = AppHarness.returningUser();
    }

    private JsonObject user() {
        return AppHarness.userInfo(auth);
    }

    /** The daily task row whose title is given, in the task list's inner list. */
    static View taskRow(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.title);
            if (name != null && title.contentEquals(name.getText())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void signInFromTheTaskCentreThenTakeTheSignInTask() {
        // The mine tab's sign-in entry opens the task centre asking for the day's sign-in.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("tabPosition", HomeActivity.TAB_IDS[HomeHelper.mine_tab_position]);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, open).setup().get();
        UserCenterNewFragmentV2 mine = (UserCenterNewFragmentV2) home.getSupportFragmentManager()
                .findFragmentByTag(UserCenterNewFragmentV2.class.getName());
        assertTrue(AppHarness.await(() -> mine.mIvSign.isShown()));
        // home's own popup for a returning user (the 7-day sign-in reward) is closed first
        if (AppHarness.await(() -> ShadowDialog.getLatestDialog() instanceof Home7DayDialog)) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertTrue(AppHarness.touch(mine.mIvSign));
        // (home may show its own popups too, e.g. the 7-day sign-in reward: the sign-in dialog is among them)
        Dialog[] sign = new Dialog[1];
        assertTrue(ShadowDialog.getShownDialogs().toString(), AppHarness.await(() -> (sign[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof HomeTaskCenterSignDialog && d.isShowing()).findFirst().orElse(null)) != null));
        TaskCenterFragment centre = (TaskCenterFragment) home.getSupportFragmentManager()
                .findFragmentByTag(TaskCenterFragment.class.getName());
        assertNotNull(centre);

        String shown = AppHarness.texts(sign[0].getWindow().getDecorView(), new StringBuilder());
        assertTrue(shown, shown.contains("立即签到领100金币"));
        int coins = user().get("score").getAsInt();
        sign[0].findViewById(R.id.item_user_center_sign_btn_container).performClick();

        assertTrue(AppHarness.await(() -> "1".equals(user().get("sign_status").getAsString())));
        assertEquals(coins + 100, user().get("score").getAsInt());
        TextView done = sign[0].findViewById(R.id.user_center_sign_sign_hint);
        assertTrue(AppHarness.await(() -> "签到成功".contentEquals(done.getText())));
        // then the dialog offers a video for more coins: watched, it pays the double reward
        TextView more = sign[0].findViewById(R.id.item_user_center_sign_btn);
        assertEquals("看视频再领金币", more.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        sign[0].findViewById(R.id.item_user_center_sign_btn_container).performClick();
        assertTrue(AppHarness.await(() -> user().get("score").getAsInt() == coins + 200));
        assertTrue(AppHarness.await(() -> ShadowDialog.getLatestDialog() instanceof CommonRewardAdSample));
        sign[0].dismiss();

        // The list is loaded again: the sign-in task now offers its coins.
        // The user scrolls down to the daily tasks.
        assertTrue(AppHarness.await(() -> {
            centre.recyclerView.scrollBy(0, 500);
            RecyclerView inner = centre.taskCenterAdapter.dailyTaskHolder == null ? null
                    : centre.taskCenterAdapter.dailyTaskHolder.recyclerView;
            View row = inner == null ? null : taskRow(inner, "每日签到");
            return row != null && "领取".contentEquals(((TextView) row.findViewById(R.id.button)).getText());
        }));
        RecyclerView inner = centre.taskCenterAdapter.dailyTaskHolder.recyclerView;
        taskRow(inner, "每日签到").findViewById(R.id.button).performClick();

        assertTrue(AppHarness.await(() -> user().get("score").getAsInt() == coins + 250));
        assertTrue(AppHarness.await(() -> {
            RecyclerView now = centre.taskCenterAdapter.dailyTaskHolder.recyclerView;
            View row = taskRow(now, "每日签到");
            return row != null && "已完成".contentEquals(((TextView) row.findViewById(R.id.button)).getText());
        }));
        assertTrue(AppHarness.await(() -> String.valueOf(coins + 250).contentEquals(centre.headerViewHolder.getAccountPointTv().getText())));
        // the user's invite code shows only on the invite task's row, whose 复制 copies it
        String code = user().get("invite_code").getAsString();
        View[] invite = new View[1];
        assertTrue(AppHarness.await(() -> {
            centre.recyclerView.scrollBy(0, 500);
            return (invite[0] = taskRow(centre.taskCenterAdapter.dailyTaskHolder.recyclerView, "邀请好友")) != null;
        }));
        String rows = AppHarness.texts(taskRow(centre.taskCenterAdapter.dailyTaskHolder.recyclerView, "每日签到"), new StringBuilder());
        assertFalse(rows, rows.contains(code));
        assertTrue(AppHarness.scrollToAndTouch(invite[0].findViewById(R.id.item_usercenter_code_btn)));
        assertTrue(AppHarness.await(() -> "复制成功".equals(ShadowToast.getTextOfLatestToast())));
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // 微信邀请 sends the invite page (tasks.json: the row's right action) to a WeChat friend
        AppHarness.installWeChat();
        AppHarness.dropStarted();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AppHarness.scrollToAndTouch(invite[0].findViewById(R.id.item_list_task_center_webchat_share_title)));
        Intent share = AppHarness.nextStarted();
        assertNotNull(share);
        assertEquals(ShareConstants.WX_PACKAGE, share.getComponent().getPackageName());
        SendMessageToWX.Req sent = new SendMessageToWX.Req(share.getExtras());
        assertEquals("邀请你一起看资讯领金币", sent.message.title);
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.scene);
        // back at the top, 去提现 opens the exchange page (the backend's user may withdraw: is_withdraw 0)
        AppHarness.dropStarted();
        centre.recyclerView.scrollToPosition(0);
        TextView withdraw = (TextView) centre.headerViewHolder.getAccountDrawWithBtn();
        assertTrue(AppHarness.await(withdraw::isShown));
        assertTrue(AppHarness.scrollToAndTouch(withdraw));
        assertEquals("去提现", withdraw.getText().toString());
        Intent exchange = AppHarness.nextStarted();
        assertNotNull(exchange);
        assertEquals(WithDrawFragmentNew.class.getName(), exchange.getStringExtra(MoreActivity.CLASS_TAG));
        AppHarness.screen(home);
    }
}

package cn.callerio.news.ui.usercenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.callerio.news.AppHarness;
import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.ui.homearticle.RedPacketFirstActivity;
import cn.callerio.news.ui.homearticle.dialog.CommDialog;
import cn.callerio.news.ui.usercenter.activity.UserInfoActivity;
import server.BackendServer;

/** Fill in a friend's invite code and get the first red packet. */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.agreed();
    }

    /** The invite-code page as NavHelper's "fill_invite_code" opens it. */
    private Activity openInviteCode() {
        Activity host = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        Bundle b = new Bundle();
        b.putBoolean("isInvite", true);
        MoreActivity.toActivity(host, InviteCodeNewFragment.class, b);
        Intent intent = AppHarness.nextStarted();
        assertNotNull(intent);
        return AppHarness.launch(intent);
    }

    private JsonObject me() throws Exception {
        return AppHarness.userInfo(AppHarness.auth(MyApp.getUser()));
    }

    @Test
    public void friendsCodeOpensFirstRedPacket() throws Exception {
        UserInfo friend = AppHarness.wechatUser();
        AppHarness.login();
        Activity page = openInviteCode();
        AppHarness.screen(page);

        ((EditText) page.findViewById(R.id.ev_input)).setText(friend.invite_code);
        page.findViewById(com.xzkj.sharewifimanage.R.id.tv_sure).performClick();
        Intent next = AppHarness.nextStarted();
        assertNotNull(next);
        assertEquals(RedPacketFirstActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", me().get("is_invited").getAsString());
        assertEquals("500", me().get("score").getAsString());
        AppHarness.screen(AppHarness.launch(next));
    }

    @Test
    public void officialCodeIsBoundWithoutAFriend() throws Exception {
        AppHarness.login();
        Activity page = openInviteCode();
        assertTrue(AppHarness.touch(page.findViewById(R.id.tv_no_bind_data)));
        assertTrue(AppHarness.await(() -> ShadowDialog.getLatestDialog() instanceof CommDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog offer = ShadowDialog.getLatestDialog();
        String shown = AppHarness.texts(offer.getWindow().getDecorView(), new StringBuilder());
        assertTrue(shown, shown.contains("绑定官方邀请码，领取1000金币"));

        offer.findViewById(R.id.btn_comm_dialog_ok).performClick();
        Intent next = AppHarness.nextStarted();
        assertNotNull(next);
        assertEquals(RedPacketFirstActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0.10", next.getStringExtra(RedPacketFirstActivity.MONEY));
        assertEquals("1", me().get("is_invited").getAsString());
        assertEquals("1000", me().get("score").getAsString());
    }

    @Test
    public void novicePacketOpensAndPays() throws Exception {
        assertTrue(AppHarness.splashStart());
        String auth = AppHarness.auth(AppHarness.login());
        // the packet page as an H5 page's "novice_red" jump opens it
        Activity host = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        RedPacketFirstActivity.newIntent(host, null, RedPacketFirstActivity.NOVICE_RED);
        Activity packet = AppHarness.launch(AppHarness.nextStarted());
        packet.findViewById(R.id.btn_view).performClick();
        Intent next = AppHarness.nextStarted();
        assertNotNull(next);
        Activity page = AppHarness.launch(next);
        // the packet is paid and its page stays, its withdraw button set
        assertTrue(AppHarness.await(() -> page.findViewById(R.id.ivHomeAd).hasOnClickListeners()));
        assertTrue(AppHarness.screen(page), !page.isFinishing());
        assertEquals("2000", AppHarness.userInfo(auth).get("score").getAsString());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        AppHarness.login();
        Activity page = openInviteCode();
        ((EditText) page.findViewById(R.id.ev_input)).setText("NOPE");
        page.findViewById(com.xzkj.sharewifimanage.R.id.tv_sure).performClick();
        assertTrue(AppHarness.await(() -> "邀请码无效".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals("0", me().get("is_invited").getAsString());
    }
}

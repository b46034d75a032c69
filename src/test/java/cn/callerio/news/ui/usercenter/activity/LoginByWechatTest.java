package cn.callerio.news.ui.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.callerio.news.AppHarness;
import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.service.share.config.ShareConstants;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.usercenternew.fragmemnt.UserCenterNewFragmentV2;

/** A guest on the mine tab logs in with WeChat; WeChat's answer signs them in at the backend and the tab shows them. */
@RunWith(RobolectricTestRunner.class)
public class LoginByWechatTest {

    @Test
    public void wechatsAnswerLogsTheUserIn() throws Exception {
        AppHarness.agreed();
        AppHarness.installWeChat();
        HomeActivity home = AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.rl_tab_mine).performClick();
        assertTrue(AppHarness.await(() -> home.mCurrentFragment instanceof UserCenterNewFragmentV2 && home.mCurrentFragment.isAdded()));
        UserCenterNewFragmentV2 mine = (UserCenterNewFragmentV2) home.mCurrentFragment;
        AppHarness.dropStarted();

        // The nickname's "login" asks WeChat for a sign-in code.
        assertTrue(AppHarness.touch(mine.mTvNickname));
        assertTrue(AppHarness.touch(ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_login)));
        Intent request = AppHarness.nextStarted();
        assertNotNull(request);
        assertEquals(ShareConstants.WX_PACKAGE, request.getComponent().getPackageName());
        SendAuth.Req asked = new SendAuth.Req(request.getExtras());
        assertEquals("snsapi_userinfo", asked.scope);

        // The user allows it in WeChat, which answers with a code.
        SendAuth.Resp allowed = new SendAuth.Resp();
        allowed.code = "wx-" + System.nanoTime();
        allowed.state = asked.state;
        allowed.transaction = asked.transaction;
        Activity entry = AppHarness.wechatAnswers(request, allowed);
        assertNotNull(entry);
        assertTrue(entry.isFinishing());

        assertTrue(AppHarness.await(() -> MyApp.isLogin() && ("微信用户" + MyApp.getUser().uid).equals(mine.mTvNickname.getText().toString())));
        AppHarness.screen(home);
        assertEquals("微信用户" + MyApp.getUser().uid, AppHarness.userInfo(AppHarness.auth(MyApp.getUser())).get("nickname").getAsString());
    }

    @Test
    public void wechatsSendFailureEndsTheLogin() throws Exception {
        AppHarness.agreed();
        AppHarness.installWeChat();
        HomeActivity home = AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.rl_tab_mine).performClick();
        assertTrue(AppHarness.await(() -> home.mCurrentFragment instanceof UserCenterNewFragmentV2 && home.mCurrentFragment.isAdded()));
        UserCenterNewFragmentV2 mine = (UserCenterNewFragmentV2) home.mCurrentFragment;
        AppHarness.dropStarted();
        assertTrue(AppHarness.touch(mine.mTvNickname));
        assertTrue(AppHarness.touch(ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_login)));
        Intent request = AppHarness.nextStarted();
        assertNotNull(request);
        SendAuth.Req asked = new SendAuth.Req(request.getExtras());

        // WeChat could not send the request: its answer closes the entry page and the login fails.
        SendAuth.Resp failed = new SendAuth.Resp();
        failed.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
        failed.state = asked.state;
        failed.transaction = asked.transaction;
        Activity entry = AppHarness.wechatAnswers(request, failed);
        assertNotNull(entry);
        assertTrue(entry.isFinishing());
        assertTrue(AppHarness.await(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(MyApp.isLogin());
    }
}

package cn.callerio.news.ui.usercenternew.fragmemnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import cn.callerio.news.AppHarness;
import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.ui.usercenter.activity.UserInfoActivity;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.ui.usercenter.activity.BindPhone1Activity;
import cn.callerio.news.ui.usercenternew.dialog.WithdrawItemPopDialog;
import cn.callerio.news.utils.JsonUtils;
import server.BackendServer;

/** Withdraw coins to the bound WeChat account from the withdraw page; bind Alipay; unlock an amount by a video. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.agreed();
    }

    private JsonObject call(String path, String... params) throws Exception {
        StringBuilder form = new StringBuilder("uid=" + MyApp.getUser().uid + "&token=" + MyApp.getUser().token);
        for (int i = 0; i < params.length; i += 2) {
            form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        return AppHarness.post(path, form.toString());
    }

    /** One-tap binding of this number, then the app takes the user the backend now holds. */
    private void bindPhone(String number) throws Exception {
        call("v5/withdraw/mobileauth.json", "login_token", number);
        ZqModel.getLoginModel().updateUser(JsonUtils.getObject(call("v3/user/userinfo.json").get("items").toString(), UserInfo.class));
    }

    private Activity openWithdraw() {
        // The profile screen's Alipay row opens the withdraw page.
        Activity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertTrue(AppHarness.touch(profile.findViewById(R.id.bv_user_alipay)));
        Intent intent = AppHarness.nextStarted();
        assertNotNull(intent);
        Activity activity = AppHarness.launch(intent);
        boolean shown = AppHarness.await(() -> {
            TextView coins = activity.findViewById(R.id.userCoinText);
            return coins != null && coins.getText().length() > 0 && !"null".contentEquals(coins.getText());
        });
        assertTrue(AppHarness.screen(activity), shown);
        return activity;
    }

    @Test
    public void withdrawsFirstRedPacketToWechatAfterBindingPhone() throws Exception {
        AppHarness.login();
        call("v5/user/newuserred2.json");
        Activity activity = openWithdraw();
        String screen = AppHarness.screen(activity);
        assertTrue(screen, screen.contains("0.30"));
        TextView submit = activity.findViewById(R.id.submit);
        assertEquals("立即解锁提现任务", submit.getText().toString());

        // No phone bound yet: the withdraw asks for one first.
        submit.performClick();
        Intent bind = AppHarness.nextStarted();
        assertNotNull(bind);
        assertEquals(BindPhone1Activity.class.getName(), bind.getComponent().getClassName());
        assertEquals(0, call("v6/withdraw/getorderlist.json").getAsJsonArray("items").size());

        // One-tap binding, then the app takes the user the backend now holds.
        bindPhone("13800138000");

        submit.performClick();
        AppHarness.await(() -> !call0("v6/withdraw/getorderlist.json").getAsJsonArray("items").isEmpty());
        JsonObject order = call("v6/withdraw/getorderlist.json").getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("0.30", order.get("money").getAsString());
        assertEquals("0", call("v3/user/userinfo.json").getAsJsonObject("items").get("score").getAsString());
        assertTrue(AppHarness.await(() -> "0.00".contentEquals(((TextView) activity.findViewById(R.id.userCoinText)).getText())));
        // the page once more: its records list the order under review, to the user's WeChat name
        RecyclerView records = openWithdraw().findViewById(R.id.recyclerView);
        String name = MyApp.getUser().nickname;
        assertTrue(AppHarness.await(() -> {
            records.scrollToPosition(records.getAdapter().getItemCount() - 1);
            String shown = AppHarness.texts(records, new StringBuilder());
            return shown.contains("审核中（ ") && shown.contains(name + "）");
        }));
        // the record's state and account stand on one line, state first
        int[] state = new int[2], account = new int[2];
        records.findViewById(R.id.status_text).getLocationInWindow(state);
        records.findViewById(R.id.account_text).getLocationInWindow(account);
        assertEquals(state[1], account[1]);
        assertTrue(state[0] < account[0]);
    }

    @Test
    public void alipayBoundOnItsPage() throws Exception {
        AppHarness.login();
        Activity activity = openWithdraw();
        assertTrue(AppHarness.touch(activity.findViewById(R.id.alipayText)));
        assertEquals("收款账号：去绑定", ((TextView) activity.findViewById(R.id.accountText)).getText().toString());
        assertTrue(AppHarness.scrollToAndTouch(activity.findViewById(R.id.accountLayout)));
        Intent open = AppHarness.nextStarted();
        assertNotNull(open);
        WebView web = AppHarness.webView(AppHarness.launch(open).getWindow().getDecorView());
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, AppHarness.get(page).contains("支付宝账号"));

        // the page's form, filled in and sent (Robolectric's web view runs no page)
        AppHarness.get(page + "&username=" + URLEncoder.encode("张三", "UTF-8") + "&account=13800000000");
        Activity again = openWithdraw();
        assertTrue(AppHarness.touch(again.findViewById(R.id.alipayText)));
        assertEquals("收款账号：13800000000", ((TextView) again.findViewById(R.id.accountText)).getText().toString());
    }

    @Test
    public void videoUnlocksAnAmount() throws Exception {
        AppHarness.login();
        bindPhone("13700137000");
        Activity activity = openWithdraw();
        // WeChat's 1 yuan: a video unlocks it; watched, the app reports it and the backend drops the step
        assertTrue(AppHarness.touch(activity.findViewById(R.id.wechatText)));
        AdapterView<?> amounts = activity.findViewById(R.id.moneyGridView);
        amounts.performItemClick(amounts.getChildAt(1), 1, 1);
        activity.findViewById(R.id.submit).performClick();
        assertTrue(AppHarness.await(() -> ShadowDialog.getLatestDialog() instanceof WithdrawItemPopDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.step2BtnText).performClick();
        assertTrue(AppHarness.await(() -> !call0("v6/withdraw/paymethodlist.json").getAsJsonObject("items").toString().contains("\"step\"")));
    }

    @Test
    public void unboundWechatStepsShowNoAlipayAccount() throws Exception {
        // a phone user: Alipay bound, WeChat not
        ZqModel.getLoginModel().setUserInfo(cn.callerio.news.ui.usercenter.activity.LoginByPhoneTest.phoneUser("13600136000", "abc123"));
        call("v5/alipay/bind.json", "username", "张三", "mobile", "13800000000");
        Activity activity = openWithdraw();
        assertTrue(AppHarness.touch(activity.findViewById(R.id.alipayText)));
        assertTrue(AppHarness.touch(activity.findViewById(R.id.wechatText)));
        // WeChat's 1 yuan has a step: its dialog names the payout account
        AdapterView<?> amounts = activity.findViewById(R.id.moneyGridView);
        amounts.performItemClick(amounts.getChildAt(1), 1, 1);
        assertTrue(AppHarness.await(() -> ShadowDialog.getLatestDialog() instanceof WithdrawItemPopDialog));
        String account = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.account_text)).getText().toString();
        assertTrue(account, !account.contains("13800000000"));
    }

    @Test
    public void tooFewCoinsIsRefused() throws Exception {
        AppHarness.login();
        bindPhone("13900139000");
        Activity activity = openWithdraw();
        TextView submit = activity.findViewById(R.id.submit);
        assertEquals("余额不足", submit.getText().toString());

        submit.performClick();
        AppHarness.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(0, call("v6/withdraw/getorderlist.json").getAsJsonArray("items").size());
    }

    private JsonObject call0(String path) {
        try {
            return call(path);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

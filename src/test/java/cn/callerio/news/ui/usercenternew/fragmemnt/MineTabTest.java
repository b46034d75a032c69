package cn.callerio.news.ui.usercenternew.fragmemnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import cn.callerio.news.AppHarness;
import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.usercenter.activity.LoginByPhoneTest;
import cn.callerio.news.ui.usercenter.activity.UserInfoActivity;
import cn.callerio.news.view.home.HomeHelper;
import com.component.common.core.control.preference.preference.PrefernceUtils;

/** The mine tab shows the logged-in user's name and balance (its tap, the income page); the profile page renames the user. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Before
    public void setUp() {
        AppHarness.backend();
        PrefernceUtils.setBoolean(0, true);
        ShadowLog.stream = System.out;
    }

    private static String money(String auth) {
        return LoginByPhoneTest.call("v15/user/userdata.json", auth).getAsJsonObject("items").get("money").getAsString();
    }

    @Test
    public void mineTabShowsTheUserAndTheProfileRenamesThem() throws Exception {
        UserInfo user = LoginByPhoneTest.phoneUser("13800003333", "secret123");
        String auth = AppHarness.auth(user);
        LoginByPhoneTest.call("v5/user/sign.json", auth);
        String signed = money(auth);
        assertTrue(Double.parseDouble(signed) > 0);
        ZqModel.getLoginModel().setUserInfo(user);

        // Home opened on the mine tab, as a push naming the tab opens it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("tabPosition", HomeActivity.TAB_IDS[HomeHelper.mine_tab_position]);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, open).setup().get();
        UserCenterNewFragmentV2 mine = (UserCenterNewFragmentV2) home.getSupportFragmentManager()
                .findFragmentByTag(UserCenterNewFragmentV2.class.getName());
        TextView balance = mine.mTvBalance;
        // The balance shown is what the backend holds (home's own rewards may add to the sign-in's coins).
        assertTrue(AppHarness.await(() -> balance.getText().toString().equals("余额¥" + money(auth))));
        assertTrue(Double.parseDouble(money(auth)) >= Double.parseDouble(signed));
        TextView nickname = mine.mTvNickname;
        assertEquals("用户3333", nickname.getText().toString());
        AppHarness.screen(home);

        // the balance's tap opens the income page the backend names, with the user's balance
        AppHarness.dropStarted();
        balance.performClick();
        WebView web = AppHarness.webView(AppHarness.launch(AppHarness.nextStarted()).getWindow().getDecorView());
        assertTrue(AppHarness.get(shadowOf(web).getLastLoadedUrl()).contains("约" + money(auth) + "元"));

        nickname.performClick();
        Intent profile = AppHarness.nextStarted();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        UserInfoActivity info = AppHarness.launch(profile);
        info.findViewById(R.id.bv_user_name).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText name = (EditText) org.robolectric.Shadows.shadowOf(dialog).getView();
        name.setText("小明");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(AppHarness.await(() -> "小明".equals(MyApp.getUser().nickname)));
        assertEquals("小明", info.mUserName.getRightText().toString());  // drawn beside its label
        assertEquals("小明", AppHarness.userInfo(auth).get("nickname").getAsString());
    }
}

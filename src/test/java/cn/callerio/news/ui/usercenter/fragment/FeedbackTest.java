package cn.callerio.news.ui.usercenter.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.usercenter.activity.LoginByPhoneTest;
import cn.callerio.news.view.home.HomeHelper;
import com.component.common.core.control.preference.preference.PrefernceUtils;

/** From settings' "contact service" the user sends feedback; it is listed and the backend holds it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void setUp() {
        AppHarness.backend();
        PrefernceUtils.setBoolean(0, true);
        ShadowLog.stream = System.out;
    }

    private static EditText input(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = input(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void sentFeedbackIsListedAndKept() throws Exception {
        UserInfo user = LoginByPhoneTest.phoneUser("13800006666", "secret123");
        String auth = AppHarness.auth(user);
        ZqModel.getLoginModel().setUserInfo(user);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("tabPosition", HomeActivity.TAB_IDS[HomeHelper.mine_tab_position]);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, open).setup().get();
        View setting = home.findViewById(R.id.iv_setting);
        // the user scrolls the mine tab to it
        assertTrue(AppHarness.scrollToAndTouch(setting));
        Activity settings = AppHarness.launch(AppHarness.nextStarted());
        settings.findViewById(R.id.tv_user_contact_service).performClick();
        Activity feedback = AppHarness.launch(AppHarness.nextStarted());
        View root = feedback.getWindow().getDecorView();

        MessageCentreTest.find(root, "发送").performClick();
        assertTrue(AppHarness.await(() -> "请输入反馈内容".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));

        input(root).setText("文章加载太慢");
        MessageCentreTest.find(root, "发送").performClick();
        assertTrue(AppHarness.await(() -> "反馈已提交".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertTrue(AppHarness.await(() -> MessageCentreTest.find(root, "文章加载太慢") != null));
        AppHarness.screen(feedback);
        assertTrue(LoginByPhoneTest.call("v1/index/feedback/get.json", auth).toString().contains("文章加载太慢"));
    }
}

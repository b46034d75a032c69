package cn.callerio.news.service.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.callerio.news.AppHarness;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.service.webview.WebViewAdFragment;
import cn.callerio.news.service.webview.WebViewFragment;
import cn.callerio.news.service.webview.WebViewX5AdFragment;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.homearticle.HotFeedActivity;
import cn.callerio.news.ui.redpacket.RedPacketFragment;
import cn.callerio.news.ui.usercenter.activity.FavoriteActivity;
import cn.callerio.news.ui.usercenter.activity.LoginByWechatActivity;
import cn.callerio.news.ui.usercenter.activity.MyReadedActivity;
import cn.callerio.news.ui.usercenter.fragment.FeedbackFragment;
import cn.callerio.news.ui.usercenter.fragment.InviteCodeNewFragment;
import cn.callerio.news.ui.usercenter.fragment.MessageFragment;
import cn.callerio.news.ui.usercenter.fragment.SettingFragment;
import com.component.common.core.control.preference.preference.PrefernceUtils;
import cn.callerio.news.view.home.HomeHelper;

/** NavHelper.nav opens what each action names; an unknown action opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class ActionRouterTest {

    private MoreActivity host;

    @Before
    public void setUp() {
        AppHarness.backend();
        PrefernceUtils.setBoolean(0, true);
        // an empty page host (no fragment class named) as the screen the router is called from
        host = Robolectric.buildActivity(MoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class)).setup().get();
        AppHarness.dropStarted();
    }

    private Intent go(NavInfo info) {
        NavHelper.nav(host, info);
        return AppHarness.nextStarted();
    }

    private static String cls(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private void assertTab(String action, int position) {
        Intent i = go(NavInfo.getNativeInfo(action, null));
        assertEquals(action, HomeActivity.class.getName(), cls(i));
        assertEquals(action, HomeActivity.TAB_IDS[position], i.getIntExtra("tabPosition", -1));
    }

    private Intent assertHosts(String action, Class<?> fragment) {
        Intent i = go(NavInfo.getNativeInfo(action, null));
        assertEquals(action, MoreActivity.class.getName(), cls(i));
        assertEquals(action, fragment.getName(), i.getStringExtra(MoreActivity.CLASS_TAG));
        return i;
    }

    @Test
    public void eachActionOpensWhatItNames() {
        assertTab("to_home_page", HomeHelper.news_tab_position);
        assertTab("to_weather_page", HomeHelper.weather_tab_position);
        assertTab("to_mine_page", HomeHelper.mine_tab_position);
        assertTab("tab_task_center", HomeHelper.task_center_tab_position);
        Intent sign = go(NavInfo.getNativeInfo("tab_task_center_sign", null));
        assertEquals("sign", sign.getStringExtra("tabExtra"));

        assertHosts("user_setting", SettingFragment.class);
        assertHosts("feedback", FeedbackFragment.class);
        assertHosts("message_center", MessageFragment.class);
        assertHosts("red_packet_list", RedPacketFragment.class);
        assertTrue(assertHosts("fill_invite_code", InviteCodeNewFragment.class).getBooleanExtra("isInvite", false));
        assertEquals(FavoriteActivity.class.getName(), cls(go(NavInfo.getNativeInfo("collect", null))));
        assertEquals(MyReadedActivity.class.getName(), cls(go(NavInfo.getNativeInfo("lately_read", null))));
        assertEquals(HotFeedActivity.class.getName(), cls(go(NavInfo.getNativeInfo("to_hot_feed_page", null))));

        // web pages: the page type (ctype) picks the fragment that shows the url
        String page = AppHarness.backend().url() + "/h5/page.html";
        Intent web = go(NavInfo.getWapInfo(page, "T", "{\"ctype\":\"0\"}"));
        assertEquals(WebViewFragment.class.getName(), web.getStringExtra(MoreActivity.CLASS_TAG));
        assertEquals(page, web.getStringExtra("url"));
        assertEquals(WebViewAdFragment.class.getName(),
                go(NavInfo.getWapInfo(page, "T", "{\"ctype\":\"1\"}")).getStringExtra(MoreActivity.CLASS_TAG));
        assertEquals(WebViewX5AdFragment.class.getName(),
                go(NavInfo.getWapInfo(page, "T", "{\"ctype\":\"3\"}")).getStringExtra(MoreActivity.CLASS_TAG));
        // a page named without param (as a push may name it) opens too
        assertEquals(page, go(NavInfo.getWapInfo(page, "T", null)).getStringExtra("url"));

        // an unknown action is only logged
        assertNull(go(NavInfo.getNativeInfo("no_such_action", null)));
    }

    @Test
    public void actionNeedingLoginAsksForLoginFirst() {
        NavInfo info = NavInfo.getInfo("0", "user_setting", "", "1");
        info.fromType = "3";
        // as a third-party start does: no screen of the app yet
        NavHelper.nav(RuntimeEnvironment.getApplication(), info);
        Intent i = AppHarness.nextStarted();
        assertNotNull(i);
        assertEquals(LoginByWechatActivity.class.getName(), cls(i));
        assertNull(AppHarness.nextStarted());
    }
}

package cn.callerio.news.service.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.callerio.news.AppHarness;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.service.share.config.ShareConstants;

/**
 * An H5 page's mini-program share, mini-program ad and mini-program nav go to WeChat through its
 * SDK; without a WeChat signed with WeChat's certificate the SDK finds none and the page's user is told
 * to install it.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniProgramShareTest {

    private Object pageSide;

    @Before
    public void setUp() {
        ShadowLog.stream = System.out;
        String page = AppHarness.backend().url() + "/h5/page.html";
        PrefernceUtils.setBoolean(0, true);
        MoreActivity activity = AppHarness.h5Page(page);
        pageSide = shadowOf(((WebViewFragment) activity.mFragment).mWebView).getJavascriptInterface("_ssNativeBridge");
        assertNotNull(pageSide);
    }

    /** What the page's WebViewJavascriptBridge.callHandler(name, data) sends. */
    private void pageCalls(String handler, String data) throws Exception {
        Method send = pageSide.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(pageSide, handler, data, "");
    }

    private static boolean toasted(String text) {
        return AppHarness.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A mini-program as the page names it. */
    private static String mini(String id) {
        return "{\"appId\":\"" + ShareConstants.getWxId() + "\",\"miniprogramId\":\"" + id + "\",\"path\":\"pages/index\"}";
    }

    @Test
    public void miniProgramCallsReachWeChat() throws Exception {
        // A share without its picture is refused by the page bridge.
        pageCalls("share_mini_program", "{\"title\":\"小程序\",\"url\":\"http://localhost/mp\"}");
        assertTrue(toasted("分享失败"));

        String share = "{\"title\":\"小程序\",\"url\":\"http://localhost/mp\",\"thumb\":\"http://localhost/img/mp.png\"}";
        pageCalls("share_mini_program", share);
        assertTrue(toasted("请先安装微信"));

        // A package under WeChat's name that is not signed with WeChat's certificate: the SDK
        // (IWXAPI.isWXAppInstalled, signature checked) still finds no WeChat, and nothing is sent.
        ShadowToast.reset();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = ShareConstants.WX_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        pageCalls("share_mini_program", share);
        assertTrue(toasted("请先安装微信"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // WeChat itself gets the share, and launches the page's mini-program ad and the nav's mini-program.
        List<String> asked = AppHarness.installWeChat();
        pageCalls("share_mini_program", share);
        Intent request = AppHarness.nextStarted();
        assertEquals(ShareConstants.WX_PACKAGE, request.getComponent().getPackageName());
        assertEquals("小程序", new SendMessageToWX.Req(request.getExtras()).message.title);
        pageCalls("jumpToWeappAd", "{\"miniprogram\":" + mini("gh_ad") + "}");
        assertTrue(AppHarness.await(() -> asked.toString().contains("/launchWXMiniprogram [" + ShareConstants.getWxId() + ", gh_ad, pages/index")));
        JsonObject nav = new JsonObject();
        nav.addProperty("action", "joinWxMiNiProgram");
        nav.addProperty("param", mini("gh_nav"));
        pageCalls("openSome", nav.toString());
        assertTrue(AppHarness.await(() -> asked.toString().contains("/launchWXMiniprogram [" + ShareConstants.getWxId() + ", gh_nav, pages/index")));
    }
}

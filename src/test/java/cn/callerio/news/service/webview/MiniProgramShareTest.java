package cn.callerio.news.service.webview;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.component.common.core.control.preference.preference.PrefernceUtils;

import java.lang.reflect.Method;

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
 * S3: an H5 page's mini-program share goes to WeChat through its SDK; without a WeChat signed with
 * WeChat's certificate the SDK finds none and the page's user is told to install it.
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

    @Test
    public void miniProgramShareNeedsWeChat() throws Exception {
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
    }
}

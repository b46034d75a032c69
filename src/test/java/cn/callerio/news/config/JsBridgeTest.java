package cn.callerio.news.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import cn.callerio.news.AppHarness;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.model.Article;
import cn.callerio.news.service.webview.WebViewFragment;
import cn.callerio.news.ui.debug.DebugWebViewActivity;
import cn.callerio.news.ui.homearticle.articledetail.ContentCommonActivity;
import cn.callerio.news.view.webview.jsbridge.SSWebView;
import com.component.common.core.control.preference.preference.PrefernceUtils;

/** A page's call to a handler WebJSManager registered reaches it, and the answer goes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    private SSWebView webView;
    private Object pageSide;

    @Before
    public void setUp() throws Exception {
        String page = AppHarness.backend().url() + "/h5/page.html";
        PrefernceUtils.setBoolean(0, true);
        MoreActivity activity = AppHarness.h5Page(page);
        webView = ((WebViewFragment) activity.mFragment).mWebView;
        // what the page's script reaches as window._ssNativeBridge
        pageSide = shadowOf(webView).getJavascriptInterface("_ssNativeBridge");
        assertNotNull(pageSide);
    }

    /** What the page's WebViewJavascriptBridge.callHandler(name, data, cb) sends. */
    private void pageCalls(String handler, String data, String callbackId) throws Exception {
        Method send = pageSide.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(pageSide, handler, data, callbackId);
    }

    /** The message the app last handed to the page's _fromNative, waiting for it. */
    private JSONObject toPage(String expected) throws Exception {
        String[] js = new String[1];
        assertTrue(expected, AppHarness.await(() -> (js[0] = shadowOf(webView).getLastEvaluatedJavascript()) != null
                && js[0].contains(expected)));
        String s = js[0];
        return new JSONObject(s.substring(s.indexOf("_fromNative(") + "_fromNative(".length(), s.lastIndexOf(')')));
    }

    @Test
    public void handlersAnswerThePage() throws Exception {
        // islogin answers through the page's callback: no user has logged in
        pageCalls("islogin", "", "cb_1_1");
        JSONObject answer = toPage("cb_1_1");
        assertEquals("cb_1_1", answer.getString("responseId"));
        assertEquals("0", answer.getString("responseData"));

        // set_ua changes the web view's user agent, which get_old_ua then sends to the page's handler
        pageCalls("set_ua", "{\"user-agent\":\"PageUA/1\"}", "");
        AppHarness.await(() -> "PageUA/1".equals(webView.getSettings().getUserAgentString()));
        pageCalls("get_old_ua", "", "");
        JSONObject ua = toPage("get_old_ua_callback");
        assertEquals("PageUA/1", ua.getString("data"));

        // toast_msg shows the page's text
        pageCalls("toast_msg", "hello from page", "");
        assertTrue(AppHarness.await(() -> "hello from page".equals(ShadowToast.getTextOfLatestToast())));

        // receive_new_red takes the novice packet for the signed-in user, the backend's answer going to the page
        AppHarness.login();
        pageCalls("receive_new_red", "", "");
        assertTrue(toPage("receive_new_red_callback").toString().contains("0.20"));
    }

    /** to_article with a scene id but no sensors data (and so no sort) still opens the article page. */
    @Test
    public void toArticleWithoutSensorsDataOpensTheArticle() throws Exception {
        AppHarness.dropStarted();
        pageCalls("to_article", "{\"id\":\"a1\",\"title\":\"Page article\",\"scene_id\":\"h5\"}", "");
        Intent started = AppHarness.nextStarted();
        assertNotNull(started);
        assertEquals(ContentCommonActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("a1", ((Article) started.getParcelableExtra(ContentCommonActivity.EXTRA_ITEM)).id);
    }

    /** openSourceUrl type 2 opens the url in the browser the page names, and only in an activity that views it. */
    @Test
    public void openSourceUrlOpensOnlyABrowserOfTheUrl() throws Exception {
        String url = AppHarness.backend().url() + "/h5/page.html?from=task";
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        PackageInfo browserPackage = new PackageInfo();
        browserPackage.packageName = browser.getPackageName();
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(browserPackage);
        packages.addActivityIfNotPresent(browser);
        IntentFilter views = new IntentFilter(Intent.ACTION_VIEW);
        views.addCategory(Intent.CATEGORY_DEFAULT);
        views.addDataScheme("http");
        packages.addIntentFilterForActivity(browser, views);
        AppHarness.dropStarted();
        pageCalls("openSourceUrl", "{\"url\":\"" + url + "\",\"type\":2,\"browser_package\":\"com.example.browser\","
                + "\"browser_activity\":\"com.example.browser.Main\"}", "");
        Intent opened = AppHarness.nextStarted();
        assertEquals(url, opened.getDataString());
        assertEquals(browser, opened.getComponent());

        // an activity of the app's own that views no such url is not started: the url goes to the system's choice
        String app = RuntimeEnvironment.getApplication().getPackageName();
        pageCalls("openSourceUrl", "{\"url\":\"" + url + "\",\"type\":2,\"browser_package\":\"" + app + "\","
                + "\"browser_activity\":\"" + DebugWebViewActivity.class.getName() + "\"}", "");
        opened = AppHarness.nextStarted();
        assertEquals(url, opened.getDataString());
        assertNull(opened.getComponent());
    }
}

package cn.callerio.news.ui.taskcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.service.nav.NavHelper;
import cn.callerio.news.service.nav.NavInfo;
import cn.callerio.news.view.webview.DWebView;
import com.component.common.core.control.preference.preference.PrefernceUtils;

/** H4: the partner page the "letu" action opens (OpenWebViewActivity, DWebView + OpenApi) loads and answers the page's calls. */
@RunWith(RobolectricTestRunner.class)
public class PartnerPageTest {

    private MoreActivity host;

    @Before
    public void setUp() {
        ShadowLog.stream = System.out;
        AppHarness.backend();
        PrefernceUtils.setBoolean(0, true);
        host = Robolectric.buildActivity(MoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class)).setup().get();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what the app's start opened
        }
    }

    /** What the page's dsBridge.call(method, data[, callback]) sends through window._dsbridge. */
    private static String pageCalls(DWebView web, String method, String argJson) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        assertNotNull(bridge);
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        return (String) call.invoke(bridge, method, argJson);
    }

    private static String evaluated(DWebView web, String expected) {
        String[] js = new String[1];
        assertTrue(expected, AppHarness.await(() -> (js[0] = shadowOf(web).getLastEvaluatedJavascript()) != null
                && js[0].contains(expected)));
        return js[0];
    }

    @Test
    public void letuOpensThePartnerPageWhichCallsTheApp() throws Exception {
        String page = AppHarness.backend().url() + "/h5/page.html";
        NavHelper.nav(host, NavInfo.getInfo("0", NavInfo.LE_TU, page, "0"));
        Intent intent = AppHarness.nextStarted();
        assertEquals(OpenWebViewActivity.class.getName(), intent.getComponent().getClassName());
        OpenWebViewActivity activity = AppHarness.launch(intent);
        DWebView web = activity.findViewById(R.id.dwebview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // the page hears that it became active
        evaluated(web, "DidBecomeActive");

        // checkAppInstalled answers through the page's callback: no such app here
        String ret = pageCalls(web, "checkAppInstalled", "{\"data\":\"com.example.none\",\"_dscbstub\":\"dscb1\"}");
        assertTrue(ret, ret.contains("\"code\":0"));
        String js = evaluated(web, "dscb1");
        assertTrue(js, js.contains("\"data\":0"));

        // an unknown method is refused; closeWebView closes the page
        assertTrue(pageCalls(web, "noSuchMethod", "{}").contains("-1"));
        pageCalls(web, "closeWebView", "{\"data\":\"\"}");
        assertTrue(AppHarness.await(activity::isFinishing));
    }
}

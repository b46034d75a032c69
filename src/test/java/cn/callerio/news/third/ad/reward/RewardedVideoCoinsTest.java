package cn.callerio.news.third.ad.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import cn.callerio.news.AppHarness;
import cn.callerio.news.MyApp;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.service.webview.WebViewFragment;
import cn.callerio.news.view.webview.jsbridge.SSWebView;
import server.BackendServer;

/** An H5 task page plays a rewarded video on each platform (CSJ, GDT, Baidu, Meishu) and the backend pays its coins. */
@RunWith(RobolectricTestRunner.class)
public class RewardedVideoCoinsTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.agreed();
    }

    private int coins() throws Exception {
        return AppHarness.userInfo(AppHarness.auth(MyApp.getUser())).get("score").getAsInt();
    }

    @Test
    public void eachPlatformsVideoPaysCoins() throws Exception {
        AppHarness.login();
        // The launch fetches the ad config (platform app ids); the app's ad init then starts each platform.
        assertTrue(AppHarness.startAds());

        MoreActivity activity = AppHarness.h5Page(server.url() + "/h5/page.html");
        SSWebView webView = ((WebViewFragment) activity.mFragment).mWebView;
        Object pageSide = shadowOf(webView).getJavascriptInterface("_ssNativeBridge");
        Method send = pageSide.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);

        int before = coins();
        String[] platforms = {"toutiao_tp", "gdt", "baidu", "ms"};
        for (int i = 0; i < platforms.length; i++) {
            String slot = "{\"ad_type\":\"" + platforms[i] + "\",\"app_id\":\"app-" + platforms[i]
                    + "\",\"position_id\":\"reward-" + platforms[i] + "\"}";
            JSONObject param = new JSONObject().put("rewardVideoSlot", slot).put("action", "h5_video_" + platforms[i])
                    .put("extra", "").put("param", "");
            String callbackId = "cb_" + i;
            send.invoke(pageSide, "show_reward_video_and_sign", param.toString(), callbackId);
            String[] js = new String[1];
            assertTrue(platforms[i], AppHarness.await(() -> (js[0] = shadowOf(webView).getLastEvaluatedJavascript()) != null
                    && js[0].contains(callbackId)));
            JSONObject answer = new JSONObject(js[0].substring(js[0].indexOf("_fromNative(") + "_fromNative(".length(),
                    js[0].lastIndexOf(')')));
            assertTrue(platforms[i] + ": " + answer, new JSONObject(answer.getString("responseData")).getBoolean("success"));
            assertEquals(platforms[i], before + 100 * (i + 1), coins());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(dialog);
            String shown = AppHarness.texts(dialog.getWindow().getDecorView(), new StringBuilder());
            assertTrue(shown, shown.contains("100"));
            dialog.dismiss();
        }
    }
}

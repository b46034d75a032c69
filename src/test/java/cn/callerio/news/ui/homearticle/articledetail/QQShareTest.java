package cn.callerio.news.ui.homearticle.articledetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.Utils;
import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;


import cn.callerio.news.AppHarness;
import cn.callerio.news.MyApp;
import cn.callerio.news.helper.RegisterUserHelper;
import cn.callerio.news.model.Article;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.service.share.config.ShareConstants;

/** The article page's "share to a QQ friend" hands the article to QQ, and coming back claims the share reward. */
@RunWith(RobolectricTestRunner.class)
public class QQShareTest {

    @Before
    public void setUp() {
        ShadowLog.stream = System.out;
        AppHarness.backend();
        PrefernceUtils.setBoolean(0, true);
        // What the manifest's UtilsFileProvider does when the system creates it at start.
        Utils.init(RuntimeEnvironment.getApplication());
        MyApp.clearUserInfo();
        RegisterUserHelper.isInit = false;
    }

    @Test
    public void pageSharesToQQAndTheReturnIsRewarded() throws Exception {
        // A signed-in reader (sharing asks a guest to sign in with WeChat first).
        UserInfo user = AppHarness.registeredUser();
        assertNotNull(user);

        assertTrue(AppHarness.unpackDetailTemplate());
        ActivityController<ContentCommonActivity> page = Robolectric.buildActivity(ContentCommonActivity.class, AppHarness.tapFirstArticle()).setup();
        WebView[] web = {AppHarness.detailPage(page.get())};
        Article article = articleOf(page.get().getCurrentFragment());
        assertNotNull(article);
        int before = shares(user, article.id);
        Object pageSide = shadowOf(web[0]).getJavascriptInterface("_ssNativeBridge");
        assertNotNull(pageSide);

        // QQ is not installed: the page's "QQ friend" button only says so.
        pageCalls(pageSide, "shareQqhy");
        assertTrue(AppHarness.await(() -> "请先安装QQ".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // With QQ installed the article's title and link go to QQ.
        PackageInfo qq = new PackageInfo();
        qq.packageName = ShareConstants.QQ_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        pageCalls(pageSide, "shareQqhy");
        Intent send = AppHarness.nextStarted();
        assertNotNull(send);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(ShareConstants.QQ_PACKAGE, send.getPackage());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(article.title) && (text.contains(article.url) || text.contains(article.share_url)));
        // Nothing is reported while the user is still in QQ.
        assertEquals(before, shares(user, article.id));

        // The user comes back from QQ: the share is reported and rewarded, and the page says so.
        page.pause().stop();
        page.restart().resume();
        assertTrue(AppHarness.await(() -> shares(user, article.id) == before + 1));
        String[] popup = new String[1];
        assertTrue(AppHarness.await(() -> (popup[0] = windows(page.get())).contains("分享成功")));
        System.out.print(popup[0]);
    }

    /** What the page's WebViewJavascriptBridge.callHandler(name) sends (the template's QQ button). */
    static void pageCalls(Object pageSide, String handler) throws Exception {
        java.lang.reflect.Method send = pageSide.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(pageSide, handler, "", "");
    }

    /** How often the article was shared, as the backend's share list counts it (0 when not listed). */
    static int shares(UserInfo user, String articleId) {
        try {
            JsonArray list = JsonParser.parseString(AppHarness.get(AppHarness.backend().url() + "/v15/article/searchlist.json?type=2&uid=" + user.uid + "&token=" + user.token))
                    .getAsJsonObject().getAsJsonArray("items");
            for (JsonElement e : list) {
                if (articleId.equals(e.getAsJsonObject().get("id").getAsString())) {
                    return e.getAsJsonObject().get("share_num").getAsInt();
                }
            }
            return 0;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the popup windows shown. */
    static String windows(android.app.Activity activity) {
        StringBuilder out = new StringBuilder();
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            if (v.getClass().getName().endsWith("PopupDecorView")) AppHarness.texts(v, out);
        }
        return out.toString();
    }

    static Article articleOf(Fragment f) {
        return f instanceof BaseDetailFragment ? ((BaseDetailFragment) f).getMArticle() : null;
    }
}

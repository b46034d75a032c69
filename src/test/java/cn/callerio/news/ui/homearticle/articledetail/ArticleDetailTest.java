package cn.callerio.news.ui.homearticle.articledetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.component.common.core.control.preference.preference.PrefernceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.homearticle.articledetail.local.ArticleRescouresHelper;
import cn.callerio.news.ui.homearticle.fragment.ArticleFeedFragment;
import cn.callerio.news.ui.splash.helper.LauncherHelper;

/** N3: an article opened from the feed shows its content in the local detail template. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {

    @Before
    public void setUp() {
        ShadowLog.stream = System.out;
        AppHarness.backend();
        PrefernceUtils.setBoolean(0, true);
        // What the manifest's UtilsFileProvider does when the system creates it at start (Robolectric
        // creates providers only on demand).
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void articleClickShowsDetail() {
        WebView web = webOf(openFirstArticle().get().getCurrentFragment());
        assertTrue(AppHarness.await(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("续航测试")
                || String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("续航测试")));
    }

    /**
     * Opens the news tab's first article as a user does and, as the template's onload does, tells
     * the app the page is ready.
     */
    public static ActivityController<ContentCommonActivity> openFirstArticle() {
        // What the launcher does at start: the detail template is unpacked from the assets.
        LauncherHelper.initArticleDetailResourcce();
        File template = new File(ArticleRescouresHelper.getUnzipDir(ArticleRescouresHelper.LOCAL_ARTICLE_RES_CODE) + ArticleRescouresHelper.ARTICLE_HTML_PATHNAME);
        assertTrue(AppHarness.await(template::exists));

        HomeActivity home = AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.rl_tab_news).performClick();
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(AppHarness.await(() -> {
            ArticleFeedFragment feed = cn.callerio.news.ui.homearticle.fragment.NewsFeedTest.shownFeed(home.getSupportFragmentManager());
            return feed != null && (list[0] = feed.getView().findViewById(R.id.recycler_view)).getChildCount() > 0;
        }));
        list[0].getChildAt(0).performClick();
        Intent opened = AppHarness.nextStarted();
        assertNotNull(opened);
        ActivityController<ContentCommonActivity> page = Robolectric.buildActivity(ContentCommonActivity.class, opened).setup();
        ContentCommonActivity detail = page.get();
        AppHarness.screen(detail);

        WebView[] holder = new WebView[1];
        assertTrue(AppHarness.await(() -> (holder[0] = webOf(detail.getCurrentFragment())) != null));
        WebView web = holder[0];
        assertTrue(AppHarness.await(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith(ArticleRescouresHelper.ARTICLE_HTML_PATHNAME)));
        // Robolectric runs no page script: do what the template's onload does, tell the app it is ready.
        Object bridge = shadowOf(web).getJavascriptInterface("kdwebview");
        try {
            cn.callerio.news.ui.homearticle.articledetail.local.ArticleDetailJsCallback.class.getMethod("reportRender").invoke(bridge);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return page;
    }

    public static WebView webOf(androidx.fragment.app.Fragment f) {
        if (f instanceof cn.callerio.news.ui.homearticle.articledetail.local.ArticleLocalDetailForNativeFragment) {
            return ((cn.callerio.news.ui.homearticle.articledetail.local.ArticleLocalDetailForNativeFragment) f).mWebView;
        }
        if (f instanceof cn.callerio.news.ui.homearticle.articledetail.local.ArticleLocalDetailOldFragment) {
            return ((cn.callerio.news.ui.homearticle.articledetail.local.ArticleLocalDetailOldFragment) f).mWebView;
        }
        return null;
    }

    private static WebView findWeb(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWeb(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}

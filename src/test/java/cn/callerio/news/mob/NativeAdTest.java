package cn.callerio.news.mob;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.component.common.core.control.preference.preference.PrefernceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.stats.report.StatisticsHelper;
import app.stats.report.StatisticsReporter;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.mob.viewHolder.ArticleDetailRecommendHeaderHolder;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.homearticle.articledetail.ContentCommonActivity;
import cn.callerio.news.ui.homearticle.fragment.ArticleFeedFragment;
import cn.callerio.news.ui.homearticle.fragment.NewsFeedTest;
import cn.callerio.news.ui.homearticle.articledetail.local.ArticleLocalDetailForNativeFragment;
import cn.callerio.news.ui.homearticle.articledetail.local.ArticleLocalDetailOldFragment;
import cn.callerio.news.ui.homearticle.articledetail.local.ArticleRescouresHelper;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.ui.splash.helper.LauncherHelper;

/** D2: the native ad slots above an article's related list load through each platform's adapter (CSJ, GDT, Baidu, Meishu), show and take a click. */
@RunWith(RobolectricTestRunner.class)
// A tall screen: the detail layout stacks all its bars above the related list.
@Config(shadows = NativeAdTest.LaidOutWebView.class, qualifiers = "w360dp-h3000dp")
public class NativeAdTest {

    /** Robolectric lays out no page: a web view that loaded one reports a content height, as a device does. */
    @Implements(WebView.class)
    public static class LaidOutWebView extends ShadowWebView {
        @Implementation
        protected int getContentHeight() {
            return getLastLoadedUrl() == null ? 0 : 1000;
        }
    }

    @Before
    public void setUp() {
        ShadowLog.stream = System.out;
        AppHarness.backend();
        PrefernceUtils.setBoolean(0, true);
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void detailAdShowsAndTakesClick() {
        // What the launcher does at start: the server's configs, then the ad platforms, then the template.
        boolean[] configured = new boolean[1];
        AppConfigHelper.httpGetAppConfigVersion(() -> configured[0] = true);
        assertTrue(AppHarness.await(() -> configured[0] && !TextUtils.isEmpty(AppConfigHelper.geAdConfig().getCsj_appid_830())));
        LauncherHelper.initialMob(true);
        // Listen in on the reporter the launcher gave the ad platforms (events still go on to it).
        assertTrue(AppHarness.await(() -> StatisticsHelper.Companion.getListener() != null));
        StatisticsReporter app = StatisticsHelper.Companion.getListener();
        List<String> reported = new CopyOnWriteArrayList<>();
        StatisticsHelper.Companion.setListener((event, params) -> {
            reported.add(event + " " + params.get("third_platform_name") + " " + params.get("third_slot_id"));
            app.reportStatisticsEvent(event, params);
        });
        LauncherHelper.initArticleDetailResourcce();
        File template = new File(ArticleRescouresHelper.getUnzipDir(ArticleRescouresHelper.LOCAL_ARTICLE_RES_CODE) + ArticleRescouresHelper.ARTICLE_HTML_PATHNAME);
        assertTrue(AppHarness.await(template::exists));

        HomeActivity home = AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.rl_tab_news).performClick();
        RecyclerView[] feed = new RecyclerView[1];
        assertTrue(AppHarness.await(() -> {
            ArticleFeedFragment f = NewsFeedTest.shownFeed(home.getSupportFragmentManager());
            return f != null && (feed[0] = f.getView().findViewById(R.id.recycler_view)).getChildCount() > 0;
        }));
        feed[0].getChildAt(0).performClick();
        ContentCommonActivity detail = AppHarness.launch(AppHarness.nextStarted());

        // Robolectric runs no page script: do what the template does on load and once it rendered.
        WebView[] holder = new WebView[1];
        assertTrue(AppHarness.await(() -> (holder[0] = webOf(detail.getCurrentFragment())) != null));
        WebView web = holder[0];
        assertTrue(AppHarness.await(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith(ArticleRescouresHelper.ARTICLE_HTML_PATHNAME)));
        page(web, "reportRender");
        page(web, "successRender");

        RecyclerView related = detail.findViewById(R.id.lv_home_list);
        assertNotNull(AppHarness.screen(detail), related);
        // The detail shows one header card per configured slot, in the config's order, each through
        // its platform's adapter: each card is bound from its material, shown and takes a click.
        String[] slots = {"CSJ 945100001", "YLH detail-relate-ylh", "BQT detail-relate-bqt", "MS detail-relate-ms"};
        List<ArticleDetailRecommendHeaderHolder> ads = new java.util.ArrayList<>();
        boolean bound = AppHarness.await(() -> {
            ads.clear();
            for (int i = 0; i < related.getChildCount(); i++) {
                RecyclerView.ViewHolder h = related.getChildViewHolder(related.getChildAt(i));
                if (h instanceof ArticleDetailRecommendHeaderHolder) ads.add((ArticleDetailRecommendHeaderHolder) h);
            }
            return ads.size() == slots.length;
        });
        assertTrue(AppHarness.screen(detail), bound);
        for (int i = 0; i < slots.length; i++) {
            String slot = slots[i];
            View card = ads.get(i).itemView;
            // Its title line is the ad's text and its action line the platform's button, never an
            // image address or a missing value.
            String texts = AppHarness.texts(card, new StringBuilder());
            assertTrue(slot + ": " + texts, texts.contains("Placeholder ad") && texts.contains("广告 • ") && !texts.contains("://") && !texts.contains("null"));
            assertTrue(reported.toString(), AppHarness.await(() -> reported.contains("show " + slot)));
            // A tap on the ad goes to the platform, which reports the click once.
            card.findViewById(R.id.cl_article_detail_recommend_header_result).performClick();
            assertTrue(reported.toString(), AppHarness.await(() -> reported.contains("click " + slot)));
        }
    }

    private static void page(WebView web, String call) {
        Object js = shadowOf(web).getJavascriptInterface("kdwebview");
        try {
            java.lang.reflect.Method m = js.getClass().getMethod(call);
            m.setAccessible(true);
            m.invoke(js);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static WebView webOf(androidx.fragment.app.Fragment f) {
        if (f instanceof ArticleLocalDetailForNativeFragment) return ((ArticleLocalDetailForNativeFragment) f).mWebView;
        if (f instanceof ArticleLocalDetailOldFragment) return ((ArticleLocalDetailOldFragment) f).mWebView;
        return null;
    }
}

package cn.callerio.news.ui.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.model.Article;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.model.ZqModel;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.homearticle.articledetail.ContentCommonActivity;
import cn.callerio.news.ui.homearticle.articledetail.local.ArticleDetailJsCallback;
import cn.callerio.news.ui.homearticle.articledetail.local.ArticleLocalDetailForNativeFragment;
import cn.callerio.news.ui.homearticle.articledetail.local.ArticleLocalDetailOldFragment;
import cn.callerio.news.ui.homearticle.fragment.ArticleFeedFragment;
import cn.callerio.news.ui.homearticle.fragment.NewsFeedTest;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.ui.usercenter.fragment.MyFavoriteFragment;
import cn.callerio.news.ui.usercenternew.fragmemnt.UserCenterNewFragmentV2;

/** An article read and favourited from the feed is then listed in the favourites and the reading history. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FavoritesAndHistoryTest.RenderedWebView.class)
public class FavoritesAndHistoryTest {

    /**
     * The host's part: Robolectric lays out no page, so a loaded page reports the height a rendered one
     * has (the article page starts its reading progress once its content has a height).
     */
    @Implements(WebView.class)
    public static class RenderedWebView extends ShadowWebView {
        @Implementation
        protected int getContentHeight() {
            return getLastLoadedUrl() != null || getLastLoadDataWithBaseURL() != null ? 2000 : 0;
        }
    }

    @Before
    public void setUp() {
        AppHarness.agreed();
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void favouritedArticleIsListedAndReadOneIsInHistory() throws Exception {
        // What the launcher does at start: the configuration from the backend, the detail template from the assets.
        AppConfigHelper.httpGetAppConfigVersion();
        assertTrue(AppHarness.await(() -> AppConfigHelper.getNewsContentConfig().reward_view_bean != null));
        assertTrue(AppHarness.unpackDetailTemplate());
        UserInfo user = LoginByPhoneTest.phoneUser("13800009999", "secret123");
        String auth = AppHarness.auth(user);
        ZqModel.getLoginModel().setUserInfo(user);

        // Read the first article of the news feed and favourite it there.
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        HomeActivity home = homeController.get();
        home.findViewById(R.id.rl_tab_news).performClick();
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(AppHarness.await(() -> {
            ArticleFeedFragment feed = NewsFeedTest.shownFeed(home.getSupportFragmentManager());
            return feed != null && (list[0] = feed.getView().findViewById(R.id.recycler_view)).getChildCount() > 0;
        }));
        list[0].getChildAt(0).performClick();
        Intent opened = AppHarness.nextStarted();
        Article article = opened.getParcelableExtra(ContentCommonActivity.EXTRA_ITEM);
        homeController.pause();
        ActivityController<ContentCommonActivity> detailController = Robolectric.buildActivity(ContentCommonActivity.class, opened).setup();
        // The detail page (the local template or the older page, as the content config picks), once its
        // content and its config (favourite state, share, rewards) have arrived.
        Object[] parts = new Object[3];
        assertTrue(AppHarness.await(() -> detailParts(detailController.get().getCurrentFragment(), parts)
                && shadowOf((WebView) parts[0]).getLastLoadedUrl() != null));
        Object bridge = shadowOf((WebView) parts[0]).getJavascriptInterface("kdwebview");
        if (bridge != null) {
            // Robolectric runs no page script: what the template's onload does, tell the app it is ready.
            ArticleDetailJsCallback.class.getMethod("reportRender").invoke(bridge);
        }
        assertTrue(AppHarness.await(() -> detailParts(detailController.get().getCurrentFragment(), parts) && parts[2] != null));
        android.widget.ImageView collect = (android.widget.ImageView) parts[1];
        assertFalse(collect.isSelected());
        // The user looks at the page a moment before tapping (the page ignores taps within 0.5 s of its own checks).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(AppHarness.touch(collect));
        assertTrue(AppHarness.await(collect::isSelected));
        assertTrue(LoginByPhoneTest.call("v3/user/collect/get.json", auth).toString().contains("\"id\":\"" + article.id + "\""));
        detailController.pause().stop().destroy();
        homeController.resume();

        // The mine tab's favourites list it.
        home.findViewById(R.id.rl_tab_mine).performClick();
        UserCenterNewFragmentV2[] tab = new UserCenterNewFragmentV2[1];
        assertTrue(AppHarness.await(() -> (tab[0] = (UserCenterNewFragmentV2) home.getSupportFragmentManager()
                .findFragmentByTag(UserCenterNewFragmentV2.class.getName())) != null && tab[0].getView() != null));
        UserCenterNewFragmentV2 mine = tab[0];
        View collectEntry = mine.getView().findViewById(R.id.tv_collect);
        // the user scrolls the mine tab to it
        assertTrue(AppHarness.scrollToAndTouch(collectEntry));
        Intent favIntent = AppHarness.nextStarted();
        assertEquals(FavoriteActivity.class.getName(), favIntent.getComponent().getClassName());
        FavoriteActivity favorites = AppHarness.launch(favIntent);
        MyFavoriteFragment articles = (MyFavoriteFragment) favorites.mPagerAdapter.getItem(0);
        assertTrue(AppHarness.await(() -> articles.adapter != null && articles.adapter.getCount() == 1));
        assertEquals(article.id, articles.adapter.getItem(0).id);
        assertTrue(AppHarness.screen(favorites).contains(article.title));

        // The reading history of today lists it.
        View historyEntry = mine.getView().findViewById(R.id.tv_read_history);
        // the user scrolls the mine tab to it
        assertTrue(AppHarness.scrollToAndTouch(historyEntry));
        Intent historyIntent = AppHarness.nextStarted();
        assertEquals(MyReadedActivity.class.getName(), historyIntent.getComponent().getClassName());
        MyReadedActivity history = AppHarness.launch(historyIntent);
        ListView rows = history.mListView;
        assertTrue(AppHarness.await(() -> rows.getAdapter().getCount() == 1));
        assertEquals(article.title, rows.getAdapter().getItem(0));
        AppHarness.screen(history);
    }

    /** The web view, the favourite button and the loaded config of an article page; false if not there yet. */
    private static boolean detailParts(Fragment f, Object[] parts) {
        if (f instanceof ArticleLocalDetailForNativeFragment) {
            ArticleLocalDetailForNativeFragment page = (ArticleLocalDetailForNativeFragment) f;
            parts[0] = page.mWebView;
            parts[1] = page.ivCollect;
            parts[2] = page.mConfigInfo;
        } else if (f instanceof ArticleLocalDetailOldFragment) {
            ArticleLocalDetailOldFragment page = (ArticleLocalDetailOldFragment) f;
            parts[0] = page.mWebView;
            parts[1] = page.ivCollect;
            parts[2] = page.mConfigInfo;
        }
        return parts[0] != null && parts[1] != null;
    }
}

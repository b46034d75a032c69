package cn.callerio.news.ui.homearticle.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.homearticle.adapter.ArticleFeedAdapter;
import cn.callerio.news.ui.splash.helper.LauncherHelper;

/** The news feed of a channel, loaded, refreshed and paged from the backend,, with its ad row. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {

    @Before
    public void setUp() {
        AppHarness.agreed();
    }

    public static ArticleFeedFragment shownFeed(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ArticleFeedFragment && f.isResumed() && f.getUserVisibleHint()) return (ArticleFeedFragment) f;
            if (f.isAdded()) {
                ArticleFeedFragment inner = shownFeed(f.getChildFragmentManager());
                if (inner != null) return inner;
            }
        }
        return null;
    }

    @Test
    public void newsTabShowsChannelFeed() {
        // What the launcher does at start: the server's configs, then the ad platforms.
        assertTrue(AppHarness.adConfigFetched());
        LauncherHelper.initialMob(true);
        List<String> reported = AppHarness.adEvents();
        assertNotNull(reported);
        HomeActivity home = AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.rl_tab_news).performClick();
        ArticleFeedFragment[] feed = new ArticleFeedFragment[1];
        assertTrue(AppHarness.await(() -> (feed[0] = shownFeed(home.getSupportFragmentManager())) != null
                && ((RecyclerView) feed[0].getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 1));
        RecyclerView list = feed[0].getView().findViewById(R.id.recycler_view);
        ArticleFeedAdapter adapter = (ArticleFeedAdapter) list.getAdapter();
        String shown = AppHarness.screen(home);
        assertTrue(shown, shown.contains("推荐") && shown.contains("新款手机续航测试：一天一充成为过去"));
        assertEquals(10, adapter.getData().size());
        // The data's ad row among them shows its card through the ad platform, which reports it shown.
        assertNotNull(AppHarness.feedRow(home, "ad-feed-1"));
        assertTrue(AppHarness.await(() -> AppHarness.texts(list, new StringBuilder()).contains("Placeholder ad")
                && reported.contains("show CSJ feed-article-csj")));

        // Scrolling to the end loads the older page: the 6 remaining articles of the channel.
        list.scrollBy(0, 20000);
        assertTrue(AppHarness.await(() -> adapter.getData().size() == 16));
        assertEquals("1015", String.valueOf(adapter.getData().get(15).id));

        // Pulling down asks for newer articles: there are none, the tip says so and nothing repeats.
        SmartRefreshLayout pull = feed[0].getView().findViewById(R.id.refresh_layout);
        pull.autoRefresh(0);
        TextView tip = feed[0].getView().findViewById(R.id.tv_refresh_content);
        assertTrue(AppHarness.await(() -> "暂无新内容".contentEquals(tip.getText())));
        assertEquals(16, adapter.getData().size());
    }

    @Test
    public void dislikePopupOpensOnItsReasonsAgain() {
        // What the launcher does at start: the server's configs, with the reasons for not liking an article.
        assertTrue(AppHarness.adConfigFetched());
        HomeActivity home = AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.rl_tab_news).performClick();
        View row = AppHarness.feedRow(home, "1002");
        assertNotNull(row);
        View delete = row.findViewById(R.id.iv_delete_item);
        assertTrue(AppHarness.touch(delete));
        PopupWindow[] popup = new PopupWindow[1];
        assertTrue(AppHarness.await(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && popup[0].isShowing()));
        RecyclerView reasons = popup[0].getContentView().findViewById(R.id.recyclerView);
        assertTrue(AppHarness.await(() -> AppHarness.texts(reasons, new StringBuilder()).contains("内容质量差")));
        // A reason with finer reasons opens them; the user then closes the popup without choosing.
        reasons.getChildAt(1).performClick();
        assertTrue(AppHarness.await(() -> AppHarness.texts(reasons, new StringBuilder()).contains("标题夸张")));
        long now = SystemClock.uptimeMillis();
        popup[0].getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(AppHarness.await(() -> !popup[0].isShowing()));

        // Opened again, it lists the reasons from the top.
        assertTrue(AppHarness.touch(delete));
        assertTrue(AppHarness.await(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && popup[0].isShowing()));
        RecyclerView again = popup[0].getContentView().findViewById(R.id.recyclerView);
        assertTrue(AppHarness.await(() -> AppHarness.texts(again, new StringBuilder()).contains("不感兴趣")));
    }
}

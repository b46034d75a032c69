package cn.callerio.news.ui.homearticle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.model.Article;
import cn.callerio.news.ui.homearticle.articledetail.ContentCommonActivity;
import cn.callerio.news.view.adapter.SimpleFragmentStatePagerAdapter;

/** The full hot list and share list, opened from the search page's share list. */
@RunWith(RobolectricTestRunner.class)
public class HotFeedTest {

    @Before
    public void setUp() {
        AppHarness.agreed();
    }

    @Test
    public void shareListOpensFullListsAndArticles() {
        // The search page as the news tab's search box opens it.
        HotSearchActivity search = AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), HotSearchActivity.class));
        search.findViewById(R.id.ll_share_list_btn).performClick();
        RecyclerView shareList = search.getMShareListFragment().getView().findViewById(R.id.recycler_view);
        assertTrue(AppHarness.await(() -> shareList.getAdapter().getItemCount() == 11
                && shareList.findViewHolderForAdapterPosition(10) != null));
        String shown = AppHarness.screen(search);
        assertTrue(shown, shown.contains("乒乓球公开赛决赛今晚打响") && shown.contains("查看完整转发榜"));
        shareList.findViewHolderForAdapterPosition(10).itemView.performClick();

        Intent opened = AppHarness.nextStarted();
        assertNotNull(opened);
        assertEquals(2, opened.getIntExtra("type", 0));
        HotFeedActivity hot = AppHarness.launch(opened);
        ViewPager pager = hot.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(hot.findViewById(R.id.tv_share_list).isSelected());

        // The share list: most shared first, with their share counts.
        RecyclerView shares = listOf(pager, 1);
        assertTrue(AppHarness.await(() -> shares.getAdapter().getItemCount() == 12 && shares.getChildCount() > 2));
        shown = AppHarness.screen(hot);
        assertTrue(shown, shown.contains("01") && shown.contains("乒乓球公开赛决赛今晚打响") && shown.contains("320次转发")
                && shown.contains("02") && shown.contains("180次转发"));

        // The hot list tab: hot words ranked by heat.
        hot.findViewById(R.id.ll_hot_list_btn).performClick();
        assertEquals(0, pager.getCurrentItem());
        RecyclerView hotList = listOf(pager, 0);
        assertTrue(AppHarness.await(() -> hotList.getAdapter().getItemCount() == 12 && hotList.getChildCount() > 2));
        shown = AppHarness.screen(hot);
        assertTrue(shown, shown.contains("新款手机续航") && shown.contains("10000热度") && shown.contains("开源芯片项目"));

        // Tapping a row opens its article.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        hotList.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent article = AppHarness.nextStarted();
        assertNotNull(article);
        assertEquals(ContentCommonActivity.class.getName(), article.getComponent().getClassName());
        Article item = article.getParcelableExtra(ContentCommonActivity.EXTRA_ITEM);
        assertEquals("1002", item.id);
        assertEquals("热点榜", item.catname);
    }

    private static RecyclerView listOf(ViewPager pager, int page) {
        Fragment f = ((SimpleFragmentStatePagerAdapter) pager.getAdapter()).getItem(page);
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(AppHarness.await(() -> f.getView() != null && (list[0] = f.getView().findViewById(R.id.recycler_view)) != null));
        return list[0];
    }
}

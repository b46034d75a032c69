package cn.callerio.news.ui.homearticle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.model.Article;
import cn.callerio.news.model.SearchHistory;
import cn.callerio.news.utils.old.DateUtils;
import cn.callerio.news.ui.homearticle.fragment.NewSearchFragment;
import cn.callerio.news.ui.homearticle.helper.RealTimeSearchHelper;
import cn.callerio.news.view.SearchView;

/** Search from the news tab's search box: hot list, results from the backend, history kept locally. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        AppHarness.agreed();
    }

    @Test
    public void searchFromNewsTab() {
        // What the launcher does at start (SplashDataHelper): the hot words of the search box.
        RealTimeSearchHelper.httpGetSeachText();
        assertTrue(AppHarness.await(() -> RealTimeSearchHelper.getHotSearchList() != null));

        HomeActivity home = AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.rl_tab_news).performClick();
        AppHarness.await(() -> false == home.isFinishing() && home.findViewById(R.id.autoVerticalScrollTextView) != null);
        home.findViewById(R.id.autoVerticalScrollTextView).performClick();
        Intent opened = AppHarness.nextStarted();
        assertNotNull(opened);
        assertEquals("新款手机续航", opened.getStringExtra("hot_text"));
        HotSearchActivity hot = AppHarness.launch(opened);

        // The hot list: ten hot words from the backend and the way to the full list.
        RecyclerView hotList = hot.getMHotListFragment().getView().findViewById(R.id.recycler_view);
        assertTrue(AppHarness.await(() -> hotList.getAdapter().getItemCount() == 11 && hotList.getChildCount() > 0));
        String shown = AppHarness.screen(hot);
        assertTrue(shown, shown.contains("新款手机续航") && shown.contains("查看完整热点榜"));
        SearchView box = hot.findViewById(R.id.sv_search_view);
        assertEquals("新款手机续航", box.getHintText());

        // Typing a word and searching opens the results.
        box.getmEditor().setText("马拉松");
        box.getmEditor().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MoreActivity results = AppHarness.launch(AppHarness.nextStarted());
        NewSearchFragment search = (NewSearchFragment) results.mFragment;
        assertTrue(AppHarness.await(() -> search.mAdapter != null && search.mAdapter.getCount() == 1));
        Article found = search.mAdapter.getItem(0);
        assertEquals("1004", found.id);
        shown = AppHarness.screen(results);
        assertTrue(shown, shown.contains("城市马拉松报名人数创新高"));

        // The word is kept in the local history and listed on the search page.
        assertTrue(AppHarness.await(() -> historyWords().contains("马拉松")));
        View history = hot.findViewById(R.id.ll_history_record);
        assertTrue(AppHarness.await(() -> AppHarness.texts(history, new StringBuilder()).contains("马拉松")));

        // An empty search box searches its hint, the top hot word.
        results.finish();
        box.getmEditor().setText("");
        box.getmEditor().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MoreActivity hintResults = AppHarness.launch(AppHarness.nextStarted());
        NewSearchFragment hintSearch = (NewSearchFragment) hintResults.mFragment;
        assertTrue(AppHarness.await(() -> hintSearch.mAdapter != null && hintSearch.mAdapter.getCount() == 1));
        assertEquals("1001", hintSearch.mAdapter.getItem(0).id);
        assertTrue(AppHarness.await(() -> historyWords().contains("新款手机续航")));

        // A word found in all 15 articles: the first page lists 10, the end of the list asks for the rest.
        hintSearch.mSearchView.getmEditor().setText("的");
        hintSearch.mSearchView.getmEditor().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppHarness.await(() -> hintSearch.mAdapter.getCount() >= 10));
        long settled = System.currentTimeMillis() + 2000;
        AppHarness.await(() -> System.currentTimeMillis() > settled);
        if (hintSearch.mPage == 1) {
            // What the list does when it is scrolled to its end.
            hintSearch.onPullUpToRefresh(hintSearch.mListView);
        }
        assertTrue(AppHarness.await(() -> hintSearch.mPage == 2 && hintSearch.mAdapter.getCount() == 15));

        // A new word then lists its own first page.
        hintSearch.mSearchView.getmEditor().setText("马拉松");
        hintSearch.mSearchView.getmEditor().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppHarness.await(() -> hintSearch.mAdapter.getCount() == 1));
        assertEquals("1004", hintSearch.mAdapter.getItem(0).id);
        shown = AppHarness.screen(hintResults);
        assertTrue(shown, shown.contains("城市马拉松报名人数创新高"));
    }

    @Test
    public void searchResultShowsPublishTime() {
        HotSearchActivity hot = AppHarness.launch(openSearchPage());
        SearchView box = hot.findViewById(R.id.sv_search_view);
        box.getmEditor().setText("马拉松");
        box.getmEditor().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MoreActivity results = AppHarness.launch(AppHarness.nextStarted());
        NewSearchFragment search = (NewSearchFragment) results.mFragment;
        assertTrue(AppHarness.await(() -> search.mAdapter != null && search.mAdapter.getCount() == 1
                && search.mListView.getRefreshableView().getChildCount() > 0));
        // The one-picture row of the found article shows when it was published.
        String time = DateUtils.getTimeSummary(Long.parseLong(search.mAdapter.getItem(0).input_time));
        String shown = AppHarness.screen(results);
        assertTrue(shown, shown.contains("城市马拉松报名人数创新高") && shown.contains(time));
    }

    /** Taps the news tab's search box: the search page's intent. */
    private static Intent openSearchPage() {
        HomeActivity home = AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.rl_tab_news).performClick();
        assertTrue(AppHarness.await(() -> home.findViewById(R.id.autoVerticalScrollTextView) != null));
        home.findViewById(R.id.autoVerticalScrollTextView).performClick();
        return AppHarness.nextStarted();
    }

    private static String historyWords() {
        StringBuilder out = new StringBuilder();
        List<SearchHistory> all = new SearchHistory().getLists(null, null, "ut DESC");
        if (all != null) for (SearchHistory h : all) out.append(h.word).append(',');
        return out.toString();
    }

    @Test
    public void turnedSearchPageShowsOneList() {
        // The search page opened from the news tab's search box, then the screen turned: the system
        // recreates the page with its saved state.
        ActivityController<HotSearchActivity> page = Robolectric.buildActivity(HotSearchActivity.class,
                openSearchPage()).setup();
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Still the hot list and the share list under the tabs, only the hot list shown.
        int lists = 0;
        int shown = 0;
        for (Fragment fragment : page.get().getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fragment_container) {
                lists++;
                if (!fragment.isHidden()) {
                    shown++;
                }
            }
        }
        assertEquals(2, lists);
        assertEquals(1, shown);
    }
}

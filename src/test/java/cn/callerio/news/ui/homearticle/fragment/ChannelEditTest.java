package cn.callerio.news.ui.homearticle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.model.ChannelItem;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.wifi.ui.HomeFeedFragment;

/** The channel editor from the news tab's "+": remove, add and reorder, saved locally and shown on return. */
@RunWith(RobolectricTestRunner.class)
public class ChannelEditTest {

    @Before
    public void setUp() {
        AppHarness.agreed();
    }

    @Test
    public void editChannelsAndReturnToFeed() {
        HomeActivity home = AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.rl_tab_news).performClick();
        HomeFeedFragment[] feed = new HomeFeedFragment[1];
        // The backend's channels, behind the app's own 推荐, are shown as tabs and stored.
        assertTrue(AppHarness.await(() -> (feed[0] = feedOf(home.getSupportFragmentManager())) != null
                && feed[0].tabAdapter != null && feed[0].tabAdapter.getCount() == 6 && stored(false).size() == 6));
        assertEquals("[推荐, 科技, 体育, 财经, 健康, 旅游]", tabs(feed[0]).toString());

        feed[0].binding.newsHomeChannelContainer.findViewById(com.xzkj.sharewifimanage.R.id.vc).performClick();
        Intent opened = AppHarness.nextStarted();
        assertNotNull(opened);
        MoreActivity more = AppHarness.launch(opened);
        ChannelEditFragment edit = (ChannelEditFragment) more.mFragment;
        assertTrue(AppHarness.await(() -> edit.mAdapter != null && edit.mAddAdapter != null));
        String shown = AppHarness.screen(more);
        assertTrue(shown, shown.contains("频道管理") && shown.contains("财经"));
        assertEquals(0, edit.mAddAdapter.getCount());

        // Sort mode: tapping 体育 and 科技 moves them down to the channels to add.
        edit.mSortView.performClick();
        assertEquals("完成", edit.mSortView.getText().toString());
        tap(edit.mEditGridView, "体育");
        tap(edit.mEditGridView, "科技");
        assertEquals("[科技, 体育]", names(edit.mAddAdapter.getItems()).toString());
        // Adding 科技 back puts it at the end of my channels.
        tap(edit.mAddGridView, "科技");
        edit.mSortView.performClick();
        assertEquals("[推荐, 财经, 健康, 旅游, 科技]", names(edit.mAdapter.getItems()).toString());

        // Leaving saves the order; the feed's tabs follow.
        more.onBackPressed();
        assertTrue(AppHarness.await(more::isFinishing));
        boolean ok = AppHarness.await(() -> tabs(feed[0]).toString().equals("[推荐, 财经, 健康, 旅游, 科技]"));
        assertTrue(tabs(feed[0]) + " " + names(stored(false)) + names(stored(true)), ok);
        assertEquals("[推荐, 财经, 健康, 旅游, 科技]", names(stored(false)).toString());
        assertEquals("[体育]", names(stored(true)).toString());
        shown = AppHarness.screen(home);
        assertTrue(shown, !shown.contains("体育") && shown.contains("旅游"));
    }

    private static void tap(AdapterView<?> grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((ChannelItem) grid.getAdapter().getItem(i)).name)) {
                View row = grid.getAdapter().getView(i, null, grid);
                grid.performItemClick(row, i, grid.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no " + name + " in the grid");
    }

    private static List<ChannelItem> stored(boolean isNew) {
        return new ChannelItem().getLists("isNew=?", new String[]{isNew ? "1" : "0"}, "sort ASC");
    }

    private static List<String> names(List<ChannelItem> items) {
        List<String> out = new ArrayList<>();
        for (ChannelItem item : items) out.add(item.name);
        return out;
    }

    private static List<String> tabs(HomeFeedFragment feed) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < feed.tabAdapter.getCount(); i++) out.add(feed.tabAdapter.getItem(i).name);
        return out;
    }

    /** The home feed (channel tabs) shown under fm; null if none. */
    static HomeFeedFragment feedOf(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof HomeFeedFragment && f.isResumed()) return (HomeFeedFragment) f;
            if (f.isAdded()) {
                HomeFeedFragment inner = feedOf(f.getChildFragmentManager());
                if (inner != null) return inner;
            }
        }
        return null;
    }
}

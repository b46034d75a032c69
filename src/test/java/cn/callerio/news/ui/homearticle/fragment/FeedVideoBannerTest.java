package cn.callerio.news.ui.homearticle.fragment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.mob.widget.MaterialBannerView;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.homearticle.adapter.ListVideoHolder;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.ui.splash.helper.LauncherHelper;
import cn.callerio.news.ui.wifi.ui.HomeFeedFragment;

/** A list-video row (item_type 57) in a news channel plays inline with the banner ad under it. */
@RunWith(RobolectricTestRunner.class)
public class FeedVideoBannerTest {

    @Before
    public void setUp() {
        AppHarness.agreed();
    }

    /** The shown feed's row holding the list video, or null. */
    private static ListVideoHolder videoRow(RecyclerView list) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder h = list.getChildViewHolder(list.getChildAt(i));
            if (h instanceof ListVideoHolder) return (ListVideoHolder) h;
        }
        return null;
    }

    @Test
    public void listVideoPlaysWithBanner() throws Exception {
        AppHarness.login();
        boolean[] versions = new boolean[1];
        AppConfigHelper.httpGetAppConfigVersion2sTimeOut(() -> versions[0] = true);
        assertTrue(AppHarness.await(() -> versions[0] && AppConfigHelper.geAdConfig().getConfig().video_list_section != null));
        LauncherHelper.initialMob(true);

        HomeActivity home = AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.rl_tab_news).performClick();
        HomeFeedFragment[] feed = new HomeFeedFragment[1];
        assertTrue(AppHarness.await(() -> (feed[0] = ChannelEditTest.feedOf(home.getSupportFragmentManager())) != null
                && feed[0].tabAdapter != null && feed[0].tabAdapter.getCount() == 6));
        feed[0].binding.viewPager.setCurrentItem(3, false); // 财经
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(AppHarness.await(() -> {
            ArticleFeedFragment shown = NewsFeedTest.shownFeed(home.getSupportFragmentManager());
            list[0] = shown == null ? null : shown.getView().findViewById(R.id.recycler_view);
            if (list[0] != null) list[0].scrollBy(0, 200);
            return videoRow(list[0]) != null;
        }));
        ListVideoHolder row = videoRow(list[0]);
        assertTrue(AppHarness.texts(row.itemView, new StringBuilder()).contains("一分钟看懂今日行情"));

        // the user taps the video: it plays in the row and the banner ad is put under it
        // (the first tap asks the ad pool for the slot; a tap once it is filled shows the banner)
        assertTrue(AppHarness.await(() -> {
            if (row.video_container_ad.getChildCount() == 0) row.thumb.performClick();
            return row.video_container_ad.getChildCount() == 1 && row.video_container_ad.getVisibility() == View.VISIBLE;
        }));
        View banner = row.video_container_ad.getChildAt(0);
        assertTrue(banner instanceof MaterialBannerView);
        String shown = AppHarness.texts(banner, new StringBuilder());
        assertTrue(shown, shown.contains("Placeholder ad"));
    }
}

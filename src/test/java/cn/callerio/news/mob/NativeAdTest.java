package cn.callerio.news.mob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;


import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.mob.viewHolder.ArticleDetailRecommendHeaderHolder;
import cn.callerio.news.ui.homearticle.adapter.ArticleFeedAdapter;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.homearticle.articledetail.ContentCommonActivity;
import cn.callerio.news.ui.splash.helper.LauncherHelper;

/** The native ad slots above an article's related list load through each platform's adapter (CSJ, GDT, Baidu, Meishu), show and take a click; the list's own ad row shows. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest extends TallDetailScreen {

    @Before
    public void setUp() {
        AppHarness.agreed();
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void detailAdShowsAndTakesClick() {
        // What the launcher does at start: the server's configs, then the ad platforms, then the template.
        assertTrue(AppHarness.adConfigFetched());
        LauncherHelper.initialMob(true);
        // Listen in on the reporter the launcher gave the ad platforms (events still go on to it).
        List<String> reported = AppHarness.adEvents();
        assertNotNull(reported);
        ContentCommonActivity detail = AppHarness.renderedFirstArticle();
        assertNotNull(detail);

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
            // A tap on the ad's title (inside the ad's click area) goes to the platform, which reports the click once.
            assertTrue(AppHarness.touch(card.findViewById(R.id.tv_article_detail_recommend_header_title)));
            assertTrue(reported.toString(), AppHarness.await(() -> reported.contains("click " + slot)));
        }

        // Further down, the related list's own ad row (from the backend's data) shows through its platform.
        ArticleFeedAdapter rows = (ArticleFeedAdapter) related.getAdapter();
        // Each ad row's picture list (what a group-picture card shows) reads from its platform's ad.
        for (int i = 0; i < rows.getData().size(); i++) {
            cn.callerio.news.model.Article a = rows.getData().get(i);
            if (a.mobMaterial != null) assertNotNull(a.id, a.mobMaterial.getTrackingUrls());
        }
        int[] at = {-1};
        assertTrue(AppHarness.await(() -> {
            for (int i = 0; i < rows.getData().size(); i++) if ("ad-related-1".equals(rows.getData().get(i).id)) at[0] = i;
            return at[0] >= 0;
        }));
        related.scrollToPosition(at[0]);
        assertTrue(reported.toString(), AppHarness.await(() -> reported.contains("show YLH relate-item-ylh")));

        // Read down to the comments and back to the top: the header rows are bound again, the YLH ad on
        // another row than before, and the row it left takes another slot's ad. Each row keeps its own
        // views: one title and one action.
        View ylhRow = ads.get(1).itemView;
        related.scrollToPosition(rows.getItemCount() - 1);
        assertTrue(AppHarness.await(() -> AppHarness.texts(related, new StringBuilder()).contains("最新评论")));
        related.scrollToPosition(0);
        assertTrue(AppHarness.screen(detail), AppHarness.await(() -> {
            ads.clear();
            for (int i = 0; i < related.getChildCount(); i++) {
                RecyclerView.ViewHolder h = related.getChildViewHolder(related.getChildAt(i));
                if (h instanceof ArticleDetailRecommendHeaderHolder) ads.add((ArticleDetailRecommendHeaderHolder) h);
            }
            return ads.size() == slots.length;
        }));
        List<View> cards = new java.util.ArrayList<>();
        for (ArticleDetailRecommendHeaderHolder h : ads) cards.add(h.itemView);
        assertTrue(cards.contains(ylhRow) && cards.get(1) != ylhRow);
        for (int i = 0; i < slots.length; i++) {
            String texts = AppHarness.texts(cards.get(i), new StringBuilder());
            assertEquals(slots[i] + ": " + texts, 1, texts.split("Placeholder ad", -1).length - 1);
            assertEquals(slots[i] + ": " + texts, 1, texts.split("广告 • ", -1).length - 1);
        }
    }

    @Test
    public void feedAdClosesByItsX() {
        assertTrue(AppHarness.adConfigFetched());
        LauncherHelper.initialMob(true);
        HomeActivity home = AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        assertTrue(AppHarness.touch(home.findViewById(R.id.rl_tab_news)));
        View row = AppHarness.feedRow(home, "ad-feed-1");
        assertNotNull(row);
        ArticleFeedAdapter feed = (ArticleFeedAdapter) ((RecyclerView) row.getParent()).getAdapter();
        // The home feed's ad row shows its close X; a touch on it asks why, and the first reason takes the row off the feed.
        ImageView close = row.findViewById(R.id.iv_home_article_feed_item_delete);
        assertTrue(AppHarness.await(() -> close.getDrawable() != null) && AppHarness.scrollToAndTouch(close));
        PopupWindow[] popup = new PopupWindow[1];
        assertTrue(AppHarness.await(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null));
        RecyclerView reasons = popup[0].getContentView().findViewById(R.id.recyclerView);
        assertTrue(AppHarness.await(() -> reasons.getChildCount() > 0) && AppHarness.touch(reasons.getChildAt(0)));
        assertTrue(AppHarness.await(() -> feed.getData().stream().noneMatch(a -> "ad-feed-1".equals(a.id))));
    }
}

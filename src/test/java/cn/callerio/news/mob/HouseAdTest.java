package cn.callerio.news.mob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.youth.mob.activity.YouthWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.material.slot.AppAdInfo;
import app.download.confirm.AdReserveCache;
import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.mob.viewHolder.ArticleDetailRecommendHeaderHolder;
import cn.callerio.news.ui.homearticle.articledetail.ContentCommonActivity;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;
import cn.callerio.news.ui.splash.helper.LauncherHelper;

/** When no platform ad fills the article detail's ad slot, the house ad shows in its place and opens its page. */
@RunWith(RobolectricTestRunner.class)
public class HouseAdTest extends TallDetailScreen {

    @Before
    public void setUp() {
        AppHarness.agreed();
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void failedSlotShowsHouseAd() {
        // The launcher's configs, the ad platforms and the detail template.
        assertTrue(AppHarness.adConfigFetched());
        assertNotNull(AppConfigHelper.geAdConfig().getAd_reserve());
        // An ad config naming no CSJ app id: the CSJ platform fails to start, so its slot never fills.
        AppConfigHelper.geAdConfig().csj_appid_830 = "";
        LauncherHelper.initialMob(true);
        ContentCommonActivity detail = AppHarness.renderedFirstArticle();
        assertNotNull(detail);

        AppAdInfo house = AdReserveCache.INSTANCE.getDefaultReserve();
        String houseText = house.title.length() > house.desc.length() ? house.title : house.desc;
        RecyclerView related = detail.findViewById(R.id.lv_home_list);
        assertNotNull(AppHarness.screen(detail), related);
        ArticleDetailRecommendHeaderHolder[] ad = new ArticleDetailRecommendHeaderHolder[1];
        boolean shown = AppHarness.await(() -> {
            for (int i = 0; i < related.getChildCount(); i++) {
                RecyclerView.ViewHolder h = related.getChildViewHolder(related.getChildAt(i));
                if (h instanceof ArticleDetailRecommendHeaderHolder) {
                    ad[0] = (ArticleDetailRecommendHeaderHolder) h;
                    String t = AppHarness.texts(h.itemView, new StringBuilder()).toString();
                    return t.contains(houseText) && t.contains("广告 • " + house.getButtonText());
                }
            }
            return false;
        });
        assertTrue(ad[0] == null ? AppHarness.screen(detail) : AppHarness.texts(ad[0].itemView, new StringBuilder()), shown);
        assertFalse(AppHarness.texts(ad[0].itemView, new StringBuilder()).toString().contains("Placeholder ad"));

        // A tap on the house ad opens its page.
        ad[0].itemView.findViewById(R.id.cl_article_detail_recommend_header_result).performClick();
        Intent opened = AppHarness.nextStarted();
        assertEquals(YouthWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(house.getPageUrl(), opened.getStringExtra("Youth_Url"));
    }
}

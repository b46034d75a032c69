package cn.callerio.news.ui.usercenternew.fragmemnt;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;


import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.view.home.HomeHelper;

/** The mine tab's bottom ad (ad_user_center_bottom) loads through MaterialManager, shows its card and reports show and click; its close asks why, then removes it. */
@RunWith(RobolectricTestRunner.class)
public class MineTabAdTest {

    @Before
    public void setUp() {
        AppHarness.agreed();
    }

    @Test
    public void mineTabAdShowsAndTakesClick() throws Exception {
        AppHarness.login();
        // What the launcher does at start: the server's configs, then the ad platforms.
        assertTrue(AppHarness.startAds());
        List<String> reported = AppHarness.adEvents();
        assertNotNull(reported);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("tabPosition", HomeActivity.TAB_IDS[HomeHelper.news_tab_position])).setup().get();
        // The bottom ad loads when the user switches to the mine tab from another tab, once the tab's page
        // exists (the first switch creates it): the user opens it, goes back to the news and returns.
        home.findViewById(R.id.rl_tab_mine).performClick();
        UserCenterNewFragmentV2[] mine = new UserCenterNewFragmentV2[1];
        assertTrue(AppHarness.await(() -> (mine[0] = (UserCenterNewFragmentV2) home.getSupportFragmentManager()
                .findFragmentByTag(UserCenterNewFragmentV2.class.getName())) != null && mine[0].adContainer1 != null));
        home.findViewById(R.id.rl_tab_news).performClick();
        home.findViewById(R.id.rl_tab_mine).performClick();
        ViewGroup ad = mine[0].adContainer1;
        assertTrue(AppHarness.screen(home), AppHarness.await(() -> ad.getChildCount() > 0 && ad.isShown()));
        String card = AppHarness.texts(ad, new StringBuilder());
        assertTrue(card, card.contains("Placeholder ad") && card.contains("广告 • "));
        assertTrue(reported.toString(), AppHarness.await(() -> reported.contains("show YLH mine-bottom-app-download")));

        View result = ad.findViewById(com.xzkj.sharewifimanage.R.id.hd);
        assertNotNull(result);
        result.performClick();
        assertTrue(reported.toString(), AppHarness.await(() -> reported.contains("click YLH mine-bottom-app-download")));

        // the card's close "X": a popup asks why (the content config's reasons); one taken, the card goes
        ad.findViewById(com.xzkj.sharewifimanage.R.id.yc).performClick();
        PopupWindow[] popup = new PopupWindow[1];
        assertTrue(AppHarness.await(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null));
        RecyclerView reasons = popup[0].getContentView().findViewById(R.id.recyclerView);
        assertTrue(AppHarness.await(() -> reasons.getChildCount() > 0));
        assertTrue(AppHarness.texts(reasons, new StringBuilder()).contains("不感兴趣"));
        reasons.getChildAt(0).performClick();
        assertTrue(AppHarness.await(() -> ad.getChildCount() == 0));
    }
}

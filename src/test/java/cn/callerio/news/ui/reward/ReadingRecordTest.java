package cn.callerio.news.ui.reward;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

import cn.callerio.news.AppHarness;
import cn.callerio.news.MyApp;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.helper.RegisterUserHelper;
import cn.callerio.news.model.Article;
import cn.callerio.news.model.RewardBean;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.service.nav.NavHelper;
import cn.callerio.news.service.nav.NavInfo;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.homearticle.articledetail.ContentCommonActivity;
import cn.callerio.news.ui.homearticle.fragment.ReadScheduleFragment;
import cn.callerio.news.view.DurationView;

/** Reading records (from the article's reading ring) and today's reading progress. */
@RunWith(RobolectricTestRunner.class)
public class ReadingRecordTest {

    @Before
    public void setUp() {
        AppHarness.agreed();
        Utils.init(RuntimeEnvironment.getApplication());
        // A signed-in user: the device registers, then the app keeps the user as logged in.
        MyApp.clearUserInfo();
        RegisterUserHelper.isInit = false;
        assertNotNull(AppHarness.registeredUser());
    }

    @Test
    public void readArticleShowsInTheRecords() {
        // The article page and its reading ring. Under Robolectric the ring cannot be driven: the
        // page starts it only once its WebView reports a content height, and no page is rendered.
        Article article = new Article();
        article.id = "1003";
        article.catid = "1";
        article.title = "家用机器人走进更多家庭";
        ContentCommonActivity.newInstanceForArticle(RuntimeEnvironment.getApplication(), article);
        ContentCommonActivity detail = AppHarness.launch(AppHarness.nextStarted());
        // What the ring's helper asks once the ring is full (RewardViewHelper.getReward): the backend pays the read.
        RewardBean[] paid = new RewardBean[1];
        ApiService.Companion.getInstance().reward("1003", "0").subscribe(r -> paid[0] = r.getItems(), Throwable::printStackTrace);
        assertTrue(AppHarness.await(() -> paid[0] != null));

        // What a tap on the ring opens (RewardViewHelper.onClick): the records of this content type.
        Bundle bundle = new Bundle();
        bundle.putInt("indexCheck", 1);
        MoreActivity.toActivity(detail, RecordDetailfragment.class, bundle);
        MoreActivity records = AppHarness.launch(AppHarness.nextStarted());
        String[] shown = new String[1];
        assertTrue(AppHarness.await(() -> (shown[0] = AppHarness.screen(records)).contains("家用机器人走进更多家庭")));
        assertTrue(shown[0], shown[0].contains("阅读明细") && shown[0].contains("金币") && shown[0].contains("阅读进度转满一圈"));
    }

    @Test
    public void articleBarShowsTheNextStepAndOpensTheProgress() {
        assertTrue(AppHarness.unpackDetailTemplate());
        ContentCommonActivity detail = AppHarness.launch(AppHarness.tapFirstArticle());
        AppHarness.page(AppHarness.detailPage(detail), "reportRender");
        // The page's reading bar: nothing read yet, so the first step (1 minute, 10 coins) is next.
        DurationView bar = detail.findViewById(cn.callerio.news.R.id.duration_view);
        String[] shown = new String[1];
        assertTrue(AppHarness.await(() -> bar.isShown() && (shown[0] = AppHarness.texts(bar, new StringBuilder())).contains("+10")));
        assertTrue(shown[0], shown[0].contains("阅读奖励"));
        // a moment later (a tap within half a second of the last one is dropped), the user taps it
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        bar.performClick();
        MoreActivity page = AppHarness.launch(AppHarness.nextStarted());
        assertTrue(page.mFragment instanceof ReadScheduleFragment);
    }

    @Test
    public void readingProgressFromItsAction() {
        // Six minutes of reading, as the app reports it (ReadTimeHelper): two of the day's steps are done.
        boolean[] sent = new boolean[1];
        ApiService.Companion.getInstance().readTime(360L, 1).subscribe(r -> sent[0] = true, Throwable::printStackTrace);
        assertTrue(AppHarness.await(() -> sent[0]));
        NavInfo nav = new NavInfo();
        nav.action = "read_schedule";
        // The app opens it from its pages (an H5 task, a home task) through the action router.
        HomeActivity home = AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        NavHelper.nav(home, nav);
        MoreActivity page = AppHarness.launch(AppHarness.nextStarted());
        assertTrue(page.mFragment instanceof ReadScheduleFragment);
        String[] shown = new String[1];
        assertTrue(AppHarness.await(() -> (shown[0] = AppHarness.screen(page)).contains("阅读5分钟")));
        assertTrue(shown[0], shown[0].contains("阅读进度") && shown[0].contains("今日阅读进度"));
        assertTrue(shown[0], shown[0].matches("(?s).*阅读5分钟\\s+\\+30\\s+已读5/5分钟\\s+已完成.*"));
        // Scrolling down shows the next step, not reached yet.
        ((androidx.recyclerview.widget.RecyclerView) page.findViewById(com.xzkj.sharewifimanage.R.id.a_l)).scrollBy(0, 2000);
        assertTrue(AppHarness.await(() -> (shown[0] = AppHarness.screen(page)).contains("阅读10分钟")));
        assertTrue(shown[0], shown[0].matches("(?s).*阅读10分钟\\s+\\+60\\s+已读6/10分钟\\s+未完成.*"));
    }
}

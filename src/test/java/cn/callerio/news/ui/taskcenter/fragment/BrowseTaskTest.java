package cn.callerio.news.ui.taskcenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.service.webview.WebViewFragment;

/** The task centre's browse task: a page tapped, slid twice and stayed on for its seconds counts; two pay the task; a page left early counts nothing. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTaskTest {

    private String auth;

    @Before
    public void setUp() throws Exception {
        AppHarness.agreed();
        auth = AppHarness.returningUser();
    }

    /** The pages of the browse task the backend counted today. */
    private int reads() throws IOException {
        return AppHarness.post("v5/Sousuo/playStart.json", auth + "&task_id=t4").getAsJsonObject("items").get("read_num").getAsInt();
    }

    /** The task centre's task row of this title tapped: its page. */
    private static ActivityController<MoreActivity> openRow(TaskCenterFragment centre, String title) {
        AppHarness.dropStarted();
        View[] row = new View[1];
        assertTrue(AppHarness.await(() -> {
            centre.recyclerView.scrollBy(0, 500);
            RecyclerView inner = centre.taskCenterAdapter.dailyTaskHolder == null ? null : centre.taskCenterAdapter.dailyTaskHolder.recyclerView;
            return inner != null && (row[0] = TaskCenterTest.taskRow(inner, title)) != null;
        }));
        row[0].findViewById(R.id.button).performClick();
        return Robolectric.buildActivity(MoreActivity.class, AppHarness.nextStarted()).setup();
    }

    /** The task centre's browse task tapped: its page, once it shows the task's rule. */
    private static ActivityController<MoreActivity> openTask(TaskCenterFragment centre) {
        ActivityController<MoreActivity> page = openRow(centre, "浏览2个页面");
        TextView hint = page.get().findViewById(R.id.article_record_hint_text);
        assertTrue(AppHarness.await(() -> hint.getText().toString().contains("看2篇可得120金币, 已看0篇")));
        return page;
    }

    /** The user taps the page once and slides it up twice. */
    private static void tapAndSlide(WebView web) {
        long t = SystemClock.uptimeMillis();
        web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 600, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(t + 500, t + 500, MotionEvent.ACTION_DOWN, 100, 600, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(t + 500, t + 550, MotionEvent.ACTION_MOVE, 100, 450, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(t + 500, t + 600, MotionEvent.ACTION_MOVE, 100, 300, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(t + 500, t + 650, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    @Test
    public void browseTaskPaysForItsPagesNotForAnEarlyLeave() throws Exception {
        TaskCenterFragment centre = AppHarness.taskCentre();
        int coins = AppHarness.userInfo(auth).get("score").getAsInt();

        // The page tapped and slid, then left (back) before its 3 seconds: nothing counts.
        ActivityController<MoreActivity> page = openTask(centre);
        tapAndSlide(((WebViewFragment) page.get().mFragment).mWebView);
        page.get().findViewById(R.id.vt).performClick();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, reads());

        // Again: the page tapped, slid and stayed on counts; then the page it links to, which pays the task.
        page = openTask(centre);
        WebView web = ((WebViewFragment) page.get().mFragment).mWebView;
        TextView hint = page.get().findViewById(R.id.article_record_hint_text);
        tapAndSlide(web);
        assertTrue(AppHarness.await(() -> hint.getText().toString().contains("已看1篇")));
        assertEquals(1, reads());
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl() + "&page=2", null);
        tapAndSlide(web);
        assertTrue(AppHarness.await(() -> AppHarness.userInfo(auth).get("score").getAsInt() == coins + 120));
        assertTrue(AppHarness.await(() -> hint.getText().toString().contains("恭喜，获得120金币奖励")));
        AppHarness.screen(page.get());
    }

    /** The search task's box shows its text; once its seconds ran from the second page, it hides with its text, seconds and progress. */
    @Test
    public void searchTaskBoxHidesWithItsText() {
        MoreActivity page = openRow(AppHarness.taskCentre(), "搜索并浏览10秒").get();
        View desc = page.findViewById(R.id.tv_sample_desc);
        assertTrue(desc.isShown() && ((TextView) desc).getText().toString().equals("浏览10秒得80金币"));
        WebView web = ((WebViewFragment) page.mFragment).mWebView;
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl() + "&page=2", null);
        assertTrue(AppHarness.await(() -> page.findViewById(R.id.llSearchReward).getVisibility() == View.GONE));
        assertFalse(desc.isShown() || page.findViewById(R.id.tv_sample_second).isShown() || page.findViewById(R.id.tv_sample_progress).isShown());
    }
}

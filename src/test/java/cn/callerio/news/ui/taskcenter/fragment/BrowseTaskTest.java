package cn.callerio.news.ui.taskcenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.service.webview.WebViewFragment;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.view.home.HomeHelper;

/** S6: the task centre's browse task: a page tapped, slid twice and stayed on for its seconds counts; two pay the task; a page left early counts nothing. */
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

    /** The task centre's browse task tapped: its page, once it shows the task's rule. */
    private static ActivityController<MoreActivity> openTask(TaskCenterFragment centre) {
        AppHarness.dropStarted();
        View[] row = new View[1];
        assertTrue(AppHarness.await(() -> {
            centre.recyclerView.scrollBy(0, 500);
            RecyclerView inner = centre.taskCenterAdapter.dailyTaskHolder == null ? null : centre.taskCenterAdapter.dailyTaskHolder.recyclerView;
            return inner != null && (row[0] = TaskCenterTest.taskRow(inner, "浏览2个页面")) != null;
        }));
        row[0].findViewById(R.id.button).performClick();
        ActivityController<MoreActivity> page = Robolectric.buildActivity(MoreActivity.class, AppHarness.nextStarted()).setup();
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
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("tabPosition", HomeActivity.TAB_IDS[HomeHelper.task_center_tab_position]);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, open).setup().get();
        TaskCenterFragment[] centre = new TaskCenterFragment[1];
        assertTrue(AppHarness.await(() -> (centre[0] = (TaskCenterFragment) home.getSupportFragmentManager()
                .findFragmentByTag(TaskCenterFragment.class.getName())) != null));
        int coins = AppHarness.userInfo(auth).get("score").getAsInt();

        // The page tapped and slid, then left (back) before its 3 seconds: nothing counts.
        ActivityController<MoreActivity> page = openTask(centre[0]);
        tapAndSlide(((WebViewFragment) page.get().mFragment).mWebView);
        page.get().findViewById(R.id.vt).performClick();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, reads());

        // Again: the page tapped, slid and stayed on counts; then the page it links to, which pays the task.
        page = openTask(centre[0]);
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
}

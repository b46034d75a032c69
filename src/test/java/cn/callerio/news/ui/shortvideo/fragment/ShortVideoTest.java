package cn.callerio.news.ui.shortvideo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.net.Uri;
import android.view.View;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.time.Duration;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import cn.callerio.news.AppHarness;
import cn.callerio.news.MyApp;
import cn.callerio.news.model.BaseResponseModel;
import cn.callerio.news.model.UserInfo;
import cn.callerio.news.model.login.LoginModel;
import cn.callerio.news.network.RxSchedulers;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.view.dialog.CommentDialog;
import cn.callerio.news.video.video.StandardGSYVideoPlayer;
import cn.callerio.news.R;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.homearticle.articledetail.ContentCommonActivity;
import cn.callerio.news.ui.homearticle.fragment.NewsFeedTest;
import cn.callerio.news.ui.shortvideo.ShortVideoListKit;
import cn.callerio.news.ui.shortvideo.ShortVideoPlayer;

/** A video card in a news channel opens the video detail: player, related list, like, collect and comment. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    private static final String VIDEO_URL = "http://localhost/video/4.mp4";

    @Before
    public void setUp() {
        AppHarness.agreed();
        Utils.init(RuntimeEnvironment.getApplication());
        // The host has no media decoder: tell Robolectric's MediaPlayer how long the video is.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(VIDEO_URL)),
                new ShadowMediaPlayer.MediaInfo(45_000, 0));
    }

    @Test
    public void videoCardOpensDetail() throws Exception {
        HomeActivity home = AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        signIn();
        home.findViewById(R.id.rl_tab_news).performClick();
        assertTrue(AppHarness.await(() -> NewsFeedTest.shownFeed(home.getSupportFragmentManager()) != null));
        View sportsTab = withText(home.getWindow().getDecorView(), "体育");
        assertNotNull(AppHarness.screen(home), sportsTab);
        sportsTab.performClick();

        View row = AppHarness.feedRow(home, "2004");
        assertNotNull(row);
        String feedShown = AppHarness.screen(home);
        assertTrue(feedShown, feedShown.contains("篮球赛最后三秒绝杀") && feedShown.contains("00:45"));

        row.performClick();
        Intent opened = AppHarness.nextStarted();
        assertNotNull(opened);
        assertTrue(opened.getBooleanExtra(ContentCommonActivity.EXTRA_IS_VIDEO, false));
        ContentCommonActivity detail = AppHarness.launch(opened);
        VideoDetailsFragment page = (VideoDetailsFragment) detail.getCurrentFragment();

        // The app's player sits in the page and plays the video's address.
        ShortVideoPlayer player = ShortVideoListKit.Companion.instance();
        ViewGroup container = page.getView().findViewById(R.id.video_container);
        // (Robolectric's clock runs fast: the 45 s video may already have played to its end.)
        assertTrue("player state " + player.getCurrentState(),
                AppHarness.await(() -> player.getParent() == container && (player.isPlaying()
                        || player.getCurrentState() == StandardGSYVideoPlayer.STATE_COMPLETE)));
        assertEquals(45_000, ShortVideoListKit.Companion.getTotalProgress());
        assertEquals("2004", player.getArticle().id);

        // The related items of the channel are listed under it.
        assertTrue(AppHarness.await(() -> AppHarness.texts(page.getView(), new StringBuilder()).contains("相关推荐")
                && AppHarness.texts(page.getView(), new StringBuilder()).contains("青少年足球联赛周末开赛")));

        // Like: the count shown goes up and the backend holds the like.
        TextView likes = page.getView().findViewById(R.id.tv_like);
        assertTrue(AppHarness.await(() -> "0".contentEquals(likes.getText())));
        assertTrue(AppHarness.touch(page.getView().findViewById(R.id.ll_like)));
        assertTrue(AppHarness.await(() -> "1".contentEquals(likes.getText())));
        assertTrue(AppHarness.await(() -> get("/v5/article/info.json?id=2004").contains("\"like_num\":\"1\"")));

        // Collect: the video is in the user's favourites on the backend.
        pause();
        assertTrue(AppHarness.touch(page.getView().findViewById(R.id.iv_collect)));
        assertTrue(AppHarness.await(() -> page.getView().findViewById(R.id.iv_collect).isSelected()));
        assertTrue(get("/v3/user/collect/get.json?" + who()).contains("篮球赛最后三秒绝杀"));

        // Comment: written in the comment dialog, posted, and listed under the video.
        pause(); // the page takes a second tap within half a second as a double tap
        assertTrue(AppHarness.touch(page.getView().findViewById(R.id.tv_comment)));
        assertTrue(AppHarness.await(() -> ShadowDialog.getLatestDialog() instanceof CommentDialog));
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_editor)).setText("这个绝杀太精彩了");
        dialog.findViewById(com.xzkj.sharewifimanage.R.id.tv_comment_post).performClick();
        assertTrue(AppHarness.await(() -> get("/v2/comment/lists/get.json?article_id=2004").contains("这个绝杀太精彩了")));
        // Scrolling down to the comments: the new one is listed there.
        RecyclerView rows = page.getView().findViewById(R.id.lv_comment_list);
        assertTrue(AppHarness.await(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return AppHarness.texts(rows, new StringBuilder()).contains("这个绝杀太精彩了");
        }));
    }

    @Test
    public void likeUnlikeAndLikeAgainCountsOneLike() throws Exception {
        HomeActivity home = AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        signIn();
        home.findViewById(R.id.rl_tab_news).performClick();
        assertTrue(AppHarness.await(() -> NewsFeedTest.shownFeed(home.getSupportFragmentManager()) != null));
        withText(home.getWindow().getDecorView(), "体育").performClick();
        View row = AppHarness.feedRow(home, "2004");
        assertNotNull(row);
        row.performClick();
        ContentCommonActivity detail = AppHarness.launch(AppHarness.nextStarted());
        VideoDetailsFragment page = (VideoDetailsFragment) detail.getCurrentFragment();
        TextView likes = page.getView().findViewById(R.id.tv_like);
        View like = page.getView().findViewById(R.id.ll_like);
        // The page shows the count the backend holds (an earlier case may have left a like).
        String held = get("/v5/article/info.json?id=2004").replaceAll("(?s).*\"like_num\":\"(\\d+)\".*", "$1");
        assertTrue(AppHarness.await(() -> held.contentEquals(likes.getText())));
        int base = Integer.parseInt(held);

        // The user likes the video, takes the like back, likes it again, and at last takes it back
        // (which leaves the backend as it was).
        int[] counts = {base + 1, base, base + 1, base};
        for (int i = 0; i < counts.length; i++) {
            String count = String.valueOf(counts[i]);
            pause();
            assertTrue(AppHarness.touch(like));
            assertTrue(AppHarness.await(() -> count.contentEquals(likes.getText()) && like.isEnabled()));
            // Every request of the taps has come back: the backend counts the like once.
            Thread.sleep(500);
            pause();
            assertTrue(get("/v5/article/info.json?id=2004"), get("/v5/article/info.json?id=2004").contains("\"like_num\":\"" + count + "\""));
        }
    }

    /** Signs in as the app's WeChat sign-in does (the backend's stand-in takes any code). */
    @SuppressWarnings("unchecked")
    private static void signIn() {
        assertTrue(AppHarness.await(() -> !TextUtils.isEmpty(MyApp.getUser().uid)));
        Object[] got = new Object[1];
        ApiService.Companion.getInstance().thirdLogin("login", "weixin", "video-" + System.nanoTime())
                .compose(RxSchedulers.io_main()).subscribe(r -> got[0] = r, e -> got[0] = e);
        assertTrue(AppHarness.await(() -> got[0] != null));
        new LoginModel().setUserInfo(((BaseResponseModel<UserInfo>) got[0]).items);
        assertTrue(MyApp.isLogin());
    }

    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static String who() {
        return "uid=" + MyApp.getUser().uid + "&token=" + MyApp.getUser().token;
    }

    private static String get(String path) {
        try (InputStream in = new URL(AppHarness.backend().url() + path).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        } catch (Exception e) {
            return "";
        }
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

package cn.callerio.news.ui.homearticle.articledetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import cn.callerio.news.AppHarness;
import cn.callerio.news.MyApp;
import cn.callerio.news.R;
import cn.callerio.news.helper.RegisterUserHelper;
import cn.callerio.news.model.Article;
import cn.callerio.news.model.ShareViewItem;
import cn.callerio.news.model.UserInfo;
import server.BackendServer;

/** A signed-in reader shares an article from its page, and the share is reported to the backend for its reward. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private BackendServer server;

    @Before
    public void setUp() {
        ShadowLog.stream = System.out;
        server = AppHarness.backend();
        MyApp.clearUserInfo();
        RegisterUserHelper.isInit = false;
    }

    @Test
    public void sharingAnArticleIsReportedAndRewarded() {
        UserInfo user = AppHarness.registeredUser();
        assertNotNull(user);
        int before = score(user);

        // The first article of the feed, as the feed hands it to the page.
        Article article = new Gson().fromJson(get("/v3/article/lists.json?catid=1&uid=" + user.uid + "&token=" + user.token)
                .getAsJsonArray("items").get(0), Article.class);
        ContentCommonActivity.newInstanceForArticle(RuntimeEnvironment.getApplication(), article);
        Intent intent = AppHarness.nextStarted();
        assertNotNull(intent);
        ContentCommonActivity page = Robolectric.buildActivity(ContentCommonActivity.class, intent).setup().get();
        // The page loads the article's detail from the backend before it offers sharing.
        AppHarness.await(() -> {
            String shown = AppHarness.texts(page.getWindow().getDecorView(), new StringBuilder());
            return shown.contains(article.title) || shown.contains("加载失败");
        });

        // Taps closer than the app's double-tap guard are dropped: let the clock pass any earlier tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        AppHarness.screen(page);
        assertTrue(AppHarness.touch(page.findViewById(R.id.bottom_share_icon_layout)));
        Dialog share = ShadowDialog.getLatestDialog();
        assertNotNull(share);
        String shown = AppHarness.texts(share.getWindow().getDecorView(), new StringBuilder());
        System.out.print(shown);
        GridView grid = share.findViewById(R.id.gv_share);
        int more = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("SYSTEM".equals(((ShareViewItem) grid.getAdapter().getItem(i)).enumName)) {
                more = i;
            }
        }
        assertTrue("no system share in " + shown, more >= 0);
        grid.performItemClick(grid.getChildAt(more), more, more);

        Intent chooser = AppHarness.nextStarted();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(AppHarness.await(() -> score(user) > before));
    }

    private int score(UserInfo user) {
        return get("/v15/user/userdata.json?uid=" + user.uid + "&token=" + user.token).getAsJsonObject("items").get("score").getAsInt();
    }

    private JsonObject get(String path) {
        try (InputStream in = new URL(server.url() + path).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

package cn.callerio.news.ui.homearticle.articledetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.model.Article;
import cn.callerio.news.model.home.HotFeedBean;
import cn.callerio.news.mob.TallDetailScreen;
import cn.callerio.news.mob.viewHolder.ArticleDetailRecommendItemHolder;
import cn.callerio.news.ui.homearticle.adapter.ArticleFeedAdapter;
import cn.callerio.news.ui.homearticle.adapter.HotFeedAdapter;
import cn.callerio.news.ui.homearticle.articledetail.local.ArticleDetailLocalAdapter;
import cn.callerio.news.ui.homearticle.articledetail.holder.ArticleDetailsRedPackageHolder;
import cn.callerio.news.ui.homearticle.articledetail.holder.ArticleDetailsShareHolder;

/**
 * An article opened from the feed shows its title, source and content in the local detail template;
 * under it the share card with the like, the related list (with the data's ad and red-packet rows) and
 * the comments.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest extends TallDetailScreen {

    @Before
    public void setUp() {
        AppHarness.agreed();
        // What the manifest's UtilsFileProvider does when the system creates it at start (Robolectric
        // creates providers only on demand).
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void articleClickShowsDetail() throws Exception {
        // A signed-in reader (a like asks a guest to sign in with WeChat first).
        AppHarness.login();
        // What the launcher does at start: the detail template is unpacked from the assets.
        assertTrue(AppHarness.unpackDetailTemplate());

        Intent opened = AppHarness.tapFirstArticle();
        assertNotNull(opened);
        ContentCommonActivity detail = AppHarness.launch(opened);
        AppHarness.screen(detail);

        WebView web = AppHarness.detailPage(detail);
        assertNotNull(web);
        // Robolectric runs no page script: do what the template's onload does, tell the app it is ready.
        // The app hands it the article: title, source and body.
        AppHarness.page(web, "reportRender");
        assertTrue(AppHarness.await(() -> LaidOutWebView.SCRIPTS.stream().anyMatch(js -> js.contains("native_article_render")
                && js.contains("\"title\":\"新款手机续航测试：一天一充成为过去\"") && js.contains("\"account_name\":\"科技频道\"")
                && js.contains("这是一篇示例文章的正文"))));
        // Once rendered, the short article asks for the article card.
        AppHarness.page(web, "successRender");
        Object pageSide = shadowOf(web).getJavascriptInterface("_ssNativeBridge");
        java.lang.reflect.Method send = pageSide.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(pageSide, "nativeArticleCard", "", "");

        // Under it, as the user scrolls down: the share card, the related list under its title with the
        // data's ad and red-packet rows, and the data's comment.
        RecyclerView list = detail.findViewById(R.id.lv_home_list);
        ArticleFeedAdapter[] rows = new ArticleFeedAdapter[1];
        assertTrue(AppHarness.screen(detail), AppHarness.await(() -> (rows[0] = (ArticleFeedAdapter) list.getAdapter()) != null
                && rows[0].getData().size() > 1 && rows[0].getData().get(rows[0].getData().size() - 1).articleComment != null));
        StringBuilder shown = new StringBuilder();
        Set<Class<?>> holders = new HashSet<>();
        String comment = null;
        for (int i = 0; i < rows[0].getData().size(); i++) {
            int at = i;
            list.scrollToPosition(at);
            assertTrue(AppHarness.await(() -> list.findViewHolderForAdapterPosition(at) != null));
            holders.add(list.findViewHolderForAdapterPosition(at).getClass());
            android.view.View row = list.findViewHolderForAdapterPosition(at).itemView;
            AppHarness.texts(row, shown);
            TextView info = row.findViewById(R.id.tv_comment_info);
            if (info != null && "续航确实很重要。".contentEquals(info.getText())) {
                comment = ((TextView) row.findViewById(R.id.tv_prise_count)).getText() + " " + ((TextView) row.findViewById(R.id.tv_comment_model)).getText();
            }
        }
        assertTrue(holders.toString(), holders.contains(ArticleDetailsShareHolder.class)
                && holders.contains(ArticleDetailRecommendItemHolder.class) && holders.contains(ArticleDetailsRedPackageHolder.class));
        assertTrue(shown.toString(), shown.indexOf("相关推荐") >= 0 && shown.indexOf("开源芯片项目发布首个稳定版本") >= 0
                && shown.indexOf("续航确实很重要。") >= 0);
        // The data's comment: its likes and time.
        assertEquals("3 2026-12-15 17:36", comment);

        // A touch on the like on the card adds to the article's count (12 in the data).
        list.scrollToPosition(0);
        assertTrue(AppHarness.await(() -> list.findViewHolderForAdapterPosition(0) instanceof ArticleDetailsShareHolder));
        assertTrue(AppHarness.scrollToAndTouch(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llMain1)));
        assertTrue(AppHarness.await(() -> {
            try {
                return AppHarness.get(AppHarness.backend().url() + "/v5/article/info.json?id=1001").contains("\"like_num\":\"13\"");
            } catch (java.io.IOException e) {
                return false;
            }
        }));
    }

    /** Rows appended to a list (the related list's loading row, the hot list's items) reach the list as inserted rows. */
    @Test
    public void appendedRowsAreInsertedIntoTheList() {
        StringBuilder told = new StringBuilder();
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                told.append("changed ").append(start).append('+').append(count).append(';');
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                onItemRangeChanged(start, count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                told.append("inserted ").append(start).append('+').append(count).append(';');
            }
        };
        ArticleDetailLocalAdapter related = new ArticleDetailLocalAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(new Article(), new Article())));
        related.registerAdapterDataObserver(observer);
        related.add(new Article(93));
        assertEquals("inserted 2+1;", told.toString());

        told.setLength(0);
        HotFeedAdapter hot = new HotFeedAdapter();
        hot.registerAdapterDataObserver(observer);
        hot.addData(new HotFeedBean());
        hot.addDatas(Arrays.asList(new HotFeedBean(), new HotFeedBean()));
        assertEquals("inserted 0+1;inserted 1+2;", told.toString());
    }
}

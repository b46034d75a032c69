package cn.callerio.news.ui.homearticle.articledetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.callerio.news.AppHarness;

/** N3: an article opened from the feed shows its content in the local detail template. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {

    @Before
    public void setUp() {
        AppHarness.agreed();
        // What the manifest's UtilsFileProvider does when the system creates it at start (Robolectric
        // creates providers only on demand).
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void articleClickShowsDetail() {
        // What the launcher does at start: the detail template is unpacked from the assets.
        assertTrue(AppHarness.unpackDetailTemplate());

        Intent opened = AppHarness.tapFirstArticle();
        assertNotNull(opened);
        ContentCommonActivity detail = AppHarness.launch(opened);
        AppHarness.screen(detail);

        WebView web = AppHarness.detailPage(detail);
        assertNotNull(web);
        // Robolectric runs no page script: do what the template's onload does, tell the app it is ready.
        AppHarness.page(web, "reportRender");
        assertTrue(AppHarness.await(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("续航测试")
                || String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("续航测试")));
    }
}

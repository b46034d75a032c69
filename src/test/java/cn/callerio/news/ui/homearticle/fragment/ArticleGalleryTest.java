package cn.callerio.news.ui.homearticle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;


import com.blankj.utilcode.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.callerio.news.AppHarness;
import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.homearticle.articledetail.ContentCommonActivity;

/** A tap on an image of an article opens the gallery of its images: swipe through them, save one. */
@RunWith(RobolectricTestRunner.class)
public class ArticleGalleryTest {

    @Before
    public void setUp() {
        AppHarness.agreed();
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void imageTapOpensGallery() throws Exception {
        assertTrue(AppHarness.unpackDetailTemplate());

        HomeActivity home = AppHarness.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.rl_tab_news).performClick();
        View row = AppHarness.feedRow(home, "1002");
        assertNotNull(row);
        row.performClick();
        ContentCommonActivity detail = AppHarness.launch(AppHarness.nextStarted());
        WebView web = AppHarness.detailPage(detail);
        assertNotNull(web);
        // Robolectric runs no page script: do what the template's onload does, then what its image
        // click handler does with the images the app rendered into the page.
        AppHarness.page(web, "reportRender");
        String[] rendered = new String[1];
        assertTrue(AppHarness.await(() -> (rendered[0] = String.valueOf(shadowOf(web).getLastEvaluatedJavascript())).contains("native_article_render")));
        Set<String> images = new LinkedHashSet<>();
        Matcher m = Pattern.compile("http://localhost:\\d+/img/1002_\\d\\.png").matcher(rendered[0].replace("\\/", "/"));
        while (m.find()) images.add(m.group());
        assertEquals(3, images.size());
        JSONObject click = new JSONObject().put("urls", new JSONArray(images)).put("pos", 1);
        Object bridge = shadowOf(web).getJavascriptInterface("_ssNativeBridge");
        java.lang.reflect.Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge, "onImgClick", click.toString(), "");

        Intent opened = AppHarness.nextStarted();
        assertNotNull(opened);
        MoreActivity gallery = AppHarness.launch(opened);
        ShowWebImageFragment page = (ShowWebImageFragment) gallery.mFragment;
        TextView count = page.getView().findViewById(R.id.tv_count);
        assertEquals("2/3", count.getText().toString());
        assertEquals(1, page.pager.getCurrentItem());

        // Swiping on to the last image.
        page.pager.setCurrentItem(2);
        assertTrue(AppHarness.await(() -> "3/3".contentEquals(count.getText())));

        // Saving it: with storage allowed, the app fetches the image from the server and keeps it in the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(AppHarness.touch(page.getView().findViewById(R.id.tv_down)));
        assertTrue(AppHarness.await(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast())));
    }
}

package cn.callerio.news.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.callerio.news.AppHarness;
import cn.callerio.news.config.AppCons;
import cn.callerio.news.service.webview.WebViewAdFragment;
import cn.callerio.news.service.webview.WebViewFragment;
import cn.callerio.news.service.webview.WebViewPureFragment;
import cn.callerio.news.service.webview.WebViewX5AdFragment;
import cn.callerio.news.ui.splash.SplashActivity;
import com.component.common.core.control.preference.preference.PrefernceUtils;

/** MoreActivity hosts the page a link or a fragment class names, and its web view loads the backend's page. */
@RunWith(RobolectricTestRunner.class)
public class PageHostTest {

    private String page;

    @Before
    public void setUp() {
        page = AppHarness.backend().url() + "/h5/page.html";
        PrefernceUtils.setBoolean(0, true);
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getContentType().startsWith("text/html"));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static MoreActivity open(Intent intent) {
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
        AppHarness.await(() -> false);
        return activity;
    }

    private static Intent byClass(Class<?> fragment, String title, String url) {
        Bundle b = new Bundle();
        b.putString(AppCons.WEBVIEW_TITLE, title);
        b.putString("url", url);
        return new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class)
                .putExtra(MoreActivity.CLASS_TAG, fragment.getName()).putExtras(b);
    }

    @Test
    public void deepLinkOpensTheBackendPage() throws Exception {
        // callerio://page?type=0&content=<url>: type 0 is the plain web page
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("callerio://page?type=0&content=" + Uri.encode(page)));
        MoreActivity activity = open(link);
        WebViewFragment fragment = (WebViewFragment) activity.mFragment;
        assertTrue(fragment.isAdded());
        String loaded = shadowOf(fragment.mWebView).getLastLoadedUrl();
        // the app's own server: loaded with the app's parameters added
        assertTrue(loaded, loaded.startsWith(page + "?"));
        assertTrue(fetch(loaded).contains("H5 page"));
        AppHarness.screen(activity);

        // any other type opens the page with ads
        MoreActivity ad = open(new Intent(Intent.ACTION_VIEW, Uri.parse("callerio://page?type=1&content=" + Uri.encode(page))));
        WebViewAdFragment adFragment = (WebViewAdFragment) ad.mFragment;
        assertTrue(shadowOf(adFragment.mWebView).getLastLoadedUrl().startsWith(page + "?"));
    }

    @Test
    public void linkWithoutContentClosesAndGoesToTheLauncher() {
        MoreActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("callerio://page?type=0")));
        assertTrue(activity.isFinishing());
        Intent next = AppHarness.nextStarted();
        assertNotNull(next);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());

        // a page off the app's servers is not loaded either
        MoreActivity outside = open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("callerio://page?type=0&content=" + Uri.encode("https://elsewhere.example/page.html"))));
        assertTrue(outside.isFinishing());
        assertEquals(SplashActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
    }

    @Test
    public void hostsEachWebFragmentByClass() throws Exception {
        MoreActivity ad = open(byClass(WebViewAdFragment.class, "Ad page", page));
        WebViewAdFragment adFragment = (WebViewAdFragment) ad.mFragment;
        assertTrue(AppHarness.screen(ad).contains("Ad page"));
        assertTrue(fetch(shadowOf(adFragment.mWebView).getLastLoadedUrl()).contains("H5 page"));

        // a plain page is loaded as given, without the app's parameters
        String outside = page + "?from=pure";
        MoreActivity pure = open(byClass(WebViewPureFragment.class, "Agreement", outside));
        WebViewPureFragment pureFragment = (WebViewPureFragment) pure.mFragment;
        assertEquals(outside, shadowOf(pureFragment.mWebView).getLastLoadedUrl());
        assertTrue(AppHarness.screen(pure).contains("Agreement"));

        MoreActivity x5 = open(byClass(WebViewX5AdFragment.class, "X5 page", page));
        WebViewX5AdFragment x5Fragment = (WebViewX5AdFragment) x5.mFragment;
        assertTrue(AppHarness.screen(x5).contains("X5 page"));
        String x5Url = x5Fragment.mX5WebView.getUrl();
        assertNotNull(x5Url);
        assertTrue(fetch(x5Url).contains("H5 page"));
    }
}

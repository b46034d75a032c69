package com.quadalio.search.searchlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import app.device.util.JsScriptManager;
import cn.callerio.news.AppHarness;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.service.webview.WebViewFragment;
import com.component.common.core.control.preference.preference.PrefernceUtils;
import search.js.bridge.JsStringBridge;
import search.js.bridge.SearchJsInterface;
import server.BackendServer;

/** An H5 page's open_bd_search opens the bundled search SDK's keyword page; a result opens through SearchJsInterface, the SDK script is updated, and StatsReporter's signed reports reach the server. */
@RunWith(RobolectricTestRunner.class)
public class SearchSdkTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppHarness.backend();
        System.setProperty("callerio.search.url", server.url());
        PrefernceUtils.setBoolean(0, true);
    }

    private static String unescape(String html) {
        return html.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    /** The web view of a search SDK screen, its page "loaded" (Robolectric's WebView loads nothing). */
    private static ShadowWebView loaded(SearchWebViewActivity activity) {
        WebView webView = activity.webView;
        ShadowWebView shadow = shadowOf(webView);
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        return shadow;
    }

    @Test
    public void searchFromH5Page() throws Exception {
        // an H5 page of the app calls open_bd_search with its pid and uid
        MoreActivity h5 = AppHarness.h5Page(server.url() + "/h5/page.html");
        Object pageSide = shadowOf(((WebViewFragment) h5.mFragment).mWebView).getJavascriptInterface("_ssNativeBridge");
        Method send = pageSide.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(pageSide, "open_bd_search", "{\"pid\":\"p16\",\"uid\":\"u16\"}", "");

        // the search intent goes to this app, whose bundled SDK handles it
        Intent search = AppHarness.nextStarted();
        assertNotNull(search);
        assertEquals(Intent.ACTION_SEARCH, search.getAction());
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(app.getPackageName(), search.getPackage());
        ResolveInfo handler = app.getPackageManager().resolveActivity(search, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(SearchWebViewActivity.class.getName(), handler.activityInfo.name);
        ActivityController<SearchWebViewActivity> keyword = Robolectric.buildActivity(SearchWebViewActivity.class,
                new Intent(search).setClassName(handler.activityInfo.packageName, handler.activityInfo.name)).setup();

        // the SDK's keyword page for that pid and uid, from the SDK's server, with the SDK script run in it
        ShadowWebView page = loaded(keyword.get());
        String keywordUrl = server.url() + "/search?pid=p16&uid=u16";
        assertEquals(keywordUrl, page.getLastLoadedUrl());
        SearchJsInterface api = (SearchJsInterface) page.getJavascriptInterface(SearchWebViewActivity.JS_API_NAME);
        assertTrue(page.getJavascriptInterface(SearchWebViewActivity.JS_STRING_NAME) instanceof JsStringBridge);
        assertTrue(page.getLastEvaluatedJavascript().contains("window.AgsSearch = sdk"));
        assertEquals("p16", api.getPID());
        assertEquals("u16", api.getUID());

        // the SDK fetched the server's newer script (version 2) and keeps it (the version is stored just
        // before the SDK drops the script it holds, on the download thread)
        assertTrue(AppHarness.await(() -> app.getSharedPreferences("ags_pref_info", Context.MODE_PRIVATE)
                .getInt("pref_js_version", 0) == 2 && JsScriptManager.getInstance().getJsScript(app)
                .startsWith("/* search-sdk.js as the search SDK's server hands it out")));

        // the user taps the first hot word: the page shows the articles for it
        Matcher hot = Pattern.compile("class=\"hot\" href=\"([^\"]+)\">([^<]+)<").matcher(AppHarness.get(keywordUrl));
        assertTrue(hot.find());
        String resultsUrl = unescape(hot.group(1));
        keyword.get().webView.loadUrl(resultsUrl);
        page = loaded(keyword.get());
        assertTrue(page.getLastEvaluatedJavascript().startsWith("/* search-sdk.js as the search SDK's server hands it out"));
        Matcher result = Pattern.compile("class=\"result\" href=\"([^\"]+)\" data-trace=\"([^\"]+)\"[^>]*>([^<]+)<")
                .matcher(AppHarness.get(resultsUrl));
        assertTrue(result.find());
        assertTrue(result.group(3).contains(unescape(hot.group(2))));

        // a tap on the result runs its onclick: AgsSearch.setConfigData(trace); AgsSearch.openResult(href, '')
        String resultUrl = unescape(result.group(1));
        JSONObject trace = new JSONObject(unescape(result.group(2)));
        api.setConfigData(trace.toString());
        api.startSearchResultActivity(resultUrl, "");
        Intent open = AppHarness.nextStarted();
        assertEquals(SearchWebViewActivity.class.getName(), open.getComponent().getClassName());
        keyword.pause().stop();
        ActivityController<SearchWebViewActivity> shown = Robolectric.buildActivity(SearchWebViewActivity.class, open).setup();
        ShadowWebView resultPage = loaded(shown.get());
        assertEquals(resultUrl, resultPage.getLastLoadedUrl());
        assertTrue(resultPage.getLastEvaluatedJavascript().startsWith("/* search-sdk.js as the search SDK's server hands it out"));
        assertTrue(AppHarness.get(resultUrl).contains(result.group(3)));

        // back leaves the result page
        shown.get().onBackPressed();
        assertTrue(shown.get().isFinishing());
        shown.pause().stop().destroy();

        // the server holds the signed reports: keyword page entered and left, then the result page
        String[] expected = {"enter_page/keyword", "leave_page/keyword", "enter_page/search_result", "leave_page/search_result"};
        JSONArray[] events = new JSONArray[1];
        assertTrue(AppHarness.await(() -> {
            try {
                events[0] = new JSONObject(AppHarness.get(server.url() + "/v1/log/events?pid=p16")).getJSONArray("events");
                return events[0].length() >= expected.length;
            } catch (Exception e) {
                return false;
            }
        }));
        StringBuilder kinds = new StringBuilder();
        for (int i = 0; i < events[0].length(); i++) {
            JSONObject e = events[0].getJSONObject(i);
            kinds.append(e.getString("type")).append('/').append(e.getString("name")).append(' ');
            assertEquals("u16", e.getString("uid"));
            if ("search_result".equals(e.getString("name"))) {
                assertEquals(resultUrl, e.getJSONObject("data").getString("url"));
                assertEquals(trace.getString("trace_id"), e.getString("trace_id"));
                assertEquals(trace.getString("billname"), e.getJSONObject("data").getString("billname"));
            }
        }
        for (String kind : expected) {
            assertTrue(kinds.toString(), kinds.toString().contains(kind));
        }
    }
}

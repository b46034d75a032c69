package cn.callerio.news.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

public class WebViewUtils {

    /** Settings for H5 pages: JavaScript, DOM storage, wide viewport, mixed content, this app's UA. */
    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebViewSettings(WebView webView) {
        if (webView == null) return;
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setDatabaseEnabled(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setCacheMode(WebSettings.LOAD_DEFAULT);
        s.setSupportZoom(false);
        s.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            s.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        String ua = s.getUserAgentString();
        String appUa = " callerio_news/" + PackageUtils.getAppVersoin();
        if (ua == null || !ua.contains(appUa.trim())) {
            s.setUserAgentString((ua == null ? "" : ua) + appUa);
        }
    }

    /**
     * Settings for article pages rendered from local templates: as above, plus file access for
     * the local template and no zoom controls.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void initLocalWebViewSettings(WebView webView) {
        if (webView == null) return;
        initWebViewSettings(webView);
        WebSettings s = webView.getSettings();
        s.setAllowFileAccess(true);
        s.setBuiltInZoomControls(false);
        s.setDisplayZoomControls(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
    }

    /** Downloads started by the page are handed to the system (browser / download manager). */
    public static void setDownloadListener(final Activity activity, WebView webView) {
        if (webView == null) return;
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            if (activity == null || activity.isFinishing()) return;
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                activity.startActivity(intent);
            } catch (Exception e) {
                ToastUtils.toast("无法下载该文件");
            }
        });
    }

    /** Detaches the WebView from its parent, stops it and frees it. */
    public static void destroyWebView(WebView webView) {
        if (webView == null) return;
        try {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Clears every page's data: cache, cookies and web storage. */
    public static void destroyWebViewClear(Activity activity) {
        if (activity == null) return;
        try {
            WebView webView = new WebView(activity);
            webView.clearCache(true);
            webView.clearFormData();
            webView.clearHistory();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        WebStorage.getInstance().deleteAllData();
    }
}

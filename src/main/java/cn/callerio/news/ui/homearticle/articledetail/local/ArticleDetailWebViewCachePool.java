package cn.callerio.news.ui.homearticle.articledetail.local;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.ViewGroup;

import cn.callerio.news.view.CustomActionWebView;

/**
 * Keeps one article WebView between detail pages, so the next page finds the local template
 * already loaded (its url set). A pooled WebView runs on the application context while idle and
 * on the page's context while in use. Main thread only.
 */
public class ArticleDetailWebViewCachePool {

    private static CustomActionWebView sIdle;

    /** The idle WebView if there is one, else a new one, bound to context. */
    public static CustomActionWebView createWebView(Context context) {
        CustomActionWebView webView = sIdle;
        sIdle = null;
        if (webView != null) {
            ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
            return webView;
        }
        return new CustomActionWebView(new MutableContextWrapper(context));
    }

    /**
     * Takes the WebView back from a page: it becomes the idle one if none is kept (detached, on the
     * application context, without the page's clients and template callback); otherwise it is
     * destroyed.
     */
    public static void destroyWebView(CustomActionWebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        if (sIdle == null && webView.getContext() instanceof MutableContextWrapper) {
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.setDownloadListener(null);
            webView.removeJavascriptInterface("kdwebview");
            MutableContextWrapper wrapper = (MutableContextWrapper) webView.getContext();
            wrapper.setBaseContext(wrapper.getApplicationContext());
            sIdle = webView;
        } else {
            webView.destroy();
        }
    }
}

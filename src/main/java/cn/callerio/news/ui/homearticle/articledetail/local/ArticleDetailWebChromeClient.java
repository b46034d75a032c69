/*
 * Turns the article detail WebView's browser-chrome callbacks into app behaviour. JavaScript alert
 * and confirm calls become native dialogs. Loading progress fires a callback once it reaches a
 * configured threshold. User-initiated new-window requests are sent to a separate in-app screen
 * instead of opening a window. A volatile flag guards the progress callback, and this class only
 * ever sets it to true, so the supplied Runnable runs at most once per client instance.
 */
package cn.callerio.news.ui.homearticle.articledetail.local;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.service.webview.WebViewAdFragment;
import cn.callerio.news.ui.splash.helper.AppConfigHelper;

import com.component.common.utils.Logcat;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ArticleDetailWebChromeClient extends WebChromeClient {

    /**
     * One-shot latch for pageFinishedRunnable: the first time progress reaches the threshold sets
     * it to true, and nothing in this class clears it.
     */
    public volatile boolean initRelatedRecommend = false;
    public Context context;
    public  Runnable pageFinishedRunnable;


    public ArticleDetailWebChromeClient(Context context,  Runnable pageFinishedRunnable) {
        this.context = context;

        this.pageFinishedRunnable = pageFinishedRunnable;

    }
    /**
     * Leaves pageFinishedRunnable null, so reaching the threshold only flips the flag.
     */
    public ArticleDetailWebChromeClient(Context context) {
        this.context = context;

    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        Logcat.t("lm").d("onJsAlert -->");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Alert");
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            result.confirm();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        // The dialog cannot be cancelled, so the page stays blocked until OK calls
        // result.confirm(); the JsResult must be answered before the page's script can go on.
        builder.setCancelable(false);
        builder.create().show();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        Logcat.t("lm").d("onJsConfirm -->");

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Confirm");
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    result.confirm();

                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
        );
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
            result.cancel();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        // Dismissing the dialog by cancelling still answers the page with false, so the JsResult
        // does not stay pending.
        builder.setOnCancelListener(dialog -> result.cancel());
        builder.create().show();
        return true;
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        int loadRelate = AppConfigHelper.getConfig().getWebview_load_relate();
        // Config values of 50 or below fall back to 80. For example, 30 gives a threshold of 80,
        // while 90 stays 90.
        int threshold = loadRelate <= 50 ? 80 : loadRelate;
        if (newProgress >= threshold && !initRelatedRecommend) {
            initRelatedRecommend = true;
            if (pageFinishedRunnable != null) {
                pageFinishedRunnable.run();
            }
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        Logcat.t("lm").d("onCreateWindow -->");
        // Only user-triggered, non-dialog popups get a placeholder WebView; every other request
        // goes to the default handling.
        if (!isDialog && isUserGesture) {
            final WebView newWebView = new WebView(view.getContext());
            // The placeholder is never allowed to load a page. Its first navigation is caught, a
            // URL starting with http (which includes https) opens in WebViewAdFragment through
            // MoreActivity, and the placeholder is then destroyed.
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (context != null) {
                        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            MoreActivity.toActivity(context, WebViewAdFragment.class, bundle);
                        }
                    }
                    newWebView.destroy();
                    return true;
                }
            });
            // Handing the new WebView back through the transport and sending resultMsg lets the
            // opener's navigation reach the placeholder's client above.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
    }
}

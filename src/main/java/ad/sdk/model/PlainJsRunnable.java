/*
 * Runs a script string in a system android.webkit.WebView without handing its result back;
 * WebViewActivity.evaluateSystemH5Action posts it to the UI thread.
 */
package ad.sdk.model;

import android.os.Build;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

// 请求回调的网页,系统WebView内核调用
public class PlainJsRunnable implements java.lang.Runnable {
    public final WebView view;
    public final String action;

    public PlainJsRunnable(final WebView view, final String action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void run() {
        // From KitKat on, the script runs through evaluateJavascript and its result is only
        // logged; older versions load it as a javascript: URL and also pass that URL to the
        // Sensors Data tracking helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript("javascript:" + action, new PlainJsResultCallback(this));
        } else {
            view.loadUrl("javascript:" + action);
            SensorsDataAutoTrackHelper.loadUrl2(view, "javascript:" + action);
        }
    }
}

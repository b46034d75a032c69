/*
 * Runs a script string in an X5 WebView without handing its result back;
 * WebViewActivity.evaluateH5Action posts it to the UI thread.
 */
package ad.sdk.model;

import android.os.Build;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.WebView;

// 调用网页的runnable
public class LoadJsRunnable implements Runnable {
    public final WebView view;
    public final String action;

    public LoadJsRunnable(final WebView view, final String action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void run() {
        // From KitKat on, the script runs through evaluateJavascript and its result is only
        // logged; older versions load it as a javascript: URL and also pass that URL to the
        // Sensors Data tracking helper.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript("javascript:" + action, new LoadJsResultCallback(this));
        } else {
            view.loadUrl("javascript:" + action);
            SensorsDataAutoTrackHelper.loadUrl2(view, "javascript:" + action);
        }
    }
    
}

/*
 * Runs a script string in an X5 WebView and delivers its result to a StringCallback;
 * WebViewActivity.evaluateH5ActionWithResult posts it to the UI thread.
 */
package ad.sdk.model;

import android.os.Build;

import com.tencent.smtt.sdk.WebView;

// 需要返回结果的JS调用
public class JsEvalRunnable implements Runnable {
    public final WebView view;
    public final String action;
    public final WebViewActivity.StringCallback callback;

    public JsEvalRunnable(final WebView view, final String action, WebViewActivity.StringCallback callback) {
        this.view = view;
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Below KitKat the script is never run, and the callback receives "0" in place of a
        // result.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.evaluateJavascript("javascript:" + action, new JsEvalResultCallback(this));
        } else {
            if (callback != null) callback.onResult("0");
        }
    }
    
}

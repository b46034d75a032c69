/*
 * Receives the result of a script that JsEvalRunnable ran in an X5 WebView, logs it with the
 * action text, and passes it to that runnable's callback if one is set.
 */
package ad.sdk.model;

import ad.monitor.report.Logger;

// 需要返回结果的JS调用,x5内核调用
public class JsEvalResultCallback implements com.tencent.smtt.sdk.ValueCallback<java.lang.String> {
    public final JsEvalRunnable runnable;

    public JsEvalResultCallback(JsEvalRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onReceiveValue(java.lang.String s) {
        Logger.info("BaseActivity", "callH5Action " + runnable.action + " response:" + s);
        if (runnable.callback != null) runnable.callback.onResult(s);
    }
}

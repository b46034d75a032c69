/*
 * Logs the value returned by a script that PlainJsRunnable ran in a system WebView; the value is
 * not passed on anywhere else.
 */
package ad.sdk.model;

import ad.monitor.report.Logger;

// 请求回调的网页,系统WebView内核调用
public class PlainJsResultCallback implements android.webkit.ValueCallback<java.lang.String> {

    public final PlainJsRunnable runnable;

    public PlainJsResultCallback(PlainJsRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onReceiveValue(java.lang.String s) {
        Logger.info("BaseActivity", "callH5Action " + runnable.action + " response:" + s);
    }
}

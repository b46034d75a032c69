/*
 * Logs the value returned by a script that LoadJsRunnable ran in an X5 WebView; the value is not
 * passed on anywhere else.
 */
package ad.sdk.model;

import ad.monitor.report.Logger;

// 请求回调的网页,x5内核调用
public class LoadJsResultCallback implements com.tencent.smtt.sdk.ValueCallback<java.lang.String> {
    public final LoadJsRunnable runnable;

    public LoadJsResultCallback(final LoadJsRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onReceiveValue(java.lang.String s) {
        Logger.info("BaseActivity", "callH5Action " + runnable.action + " response:" + s);
    }
}

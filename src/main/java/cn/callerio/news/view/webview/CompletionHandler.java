package cn.callerio.news.view.webview;

/** Completes an asynchronous call the page made to a {@link DWebView} JavaScript object. */
public interface CompletionHandler<T> {
    /** Sends the result and ends the call. */
    void complete(T retValue);

    /** Ends the call without a result. */
    void complete();

    /** Sends an intermediate result; the call stays open. */
    void setProgressData(T value);
}

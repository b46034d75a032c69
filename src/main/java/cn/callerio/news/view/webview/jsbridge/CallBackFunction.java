package cn.callerio.news.view.webview.jsbridge;

/** Answers a message of the JS bridge (the page's callback receives the data). */
public interface CallBackFunction {
    void onCallBack(String data);
}

package cn.callerio.news.view.webview.jsbridge;

/** Handles a message the page sends to a registered native handler. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}

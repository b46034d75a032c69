package cn.callerio.news.view.webview.jsbridge;

import android.webkit.WebSettings;

/** A web view that talks with its page through named handlers in both directions. */
public interface WebViewJavascriptBridge {
    /** Registers a native handler the page can call by name. */
    void registerHandler(String handlerName, BridgeHandler handler);

    /** Calls a handler the page registered; the callback gets its answer (may be null). */
    void callHandler(String handlerName, String data, CallBackFunction callBack);

    WebSettings getSetting();
}

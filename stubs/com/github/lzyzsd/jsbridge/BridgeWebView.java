// Stand-in for JsBridge, com.github.lzyzsd.jsbridge (not served by Maven Central):
// a WebView with a JavaScript bridge of its own: once a page has loaded it defines
// window.WebViewJavascriptBridge (callHandler(name, data, callback), registerHandler(name, handler)) on top of a
// native interface, so the page can call the handlers registered here and the app can call the page's.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String NATIVE = "__nativeBridge";
    private static final String SHIM = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},hs={},seq=0;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(n,d,cb){var id='';if(cb){id='js'+(++seq);cbs[id]=cb;}"
            + "window." + NATIVE + ".send(n,typeof d==='string'?d:JSON.stringify(d==null?'':d),id);},"
            + "registerHandler:function(n,h){hs[n]=h;},"
            + "_answer:function(id,d){var cb=cbs[id];if(cb){delete cbs[id];cb(d);}},"
            + "_dispatch:function(n,d,id){var h=hs[n];if(!h)return;"
            + "h(d,function(r){if(id)window." + NATIVE + ".answer(id,r==null?'':String(r));});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> pendingAnswers = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int sequence;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeBridge(), NATIVE);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(SHIM, null);
            }
        });
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler with the data; its answer goes to the callback, if one is given. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String id = "";
        if (callBack != null) {
            id = "native" + (++sequence);
            pendingAnswers.put(id, callBack);
        }
        evaluateJavascript("window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._dispatch("
                + JSONObject.quote(handlerName) + "," + JSONObject.quote(data == null ? "" : data) + ","
                + JSONObject.quote(id) + ");", null);
    }

    private void answerPage(String id, String data) {
        if (id == null || id.isEmpty()) {
            return;
        }
        evaluateJavascript("window.WebViewJavascriptBridge._answer(" + JSONObject.quote(id) + ","
                + JSONObject.quote(data == null ? "" : data) + ");", null);
    }

    /** The page's way in; calls arrive off the main thread and are handled on it. */
    private class NativeBridge {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            main.post(() -> {
                BridgeHandler handler = handlers.get(handlerName);
                if (handler != null) {
                    handler.handler(data, answer -> answerPage(callbackId, answer));
                }
            });
        }

        @JavascriptInterface
        public void answer(final String callbackId, final String data) {
            main.post(() -> {
                CallBackFunction callBack = pendingAnswers.remove(callbackId);
                if (callBack != null) {
                    callBack.onCallBack(data);
                }
            });
        }
    }
}

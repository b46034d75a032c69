package cn.callerio.news.view.webview.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's bridge web view. The page side is a small script injected when each page starts
 * loading; it defines {@code window.WebViewJavascriptBridge} with
 * {@code callHandler(name, data, callback)} and {@code registerHandler(name, fn)}. Messages go
 * page -> native through a JavascriptInterface and native -> page through evaluateJavascript.
 */
public class SSWebView extends WebView implements WebViewJavascriptBridge {
    private static final String JS_NAME = "_ssNativeBridge";
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._ss)return;"
            + "var h={},c={},n=0;"
            + "window.WebViewJavascriptBridge={_ss:true,"
            + "registerHandler:function(name,fn){h[name]=fn;},"
            + "callHandler:function(name,data,cb){var id='';if(typeof data==='function'){cb=data;data=null;}"
            + "if(cb){id='cb_'+(++n)+'_'+Date.now();c[id]=cb;}"
            + "window." + JS_NAME + ".send(name,data==null?'':(typeof data==='string'?data:JSON.stringify(data)),id);},"
            + "_fromNative:function(m){if(m.responseId){var f=c[m.responseId];if(f){f(m.responseData);delete c[m.responseId];}return;}"
            + "var fn=h[m.handlerName];var rid=m.callbackId;var done=function(d){if(rid)window." + JS_NAME + ".respond(rid,d==null?'':(typeof d==='string'?d:JSON.stringify(d)));};"
            + "if(fn){fn(m.data,done);}else{done(null);}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final AtomicInteger callbackIds = new AtomicInteger();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SSWebView(Context context) {
        super(context);
        init();
    }

    public SSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SSWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new NativeSide(), JS_NAME);
        super.setWebViewClient(new BridgeClient(null));
    }

    /** The client is wrapped so the bridge script is still injected into every page. */
    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client instanceof BridgeClient ? client : new BridgeClient(client));
    }

    /** Injects the page side of the bridge (also done on each page start and finish). */
    public void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    @Override
    public WebSettings getSetting() {
        return getSettings();
    }

    @Override
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handlerName == null) return;
        if (handler == null) handlers.remove(handlerName);
        else handlers.put(handlerName, handler);
    }

    @Override
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject m = new JSONObject();
        try {
            m.put("handlerName", handlerName);
            m.put("data", data == null ? "" : data);
            if (callBack != null) {
                String id = "native_cb_" + callbackIds.incrementAndGet();
                callbacks.put(id, callBack);
                m.put("callbackId", id);
            }
        } catch (Exception e) {
            return;
        }
        sendToPage(m);
    }

    private void sendToPage(JSONObject message) {
        final String js = "window.WebViewJavascriptBridge&&window.WebViewJavascriptBridge._fromNative(" + message + ");";
        mainHandler.post(() -> evaluateJavascript(js, null));
    }

    private final class NativeSide {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(() -> {
                BridgeHandler handler = handlers.get(handlerName);
                CallBackFunction answer = responseData -> {
                    if (callbackId == null || callbackId.isEmpty()) return;
                    JSONObject m = new JSONObject();
                    try {
                        m.put("responseId", callbackId);
                        m.put("responseData", responseData == null ? "" : responseData);
                    } catch (Exception ignored) {
                    }
                    sendToPage(m);
                };
                if (handler != null) {
                    handler.handler(data, answer);
                } else {
                    answer.onCallBack(null);
                }
            });
        }

        @JavascriptInterface
        public void respond(final String callbackId, final String data) {
            mainHandler.post(() -> {
                CallBackFunction cb = callbacks.remove(callbackId);
                if (cb != null) cb.onCallBack(data);
            });
        }
    }

    private final class BridgeClient extends WebViewClient {
        private final WebViewClient delegate;

        BridgeClient(WebViewClient delegate) {
            this.delegate = delegate;
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return delegate != null && delegate.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            injectBridge();
            if (delegate != null) delegate.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            injectBridge();
            if (delegate != null) delegate.onPageFinished(view, url);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (delegate != null) delegate.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}

package cn.callerio.news.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * A web view speaking the DSBridge protocol with its page. Native objects are exposed with
 * {@link #addJavascriptObject}; the page calls {@code _dsbridge.call("ns.method", argJson)}. A
 * method taking (Object) answers synchronously with its return value; a method taking
 * (Object, CompletionHandler) answers through the handler, which calls the page's callback
 * {@code _dscbstub}. Native calls page handlers with {@link #callHandler}.
 */
public class DWebView extends WebView {
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int callId;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return invoke(methodName, argStr);
            }
        }, "_dsbridge");
    }

    /** Exposes the object's @JavascriptInterface methods under the namespace (null = none). */
    public void addJavascriptObject(Object object, String namespace) {
        if (object == null) return;
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    public void removeJavascriptObject(String namespace) {
        javaScriptNamespaceInterfaces.remove(namespace == null ? "" : namespace);
    }

    /** Calls a handler the page registered (dsBridge.register), with the arguments as a JSON array. */
    public void callHandler(String method, Object[] args) {
        JSONArray array = new JSONArray();
        if (args != null) {
            for (Object a : args) array.put(a);
        }
        JSONObject info = new JSONObject();
        try {
            info.put("method", method);
            info.put("callbackId", ++callId);
            info.put("data", array.toString());
        } catch (Exception e) {
            return;
        }
        final String js = "window._handleMessageFromNative&&window._handleMessageFromNative(" + info + ")";
        mainHandler.post(() -> evaluateJavascript(js, null));
    }

    private String invoke(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            String namespace = "";
            String name = methodName == null ? "" : methodName;
            int dot = name.lastIndexOf('.');
            if (dot >= 0) {
                namespace = name.substring(0, dot);
                name = name.substring(dot + 1);
            }
            Object target = javaScriptNamespaceInterfaces.get(namespace);
            if (target == null) return ret.toString();
            JSONObject args = argStr == null || argStr.isEmpty() ? new JSONObject() : new JSONObject(argStr);
            Object data = args.opt("data");
            if (data == JSONObject.NULL) data = null;
            final String callback = args.optString("_dscbstub", "");
            Method async = find(target.getClass(), name, true);
            if (!callback.isEmpty() && async != null) {
                async.invoke(target, data, new CompletionHandler<Object>() {
                    @Override
                    public void complete(Object retValue) {
                        answer(callback, retValue, true);
                    }

                    @Override
                    public void complete() {
                        answer(callback, null, true);
                    }

                    @Override
                    public void setProgressData(Object value) {
                        answer(callback, value, false);
                    }
                });
                ret.put("code", 0);
                return ret.toString();
            }
            Method sync = find(target.getClass(), name, false);
            if (sync == null && async != null) {
                async.invoke(target, data, null);
                ret.put("code", 0);
                return ret.toString();
            }
            if (sync == null) return ret.toString();
            Object value = sync.invoke(target, data);
            ret.put("code", 0);
            ret.put("data", value == null ? JSONObject.NULL : value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    private static Method find(Class<?> c, String name, boolean async) {
        for (Method m : c.getMethods()) {
            if (!m.getName().equals(name) || !m.isAnnotationPresent(JavascriptInterface.class)) continue;
            Class<?>[] p = m.getParameterTypes();
            if (async && p.length == 2 && p[1] == CompletionHandler.class) return m;
            if (!async && p.length == 1) return m;
        }
        return null;
    }

    private void answer(String callback, Object value, boolean complete) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("code", 0);
            msg.put("data", value == null ? JSONObject.NULL : value);
            msg.put("complete", complete);
        } catch (Exception ignored) {
        }
        String js = "try{window." + callback + "(" + msg + ");" + (complete ? "delete window." + callback + ";" : "")
                + "}catch(e){}";
        mainHandler.post(() -> evaluateJavascript(js, null));
    }
}

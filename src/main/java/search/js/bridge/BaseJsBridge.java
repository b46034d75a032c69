/*
 * Exposes @JavascriptInterface methods to page script in a WebView: reading device and
 * configuration values, sending tracking data, showing toasts, keeping one string argument and
 * requesting server data. getServerData hands fetchFromServer to a BackgroundTask, then passes the
 * response to executeJsMethod, which builds a JavaScript call string and gives it to the
 * JsBridgeListener. The listener is shared state set through setListener. Without it, reload does
 * nothing and server results are logged and dropped.
 */
package search.js.bridge;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.util.AgsLog;
import app.device.util.BackgroundTask;
import app.device.util.DeviceUtil;
import app.device.util.HttpClient;
import app.device.util.JsCallBuilder;
import app.device.util.Predicate;
import app.device.util.StatsReporter;
import app.device.util.StringUtils;
import app.device.util.TraceHolder;

public abstract class BaseJsBridge {
  public Context context;
  public JsBridgeListener listener;
  /**
   * Single slot that a page writes with saveArg and reads with getArg. Each save overwrites the
   * last value, and it is null until the first save.
   */
  public String arg;

  public BaseJsBridge(Context context) {
    new HashMap<>();
    this.context = context;
  }

  public JsBridgeListener getListener() {
    return listener;
  }

  @JavascriptInterface
  public void register(String params) {
    AgsLog.logDebug("AGS.SearchApi", "register " + params);
    try {
      if (!TextUtils.isEmpty(params)) {
        JSONObject listenerParams = null;
        try {
          listenerParams = new JSONObject(params);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    } catch (RuntimeException re) {
      // Runtime failures are logged here so they do not propagate back to the calling script.
      AgsLog.logErrorMessage("AGS.SearchApi", "register: " + re.toString());
    }
  }


  @JavascriptInterface
  public void track(String url, String params, boolean isEncrypt) {
    if (AgsLog.isDebug()) {
      AgsLog.logDebug("AGS.SearchApi", "track: url=" + url + "; body=" + params + "; encrypt = " + isEncrypt);
    }
    // The body goes to StatsReporter.trackRaw with the application context. Any exception is
    // caught and logged at debug level, so the script call returns normally.
    try {
      StatsReporter.trackRaw(context.getApplicationContext(), url, params);
    } catch (Exception e) {
      AgsLog.logDebug("AGS.SearchApi", "track: catch a exception " + e.toString());
    }

  }

  @JavascriptInterface
  public String getArg() {
    return arg;
  }

  @JavascriptInterface
  public String getPackageName() {
    return DeviceUtil.getPackageName(context);
  }

  @JavascriptInterface
  public String getOAID() {
    return DeviceUtil.getOaidCached(context);
  }

  @JavascriptInterface
  public String getVAID() {
    return DeviceUtil.getVaidCached(context);
  }

  @JavascriptInterface
  public String getAndroidId() {
    return DeviceUtil.getAndroidId(context);
  }

  @JavascriptInterface
  public String getMD5Imei() { return DeviceUtil.getImei(context); }

  @JavascriptInterface
  public String getPID() {
    return TraceHolder.getApiKey();
  }

  @JavascriptInterface
  public String getUID() {
    return TraceHolder.getApiBaseUrl();
  }

  @JavascriptInterface
  public String getParams() {
    // Device info is rebuilt on every call and returned as its toString() text.
    return DeviceUtil.buildDeviceInfo(context).toString();
  }

  @JavascriptInterface
  public void setConfigData(String confParams) {
    if (AgsLog.isDebug()) {
      AgsLog.logDebug("AGS.SearchApi", "setConfigData " + confParams);
    }
    // The raw string is handed to TraceHolder.parseTrace with no checks in this method.
    TraceHolder.parseTrace(confParams);
  }

  @JavascriptInterface
  public void toast(String text, int duration) {
    if (AgsLog.isDebug()) {
      AgsLog.logVerbose("AGS.SearchApi", "show toast; " + "text=" + text + "; duration=" + duration);
    }
    // duration goes straight to Toast.makeText, so a page should pass Toast.LENGTH_SHORT (0) or
    // Toast.LENGTH_LONG (1).
    Toast.makeText(context, text, duration).show();
  }

  @JavascriptInterface
  public void saveArg(String arg) {
    this.arg = arg;
  }

  @JavascriptInterface
  public void reload() {
    if (listener != null) {
      listener.onReload();
    }
  }

  /**
   * Static helper that the anonymous producer in getServerData calls to reach fetchFromServer on
   * the given bridge.
   */
  public static String requestServerData(BaseJsBridge self, String url, String params) {
    return self.fetchFromServer(url, params);
  }

  @JavascriptInterface
  public void getServerData(final String url, final String params, final String method) {
    // The producer's result, which is null when the request failed, is passed to executeJsMethod
    // as the only argument of the JavaScript function named by method.
    BackgroundTask.of(new BackgroundTask.Producer<String>() {
      @Override
      public String produce() {
        return requestServerData(BaseJsBridge.this, url, params);
      }

    }).execute(new Predicate<String>() {
      @Override
      public boolean test(String param) {
        return BaseJsBridge.this.executeJsMethod(method, param);
      }
    });
  }

  /**
   * Merges the JSON params string into serverUrl's query through StringUtils.appendJsonParams,
   * then reads the response text with HttpClient.getString. Returns null on a malformed URL or an
   * IOException, after printing the stack trace.
   */
  public final String fetchFromServer(String serverUrl, String params) {

    if (AgsLog.isDebug()) {
      AgsLog.logDebug("AGS.SearchApi", "getHotwordFromServer，serverUrl =" + serverUrl + "; params =" + params);
    }
    Uri.Builder urlBuilder = Uri.parse(serverUrl).buildUpon();
    StringUtils.appendJsonParams(urlBuilder, params);
    Uri uri = urlBuilder.build();
    try {
      if (AgsLog.isDebug()) {
        AgsLog.logDebug("AGS.SearchApi", "check update uri=" + uri.toString());
      }
      String resp = HttpClient.getString(context, new URL(uri.toString()));
      if (AgsLog.isDebug()) {
        AgsLog.logDebug("AGS.SearchApi", "get ret " + resp);
      }

      return resp;
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }

    return null;
  }


  public void setListener(JsBridgeListener listener) {
    this.listener = listener;
  }

  /**
   * Returns true only when JsCallBuilder produced a non-empty call string and a listener is set to
   * receive it. Otherwise it logs an error and returns false, and that result is what
   * getServerData's predicate reports.
   */
  public boolean executeJsMethod(String method, Object... args) {
    if (AgsLog.isDebug()) {
      AgsLog.logDebug("AGS.SearchApi", "executeJSMethod " + method);
    }

    String jsMethod = JsCallBuilder.buildJsCall(method, args);
    if (!TextUtils.isEmpty(jsMethod) && listener != null) {
      listener.onJsResult(jsMethod);
    } else {
      AgsLog.logErrorMessage("AGS.SearchApi", "empty jsMethod js listener = " + listener + "; args =" + args);
      return false;
    }
    return true;
  }

}

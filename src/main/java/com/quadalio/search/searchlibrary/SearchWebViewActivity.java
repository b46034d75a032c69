package com.quadalio.search.searchlibrary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.device.util.AgsLog;
import app.device.util.JsScriptManager;
import app.device.util.LogConfig;
import app.device.util.StatsReporter;
import app.device.util.TraceHolder;
import search.js.bridge.JsBridgeListener;
import search.js.bridge.JsStringBridge;
import search.js.bridge.SearchJsInterface;

/**
 * Shows a search result page. Started by SearchJsInterface.startSearchResultActivity with the
 * page's "url" and, under "js_string", a script for that page. When a page has loaded, the SDK
 * script (search-sdk.js, see JsScriptManager) is run in it; the script reads the page's script
 * through the "AgsJsString" bridge and runs it. "AgsSearchApi" is the SDK's bridge to native code.
 * Opened by the host app's search intent (Intent.ACTION_SEARCH with aggregatesearch://keyword?pid=..&uid=..)
 * it shows the SDK server's keyword page (LogConfig.server()) for that pid and uid, and checks for a
 * newer SDK script.
 */
public class SearchWebViewActivity extends Activity implements JsBridgeListener {

  public static final String EXTRA_URL = "url";
  public static final String EXTRA_JS_STRING = "js_string";
  public static final String JS_API_NAME = "AgsSearchApi";
  public static final String JS_STRING_NAME = "AgsJsString";

  public WebView webView;
  public String url;
  public String jsString;
  public long enterTime;
  public boolean keywordPage;

  @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    url = getIntent().getStringExtra(EXTRA_URL);
    jsString = getIntent().getStringExtra(EXTRA_JS_STRING);
    Uri search = getIntent().getData();
    if (TextUtils.isEmpty(url) && Intent.ACTION_SEARCH.equals(getIntent().getAction()) && search != null) {
      keywordPage = true;
      String pid = search.getQueryParameter("pid");
      String uid = search.getQueryParameter("uid");
      TraceHolder.setApiKey(pid);
      TraceHolder.setApiBaseUrl(uid);
      url = Uri.parse(LogConfig.server() + "/search").buildUpon()
          .appendQueryParameter("pid", pid == null ? "" : pid)
          .appendQueryParameter("uid", uid == null ? "" : uid).build().toString();
      JsScriptManager.getInstance().checkUpdateIfNeeded(getApplicationContext());
    }
    if (TextUtils.isEmpty(url)) {
      AgsLog.logErrorMessage("AGS.SearchWebView", "no url to show");
      finish();
      return;
    }

    webView = new WebView(this);
    setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);

    SearchJsInterface api = new SearchJsInterface(getApplicationContext());
    api.setListener(this);
    JsStringBridge jsStringBridge = new JsStringBridge(getApplicationContext());
    jsStringBridge.setListener(this);
    webView.addJavascriptInterface(api, JS_API_NAME);
    webView.addJavascriptInterface(jsStringBridge, JS_STRING_NAME);

    webView.setWebChromeClient(new WebChromeClient());
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String pageUrl) {
        super.onPageFinished(view, pageUrl);
        String sdkScript = JsScriptManager.getInstance().getJsScript(getApplicationContext());
        if (!TextUtils.isEmpty(sdkScript)) {
          view.evaluateJavascript(sdkScript, null);
        }
      }
    });
    webView.loadUrl(url);
  }

  @Override
  protected void onResume() {
    super.onResume();
    enterTime = System.currentTimeMillis();
    if (keywordPage) {
      StatsReporter.trackEnterPage(getApplicationContext(), url, "keyword");
    } else {
      StatsReporter.trackSearchResultEnter(getApplicationContext(), url);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (keywordPage) {
      StatsReporter.trackKeywordLeave(getApplicationContext(), url, System.currentTimeMillis() - enterTime);
    } else {
      StatsReporter.trackSearchResultLeave(getApplicationContext(), url,
          System.currentTimeMillis() - enterTime);
    }
  }

  @Override
  public void onBackPressed() {
    if (webView != null && webView.canGoBack()) {
      webView.goBack();
      return;
    }
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    if (webView != null) {
      webView.removeJavascriptInterface(JS_API_NAME);
      webView.removeJavascriptInterface(JS_STRING_NAME);
      webView.destroy();
      webView = null;
    }
    super.onDestroy();
  }

  /**
   * Runs a call built by BaseJsBridge.executeJsMethod ("javascript:fn('arg')") in the page; the
   * bridge may call this from a background thread.
   */
  @Override
  public void onJsResult(final String jsResult) {
    if (TextUtils.isEmpty(jsResult)) {
      return;
    }
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (webView == null) {
          return;
        }
        String script = jsResult.startsWith("javascript:") ? jsResult.substring("javascript:".length()) : jsResult;
        webView.evaluateJavascript(script, null);
      }
    });
  }

  @Override
  public String provideJsString() {
    return jsString;
  }

  @Override
  public void onReload() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (webView != null) {
          webView.reload();
        }
      }
    });
  }
}

package cn.callerio.news.view.webview.game;

import android.webkit.WebView;

/** A page host that exposes the web view it renders with. */
public interface IWebView {
    WebView getInternalWebView();
}

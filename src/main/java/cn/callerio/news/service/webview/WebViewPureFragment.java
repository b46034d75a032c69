package cn.callerio.news.service.webview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.config.AppCons;

/**
 * A plain web page (agreements, policies): the web page without the app's H5 bridge and without
 * the app's parameters.
 */
public class WebViewPureFragment extends WebViewFragment {

    public static void toWeb(Context context, String title, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(AppCons.WEBVIEW_TITLE, title);
        bundle.putString("url", url);
        MoreActivity.toActivity(context, WebViewPureFragment.class, bundle);
    }

    @Override
    public boolean useJsBridge() {
        return false;
    }

    @Override
    public boolean assistEnable() {
        return false;
    }

    @Override
    public void initNext() {
        String url = mUrl;
        // loaded as given: no app parameters on a third-party page
        mUrl = null;
        super.initNext();
        mUrl = url;
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }
}

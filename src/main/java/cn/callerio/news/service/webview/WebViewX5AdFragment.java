package cn.callerio.news.service.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import android.widget.LinearLayout;

import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.config.AppCons;
import cn.callerio.news.helper.SearchTaskX5Helper;
import cn.callerio.news.view.webview.MyX5WebView;

/**
 * A web page in the X5 (Tencent) browser for pages that need it: the "url" argument, with a
 * refresh and a close button. The page itself (title, buttons, progress) is WebViewAdFragment's.
 * A browse task (NavHelper.goWapByWebView's task arguments, need_slide 1) counts its reads through
 * SearchTaskX5Helper.
 */
public class WebViewX5AdFragment extends WebViewAdFragment {

    public static final String TAG = "WebViewX5AdFragment";

    public MyX5WebView mX5WebView;
    public SearchTaskX5Helper searchTaskHelper;

    /** Opens url in this page, under title. */
    public static void toWeb(Context context, String title, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(AppCons.WEBVIEW_TITLE, title);
        bundle.putString("url", url);
        MoreActivity.toActivity(context, WebViewX5AdFragment.class, bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_web_view_x5_ad, container, false);
        unbinder = new WebViewX5AdFragment_ViewBinding(this, root);
        mX5WebView = new MyX5WebView(inflater.getContext());
        ViewGroup host = mWebViewContainer != null ? mWebViewContainer : (ViewGroup) root;
        host.addView(mX5WebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    protected void initWebView(String title) {
        if (mX5WebView == null || getActivity() == null) {
            return;
        }
        Bundle args = getArguments();
        String taskId = args == null ? null : args.getString(AppCons.TASK_ID);
        if (args != null && "1".equals(args.getString(AppCons.NEED_SLIDE)) && "1".equals(args.getString(AppCons.IS_REWARD_READ)) && !TextUtils.isEmpty(taskId)) {
            searchTaskHelper = new SearchTaskX5Helper(getActivity(), taskId, mX5WebView, String.valueOf(mUrl), article_record_hint_layout, article_record_hint_text);
        }
        WebSettings settings = mX5WebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mX5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openOutside(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (searchTaskHelper != null) {
                    searchTaskHelper.setCurrentUrl(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                showProgress(100);
            }
        });
        mX5WebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                showProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                showTitle(title, pageTitle);
            }
        });
        if (!TextUtils.isEmpty(mUrl)) {
            mX5WebView.loadUrl(pageUrl());
        }
    }

    @Override
    protected boolean canGoBack() {
        return mX5WebView != null && mX5WebView.canGoBack();
    }

    @Override
    protected void goBack() {
        mX5WebView.goBack();
    }

    @Override
    protected void reload() {
        if (mX5WebView != null) {
            mX5WebView.reload();
        }
    }

    @Override
    public void onDestroyView() {
        if (searchTaskHelper != null) {
            searchTaskHelper.onDestroy();
        }
        if (mX5WebView != null) {
            mX5WebView.stopLoading();
            ViewGroup parent = (ViewGroup) mX5WebView.getParent();
            if (parent != null) {
                parent.removeView(mX5WebView);
            }
            mX5WebView.destroy();
            mX5WebView = null;
        }
        super.onDestroyView();
    }
}

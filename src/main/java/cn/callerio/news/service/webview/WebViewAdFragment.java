package cn.callerio.news.service.webview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import cn.callerio.news.R;
import cn.callerio.news.base.MoreActivity;
import cn.callerio.news.base.MyFragment;
import cn.callerio.news.config.AppCons;
import cn.callerio.news.config.WebJSManager;
import cn.callerio.news.network.ZQNetUtils;
import cn.callerio.news.view.DivideRelativeLayout;
import cn.callerio.news.view.FrameView;
import cn.callerio.news.view.progressbar.CircleProgressBar;
import cn.callerio.news.view.webview.jsbridge.SSWebView;

/**
 * A web page for ads, tasks and partner pages: the "url" argument in a web view with the app's
 * H5 bridge and the partner pages' JSInterface, a refresh and a close button.
 */
public class WebViewAdFragment extends MyFragment {

    public static final String TAG = "WebViewAdFragment";
    /** The name under which partner pages (the Xiaoman activity) reach JSInterface. */
    public static final String JS_INTERFACE_NAME = "xiaoman";

    public TextView ivBack;
    public TextView tvClose;
    public TextView tvTitle;
    public DivideRelativeLayout newTitle;
    public FrameLayout nonVideoLayout;
    public ProgressBar mProgressBar;
    public FrameView mFrameView;
    public ImageView ciMain;
    public ImageView more;
    public ImageView mRefreshImageView;
    public ImageView mCloseImageView;
    public CircleProgressBar circleProgressBar;
    public ViewGroup news_income_container;
    public TextView article_record_hint_text;
    public RelativeLayout article_record_hint_layout;
    public FrameLayout flAd;
    public LinearLayout mWebViewContainer;
    public ImageView coinBgImage;
    public ImageView coinFrontTextImage;
    public TextView coinBgFrontImage;
    public FrameLayout shimmerText;
    public TextView tvSampleSecond;
    public CircleProgressBar tvSampleProgress;
    public RelativeLayout tvSampleImg;
    public DivideRelativeLayout ad_record_hint_layout;
    public ProgressBar task_progress;
    public TextView ad_record_hint_text;
    public TextView ad_record_time_text;

    public SSWebView mWebView;
    public WebJSManager mJsManager;
    public String mUrl;
    protected Unbinder unbinder;

    /** Opens url in this page, under title. */
    public static void toWeb(Context context, String title, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(AppCons.WEBVIEW_TITLE, title);
        bundle.putString("url", url);
        MoreActivity.toActivity(context, WebViewAdFragment.class, bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_web_view_ad, container, false);
        unbinder = new WebViewAdFragment_ViewBinding(this, root);
        mWebView = new SSWebView(inflater.getContext());
        ViewGroup host = mWebViewContainer != null ? mWebViewContainer : (ViewGroup) root;
        host.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        String title = args == null ? null : args.getString(AppCons.WEBVIEW_TITLE);
        mUrl = args == null ? null : args.getString("url");
        if (tvTitle != null && !TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (ivBack != null) {
            ivBack.setOnClickListener(v -> {
                if (canGoBack()) {
                    goBack();
                } else if (getActivity() != null) {
                    getActivity().finish();
                }
            });
        }
        View.OnClickListener close = v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        };
        if (tvClose != null) {
            tvClose.setOnClickListener(close);
        }
        if (mCloseImageView != null) {
            mCloseImageView.setOnClickListener(close);
        }
        if (mRefreshImageView != null) {
            mRefreshImageView.setOnClickListener(v -> reload());
        }
        initWebView(title);
    }

    protected void initWebView(String title) {
        if (mWebView == null || getActivity() == null) {
            return;
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openOutside(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                showProgress(100);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                showProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                showTitle(title, pageTitle);
            }
        });
        mJsManager = new WebJSManager.Builder().with(getActivity()).addView(mWebView).setTag(TAG).addWebJSNames().build();
        mWebView.addJavascriptInterface(new JSInterface(getActivity(), mWebView), JS_INTERFACE_NAME);
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(pageUrl());
        }
    }

    protected boolean canGoBack() {
        return mWebView != null && mWebView.canGoBack();
    }

    protected void goBack() {
        mWebView.goBack();
    }

    protected void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /** The url argument, resolved when it is one of the app's own pages. */
    protected String pageUrl() {
        return ZQNetUtils.isYouthUrl(mUrl) ? ZQNetUtils.getRealUrl(mUrl) : mUrl;
    }

    /** Hands a non-web url (an app scheme) to the system; answers whether it was taken from the page. */
    protected boolean openOutside(String url) {
        return WebViewFragment.openOutside(this, url);
    }

    protected void showProgress(int progress) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
            mProgressBar.setProgress(progress);
        }
    }

    /** The page's own title, where the caller gave none. */
    protected void showTitle(String title, String pageTitle) {
        if (tvTitle != null && TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
            tvTitle.setText(pageTitle);
        }
    }

    @Override
    public void onDestroyView() {
        if (mJsManager != null) {
            mJsManager.onDestroy();
            mJsManager = null;
        }
        if (mWebView != null) {
            mWebView.stopLoading();
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}

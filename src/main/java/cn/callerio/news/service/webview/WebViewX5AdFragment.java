package cn.callerio.news.service.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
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
import cn.callerio.news.network.ZQNetUtils;
import cn.callerio.news.view.DivideRelativeLayout;
import cn.callerio.news.view.FrameView;

/**
 * A web page in the X5 (Tencent) browser for pages that need it: the "url" argument, with a
 * refresh and a close button.
 */
public class WebViewX5AdFragment extends MyFragment {

    public static final String TAG = "WebViewX5AdFragment";

    public TextView ivBack;
    public TextView tvClose;
    public TextView tvTitle;
    public DivideRelativeLayout newTitle;
    public ProgressBar mProgressBar;
    public FrameView mFrameView;
    public ImageView ciMain;
    public ImageView more;
    public ImageView mRefreshImageView;
    public ImageView mCloseImageView;
    public TextView article_record_hint_text;
    public RelativeLayout article_record_hint_layout;
    public FrameLayout flAd;
    public LinearLayout mWebViewContainer;

    public WebView mWebView;
    public String mUrl;
    private Unbinder unbinder;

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
        mWebView = new WebView(inflater.getContext());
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
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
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
            mRefreshImageView.setOnClickListener(v -> {
                if (mWebView != null) {
                    mWebView.reload();
                }
            });
        }
        initWebView(title);
    }

    private void initWebView(String title) {
        if (mWebView == null || getActivity() == null) {
            return;
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                    mProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (tvTitle != null && TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    tvTitle.setText(pageTitle);
                }
            }
        });
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(ZQNetUtils.isYouthUrl(mUrl) ? ZQNetUtils.getRealUrl(mUrl) : mUrl);
        }
    }

    @Override
    public void onDestroyView() {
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

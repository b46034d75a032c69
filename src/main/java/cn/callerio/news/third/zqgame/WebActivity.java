package cn.callerio.news.third.zqgame;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import cn.callerio.news.base.MyActivity;
import cn.callerio.news.config.WebJSManager;
import cn.callerio.news.network.ZQNetUtils;
import cn.callerio.news.view.DivideRelativeLayout;
import cn.callerio.news.view.FrameView;
import cn.callerio.news.view.GrayImageView;
import cn.callerio.news.view.progressbar.CircleProgressBar;
import cn.callerio.news.view.webview.jsbridge.SSWebView;

/**
 * A full web page activity for games and partner pages ("url" extra); with "full" the page runs
 * full screen without the title bar. The H5 bridge is attached.
 */
public class WebActivity extends MyActivity {

    public static final String TAG = "WebActivity";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_FULL = "full";

    public GrayImageView ivBack;
    public TextView tvClose;
    public TextView tvTitle;
    public GrayImageView ivMore;
    public DivideRelativeLayout rlTitle;
    public ProgressBar regReqCodeGifView;
    public FrameView fvFrame;
    public CircleProgressBar customProgress5;
    public RelativeLayout newsIncomeContainer;
    public ProgressBar pbProgress;
    public TextView articleRecordHintText;
    public RelativeLayout articleRecordHintLayout;
    public FrameLayout flAd;
    public FrameLayout flAdTop;
    public FrameLayout flAdLandscapeTop;
    public FrameLayout flAdLandscapeBottom;
    public ImageView ciMain;
    public LinearLayout gameLayout;
    public LinearLayout gameLayout2;
    public View dividerView;
    public FrameLayout webviewContainer;

    public SSWebView mWebView;
    public WebJSManager mJsManager;
    private Unbinder unbinder;

    public static void toWeb(Context context, String url) {
        toWeb(context, url, false);
    }

    public static void toWeb(Context context, String url, boolean full) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_FULL, full);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean full = getIntent().getBooleanExtra(EXTRA_FULL, false);
        if (full) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_web);
        unbinder = new WebActivity_ViewBinding(this);
        if (full && rlTitle != null) {
            rlTitle.setVisibility(View.GONE);
        }
        mWebView = new SSWebView(this);
        ViewGroup host = webviewContainer != null ? webviewContainer : (ViewGroup) findViewById(android.R.id.content);
        host.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (ivBack != null) {
            ivBack.setOnClickListener(v -> onBackPressed());
        }
        if (tvClose != null) {
            tvClose.setOnClickListener(v -> close());
        }
        initWebView(getIntent().getStringExtra(EXTRA_URL));
    }

    private void initWebView(String url) {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (link == null || link.startsWith("http://") || link.startsWith("https://")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (pbProgress != null) {
                    pbProgress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                    pbProgress.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (tvTitle != null && !TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                }
            }
        });
        mJsManager = new WebJSManager.Builder().with(this).addView(mWebView).setTag(TAG).addWebActivityJSNames().build();
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(ZQNetUtils.isYouthUrl(url) ? ZQNetUtils.getRealUrl(url) : url);
        }
    }

    /** Reloads the page. */
    public void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /** Leaves the page. */
    public void close() {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (mJsManager != null) {
            mJsManager.onDestroy();
            mJsManager = null;
        }
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}

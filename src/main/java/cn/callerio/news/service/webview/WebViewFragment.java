package cn.callerio.news.service.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

import androidx.fragment.app.Fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.Unbinder;
import cn.callerio.news.R;
import cn.callerio.news.base.MyFragment;
import cn.callerio.news.config.AppCons;
import cn.callerio.news.config.WebJSManager;
import cn.callerio.news.helper.SearchRewardHelper;
import cn.callerio.news.helper.SearchTaskHelper;
import cn.callerio.news.network.ZQNetUtils;
import cn.callerio.news.utils.NetworkUtils;
import cn.callerio.news.view.DivideRelativeLayout;
import cn.callerio.news.view.FrameView;
import cn.callerio.news.view.GrayImageView;
import cn.callerio.news.view.progressbar.CircleProgressBar;
import cn.callerio.news.view.webview.game.IWebView;
import cn.callerio.news.view.webview.jsbridge.SSWebView;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The app's web page, hosted by MoreActivity: loads the "url" argument (with the app's parameters
 * on the app's own servers) under a title bar ({@link AppCons#WEBVIEW_TITLE}), with the H5 bridge
 * (WebJSManager). Subclasses change the layout ({@link #doCreateView}) and the start
 * ({@link #doActivityCreate}). A task page (NavHelper.goWapByWebView's task arguments) counts its
 * reads through SearchTaskHelper (a browse task, need_slide 1) and SearchRewardHelper (a search task).
 */
public class WebViewFragment extends MyFragment implements IWebView {

    public static final String TAG = "WebViewFragment";

    public GrayImageView ivBack;
    public TextView tvClose;
    public TextView tvTitle;
    public GrayImageView ivMore;
    public DivideRelativeLayout rlTitle;
    public ProgressBar regReqCodeGifView;
    public FrameView fvFrame;
    public ImageView coinBgImage;
    public CircleProgressBar customProgress5;
    public ImageView coinFrontTextImage;
    public TextView coinBgFrontImage;
    public RelativeLayout newsIncomeContainer;
    public FrameLayout nonVideoLayout;
    public ProgressBar pbProgress;
    public TextView articleRecordHintText;
    public RelativeLayout articleRecordHintLayout;
    public FrameLayout flAd;
    public FrameLayout flAdTop;
    public ImageView ciMain;
    public RelativeLayout rlYiYou;
    public FrameLayout shimmerText;
    public TextView tvSampleDesc;
    public TextView tvSampleSecond;
    public CircleProgressBar tvSampleProgress;
    public RelativeLayout tvSampleImg;
    public LinearLayout llSearchReward;

    public SSWebView mWebView;
    public SmartRefreshLayout smartRefreshLayout;
    public WebJSManager mJsManager;
    public String mUrl;
    public String mTitle;
    public SearchTaskHelper searchTaskHelper;
    public SearchRewardHelper searchRewardHelper;
    private final CompositeDisposable taskDisposables = new CompositeDisposable();
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return doCreateView(inflater, container);
    }

    /** The page's view: the web page layout with a web view in its frame. */
    public View doCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_web_view, container, false);
        unbinder = new WebViewFragment_ViewBinding(this, root);
        mWebView = new SSWebView(inflater.getContext());
        ViewGroup host = fvFrame != null ? fvFrame : (ViewGroup) root;
        host.addView(mWebView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mUrl = args.getString("url");
            mTitle = args.getString(AppCons.WEBVIEW_TITLE);
        }
        if (tvTitle != null && !TextUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }
        if (ivBack != null) {
            ivBack.setOnClickListener(v -> onBack());
        }
        if (tvClose != null) {
            tvClose.setOnClickListener(v -> finishPage());
        }
        if (ivMore != null) {
            boolean showMore = args != null && args.getBoolean(AppCons.SHOWMORE, false);
            ivMore.setVisibility(showMore && assistEnable() ? View.VISIBLE : View.GONE);
            ivMore.setOnClickListener(v -> reload());
        }
        initTask(args);
        doActivityCreate();
    }

    /** The task the page was opened for: its helpers count the pages read and pay through the backend. */
    private void initTask(Bundle args) {
        if (args == null || getActivity() == null) {
            return;
        }
        String taskId = args.getString(AppCons.TASK_ID);
        if ("1".equals(args.getString(AppCons.NEED_SLIDE)) && "1".equals(args.getString(AppCons.IS_REWARD_READ)) && !TextUtils.isEmpty(taskId)) {
            searchTaskHelper = new SearchTaskHelper(getActivity(), taskId, this, String.valueOf(mUrl), articleRecordHintLayout, articleRecordHintText);
            searchTaskHelper.setCompositeDisposable(taskDisposables);
        }
        searchRewardHelper = new SearchRewardHelper(getActivity());
        searchRewardHelper.setCompositeDisposable(taskDisposables);
        searchRewardHelper.setBundle(args);
        searchRewardHelper.sampleReward();
    }

    @Override
    public WebView getInternalWebView() {
        return mWebView;
    }

    /** Starts the page: checks the network and loads the url. */
    public void doActivityCreate() {
        checkNetwork();
        initNext();
    }

    /** Shows the error state (with a retry) when there is no network. */
    public void checkNetwork() {
        if (fvFrame == null) {
            return;
        }
        if (NetworkUtils.isAvailable()) {
            fvFrame.setContainerShown(true);
        } else {
            fvFrame.setErrorShown(true);
            fvFrame.setRepeatRunnable(() -> {
                if (NetworkUtils.isAvailable()) {
                    fvFrame.setContainerShown(true);
                    initNext();
                }
            });
        }
    }

    /** Sets up the web view and the bridge, then loads mUrl. */
    public void initNext() {
        if (mWebView == null || getActivity() == null) {
            return;
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openOutside(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showProgress(true);
                if (searchTaskHelper != null) {
                    searchTaskHelper.setCurrentUrl(url);
                }
                if (searchRewardHelper != null) {
                    searchRewardHelper.startReward();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                showProgress(false);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (pbProgress != null) {
                    pbProgress.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (tvTitle != null && TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                }
            }
        });
        if (mJsManager == null && useJsBridge()) {
            mJsManager = new WebJSManager.Builder().with(getActivity()).addView(mWebView).setTag(TAG).addWebJSNames().build();
        }
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(ZQNetUtils.isYouthUrl(mUrl) ? ZQNetUtils.getRealUrl(mUrl) : mUrl);
        }
    }

    /** Non-web links (app schemes) go to the app that handles them. */
    public boolean openOutside(String url) {
        return openOutside(this, url);
    }

    /** Hands a non-web url (an app scheme) to the system from page; answers whether it was taken from the page. */
    static boolean openOutside(Fragment page, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            page.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void showProgress(boolean shown) {
        if (pbProgress != null) {
            pbProgress.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        if (regReqCodeGifView != null && !shown) {
            regReqCodeGifView.setVisibility(View.GONE);
        }
    }

    public void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /** Back in the page's history, else leaves the page. */
    public void onBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finishPage();
        }
    }

    /** The H5 asked to close the window (closeWindow / jumpUpper): leaves the page. */
    public void closeActivity() {
        finishPage();
    }

    private void finishPage() {
        if (canFinishActivity() && getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Whether back/close may finish the hosting activity (false when the page is a home tab). */
    public boolean canFinishActivity() {
        return true;
    }

    /** Whether the page gets the app's H5 bridge. */
    public boolean useJsBridge() {
        return true;
    }

    /** Whether the title bar's extra buttons are offered. */
    public boolean assistEnable() {
        return true;
    }

    public String getFragmentName() {
        return mTitle;
    }

    public boolean isHomeFragment() {
        return false;
    }

    @Override
    public void onDestroyView() {
        if (searchTaskHelper != null) {
            searchTaskHelper.onDestroy();
        }
        if (searchRewardHelper != null) {
            searchRewardHelper.onDestroy();
        }
        taskDisposables.clear();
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

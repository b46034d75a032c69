package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.drabevia.sdk.mduisdk.customview.TitleBar;
import com.drabevia.sdk.mduisdk.fragment.CommonAdFragment;
import com.drabevia.sdk.mduisdk.shouguan.MdJavaScriptInterface;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import ad.monitor.report.PreferenceStore;
import ad.sdk.model.AdManager;
import ad.sdk.model.ConfigKeys;
import ad.sdk.model.TaskFinishListener;
import ad.sdk.model.WebViewActivity;
import app.ads.newstask.outside.CpaWebModel;

/**
 * The task SDK's web page. News and outside reading tasks (extra "isNewsTask" or
 * "isOutsideTask") run in a {@link CommonAdFragment}; any other page is the url of the extra
 * {@link ConfigKeys#mdtecActivityUrl} in a WebView under a title bar, with the SDK's script
 * interface ("midong").
 */
public class AsoWebViewActivity extends WebViewActivity {

    private CommonAdFragment taskFragment;
    private WebView webView;
    private MdJavaScriptInterface jsInterface;

    public static void start(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, AsoWebViewActivity.class);
        intent.putExtra(ConfigKeys.mdtecActivityUrl, url);
        intent.putExtra(ConfigKeys.mdtecActivityTitle, title);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getBooleanExtra("isNewsTask", false) || intent.getBooleanExtra("isOutsideTask", false)) {
            showTaskFragment();
        } else {
            showWebPage(intent);
        }
    }

    private void showTaskFragment() {
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        taskFragment = new CommonAdFragment();
        Bundle args = new Bundle();
        args.putInt("pageType", AdManager.openMode);
        args.putBoolean("isNewsTask", true);
        taskFragment.setArguments(args);
        taskFragment.taskCallback = new TaskFinishListener() {
            @Override
            public void onFinish() {
                finish();
            }

            @Override
            public void onCancel() {
            }
        };
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(container.getId(), taskFragment);
        transaction.commit();
    }

    private void showWebPage(Intent intent) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitleText(intent.getStringExtra(ConfigKeys.mdtecActivityTitle));
        titleBar.setBackPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (PreferenceStore.getInstance(this).getBoolean(ConfigKeys.mdtecTitlebarGone)) {
            titleBar.setVisibility(View.GONE);
        }
        titleBar.setKKZFeedbackVisible("1".equals(intent.getStringExtra(ConfigKeys.isNeedHideFeedBack)) ? View.GONE : View.VISIBLE);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webView = new WebView(this);
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        setupX5WebView(webView, progressBar);
        final CpaWebModel cpaWebModel = new CpaWebModel(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                cpaWebModel.openIntentUrl(url);
                return true;
            }
        });
        jsInterface = new MdJavaScriptInterface(this, webView, titleBar, cpaWebModel);
        webView.addJavascriptInterface(jsInterface, "midong");
        String url = intent.getStringExtra(ConfigKeys.mdtecActivityUrl);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (taskFragment != null) {
            taskFragment.handleBackPress();
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}

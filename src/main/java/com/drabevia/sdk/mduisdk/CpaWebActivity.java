package com.drabevia.sdk.mduisdk;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.drabevia.sdk.mduisdk.customview.TitleBar;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import ad.monitor.report.ToastUtil;
import ad.sdk.model.ConfigKeys;
import ad.sdk.model.SubmitToServerRunnable;
import ad.sdk.model.ThreadHelper;
import ad.sdk.model.WebViewActivity;

/**
 * The page of an H5 CPA task: shows the task's page (extra {@link ConfigKeys#mdtecActivityUrl})
 * and counts the seconds the user spends on it (extra "taskTime"). When the time is up the task
 * is reported done (ids from the task link in extra "uri") and the reward (extra "taskReward")
 * is shown.
 */
public class CpaWebActivity extends WebViewActivity {

    /** Status of an H5 task whose browsing time is complete. */
    public static final String H5_TASK_DONE = "4";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebView webView;
    private TitleBar titleBar;
    private int remainingSeconds;
    private boolean finishedTask;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remainingSeconds--;
            if (remainingSeconds <= 0) {
                completeTask();
            } else {
                titleBar.setTitleText("浏览" + remainingSeconds + "秒后可获得奖励");
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(this);
        titleBar.setBackPressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        webView = new WebView(this);
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        setupX5WebView(webView, progressBar);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return !(url.startsWith("http://") || url.startsWith("https://"));
            }
        });
        remainingSeconds = getIntent().getIntExtra("taskTime", 0);
        titleBar.setTitleText(remainingSeconds > 0 ? "浏览" + remainingSeconds + "秒后可获得奖励" : "");
        String url = getIntent().getStringExtra(ConfigKeys.mdtecActivityUrl);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!finishedTask && remainingSeconds > 0) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(tick);
        super.onPause();
    }

    private void completeTask() {
        finishedTask = true;
        titleBar.setTitleText("任务已完成");
        String link = getIntent().getStringExtra("uri");
        String id = "";
        String from = "";
        String packageName = "";
        if (!TextUtils.isEmpty(link)) {
            Uri uri = Uri.parse(link);
            id = valueOf(uri, "id");
            from = valueOf(uri, "from");
            packageName = valueOf(uri, "package_name");
        }
        ThreadHelper.execute(new SubmitToServerRunnable(this, id, H5_TASK_DONE, from, packageName));
        String reward = getIntent().getStringExtra("taskReward");
        if (!TextUtils.isEmpty(reward)) {
            ToastUtil.showRewardToast(this, reward, "");
        }
    }

    private static String valueOf(Uri uri, String key) {
        try {
            String value = uri.getQueryParameter(key);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}

/*
 * Runs reward tasks in a web view. It fetches a task list, loads the first pending task's URL, and
 * counts read pages from completed loads, vertical swipes and a one-second countdown before it
 * reports completion. onCreateView wires views, helpers, web view clients and the JavaScript
 * bridge, in that order. setupTask copies the chosen task's intent extras into fields shared by
 * the touch listener, the progress callback and timerHandler, which coordinate through flags such
 * as isTimeUp, moved, timerFinished and urlMonitor. Back and close either step back in history,
 * show a detainment dialog, or leave the decision to the page.
 */
package com.drabevia.sdk.mduisdk.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.customview.TitleBar;
import com.drabevia.sdk.mduisdk.customview.ToastRewardView;
import com.drabevia.sdk.mduisdk.shouguan.MdJavaScriptInterface;
import com.drabevia.sdk.mduisdk.shouguan.OutsideTaskBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ad.monitor.report.AdMonitorReporter;
import ad.monitor.report.AppUtils;
import ad.monitor.report.DeviceInfo;
import ad.monitor.report.Logger;
import ad.monitor.report.PreferenceStore;
import ad.monitor.report.ToastUtil;
import ad.monitor.report.WeChatShare;
import ad.sdk.model.ConfigKeys;
import ad.sdk.model.ResultCallback;
import ad.sdk.model.TaskCacheManager;
import ad.sdk.model.TaskDialog;
import ad.sdk.model.TaskFinishListener;
import ad.sdk.model.TaskInfo;
import ad.sdk.model.WebViewActivity;
import ad.sdk.lib.core.url.AdUrlBuilder;
import app.ad.reward.NewsVideoAdBean;
import app.ad.sdk.core.reward.interstitial.InterstitialManager;
import app.ads.newstask.outside.AnimationController;
import app.ads.newstask.outside.CpaWebModel;
import app.ads.newstask.outside.NewsTaskAdController;
import app.reward.dialog.OutsideDetainmentDialog;

/**
 * Fields are public and mutable. Most are set by initViews, initTaskHelpers and setupTask and then
 * read by the anonymous callbacks below, so changing when they are assigned changes what those
 * callbacks see.
 */
public class CommonAdFragment extends BaseFragment {
    public View rootView;
    public Activity activity;
    public Context context;
    public TitleBar titleBar;
    public boolean newsTask;
    public Intent intent;
    public MdJavaScriptInterface jsInterface;
    public TaskFinishListener taskCallback;
    public WebView webView;
    public LinearLayout netErrorLayout;
    public ProgressBar netProgress;
    public ProgressBar bottomProgress;
    public LinearLayout topProgressLayout;
    public TextView bottomText;
    public ProgressBar topProgressBar;
    public TextView earnText;
    public TextView earnLeftText;
    public RelativeLayout rewardLayout;
    public RelativeLayout coinLayout;
    public ImageView coin1, coin2, coin3, coin4, coin5, coin6;
    public TextView progressText;
    public TextView rewardAllText;
    public ToastRewardView toastView;
    public AnimationController adHelper;
    /**
     * Y position of the last ACTION_DOWN. ACTION_UP compares against it to detect a swipe of more
     * than 100 pixels.
     */
    public float downY = 0;
    /**
     * Pages still to read for the current task. setupTask loads it from the "pageNum" extra and
     * each counted stay decrements it, so 0 or less means every page is done.
     */
    public int newsPageNum = 5;
    /**
     * Page count of the current task, fixed by setupTask. Progress is shown as (totalPages -
     * newsPageNum) out of totalPages.
     */
    public int totalPages = 5;
    /**
     * Required stay per page in milliseconds: the "time" extra times 1000. startTimer turns it
     * into whole seconds.
     */
    public int timeLimitMs = 5000;
    /**
     * Seconds left in the running countdown. timerHandler decrements it once per tick.
     */
    public int retainTime;
    public Handler uiHandler;
    /**
     * isTimeUp is true while a countdown runs: startTimer sets it, and handleStayTime and
     * setupTask clear it. It blocks a second countdown. timing records whether the running
     * countdown was started by a swipe.
     */
    public boolean isTimeUp, timing;
    /**
     * True once a completion report came back, or when no pending task remains. It ends the
     * countdown and lets the close button finish the activity without a dialog.
     */
    public boolean baiduFinished;
    /**
     * True after a qualifying swipe since the page was last counted. For needScroll tasks, an
     * expired countdown counts a page only when this is set.
     */
    public boolean moved;
    /**
     * Set when a countdown expires; reset each time a page or the task is counted.
     */
    public boolean timerFinished;
    public String taskPrice = "10金币";
    /**
     * Latest load progress, 0 to 100, from onProgressChanged. Swipes are ignored until it reaches
     * 100.
     */
    public int webProgress;
    /**
     * Counts intercepted URLs and completed loads. onProgressChanged starts timing only once it
     * reaches 2, and setupTask jumps it to 2 when urlMonitor is 0, so the first loaded page
     * already counts.
     */
    public int readCount = 0;
    /**
     * True from setupTask until finishTask. Swipes and page loads are ignored while it is false.
     */
    public boolean taskStarted;
    /**
     * Set by any touch after setupTask. For task types other than "1" and "2", a page load that no
     * touch preceded is not timed.
     */
    public boolean clicked;
    public TextView rewardNextText;
    public LinearLayout bottomNextLayout;
    public RelativeLayout rewardTimeLayout;
    public TextView rewardTimeText;
    public NewsTaskAdController taskHelper;
    public TextView earnGoOnText;
    /**
     * Filled in place by taskHelper.loadOutsideTasks; entries with status 0 are still pending.
     */
    public List<OutsideTaskBean> taskBeans = new ArrayList<>();
    /**
     * True while an interstitial is visible. timerHandler then reschedules without decrementing,
     * so the countdown pauses.
     */
    public boolean adShowing;
    public LinearLayout bottomLayout;
    /**
     * Set by handleBackPress and cleared by the next ACTION_DOWN. While it is set, swipes are
     * ignored and the next completed load is not timed.
     */
    public boolean backPressed;
    public String taskId;
    /**
     * Read from the "url_monito" extra. When it is non-zero, the last page finishes through
     * finishOneNewsPage rather than directly. A swipe-started countdown sets it to 1, so no
     * further swipe timer starts until the next full load resets it to 0.
     */
    public int urlMonitor;
    public String listPageUrl;
    public boolean needScroll=true;//是否需要滑动页面
    public int dialogSwitch; //挽留弹窗开关
    public int bottomTipSwitch; //底部提示栏开关
    public String bottomTipMsg; //底部提示语
    /**
     * Detainment dialog template. When it is non-empty, replacePlaceholders uses it instead of the
     * built message.
     */
    public String dialogMsg;
    public CpaWebModel jsHelper;
    public String rewardNum;  //奖励数量
    public String rewardUnit; //奖励单位

    /**
     * Read from the "outsidetaskType" extra. Values "1" and "2" are timed even without a prior
     * touch.
     */
    public String outsideTaskType;

    /**
     * Refetches the task list after a news task is reported complete and refreshes the reward
     * panel. The coin animation plays first; 1.5 seconds later the bars and the earned and
     * remaining counters animate to their new values. The bottom bar then offers either the next
     * task or the end-of-day message. It relies on taskHelper, adHelper, toastView and the views
     * from initViews already existing.
     */
    public final void loadTaskConfig() {
        AdMonitorReporter.fetchOutsideTasks(context, new ResultCallback() {
            @Override
            public void onSuccess(String responseDes) {
                // loadOutsideTasks updates taskBeans in place, so findPendingTask below sees the
                // fresh statuses.
                taskHelper.loadOutsideTasks(responseDes, taskBeans);
                toastView.setRewardNum(rewardNum);
                toastView.setRewardUnit(rewardUnit);
                coinLayout.setVisibility(View.VISIBLE);
                adHelper.playIntroAnimation(coin1, coin2, coin3, coin4, coin5, coin6, topProgressBar);
                // The intro animation and the 3.5-second banner start together; the 1.5-second
                // delay below lets the coins play before the numbers change.
                adHelper.showThenFadeOut(topProgressLayout, rewardLayout, 3500);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Coins hide 0.8 seconds after the numbers start moving, about 2.3 seconds
                        // after the fetch succeeded.
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                coinLayout.setVisibility(View.GONE);
                            }
                        }, 800);
                        int bagValue = Integer.valueOf(AppUtils.getMajorVersion(taskHelper.getTotal()));

                        float procent = taskHelper.getDonePoints();
                        // Progress is done points as a percentage of bagValue. For example, 3.5
                        // done with bagValue 10 gives (3.5*100)/10 = 35.
                        adHelper.animateProgressTo(topProgressBar, (int) ((procent * 100) / bagValue));
                        adHelper.animateTextViewToFloat(earnText, procent);
                        adHelper.animateTextViewToFloat(earnLeftText, taskHelper.getTodoPoints());

                        OutsideTaskBean taskBean = taskHelper.findPendingTask(taskBeans);
                        final NewsVideoAdBean newsVideoAdBean = taskHelper.getNewsVideoAdBean();
                        // No pending task: clearing taskStarted and setting baiduFinished stops
                        // timing and lets the close button finish at once. The reward-video entry
                        // is offered only if it isn't already visible.
                        if (taskBean == null) {
                            bottomNextLayout.setVisibility(View.VISIBLE);
                            rewardNextText.setText("今日奖励已领完，明日可再赚" +taskHelper.getTotal());
                            earnGoOnText.setVisibility(View.GONE);
                            taskStarted = false;
                            baiduFinished = true;
                            if (newsVideoAdBean != null && rewardTimeLayout.getVisibility() == View.GONE) {
                                taskHelper.refreshAds(true);
                                taskHelper.showSlideHint();
                                rewardTimeLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            bottomNextLayout.setVisibility(View.VISIBLE);
                            rewardNextText.setText("继续下个任务，可获得" + taskBean.getPrice());
                            // With a next task, the reward-video entry appears only when pages
                            // read equals the bean's read number. For example, totalPages 5 and
                            // newsPageNum 2 give 3, which matches getReadNum 3. A non-zero
                            // getAfterRead delays it by 4 seconds.
                            if (newsVideoAdBean != null && rewardTimeLayout.getVisibility() == View.GONE && (totalPages - newsPageNum) == newsVideoAdBean.getReadNum()) {
                                int delay = 0;
                                if (newsVideoAdBean.getAfterRead() != 0) delay = 4000;
                                uiHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        taskHelper.refreshAds(false);
                                        taskHelper.showSlideHint();
                                        rewardTimeLayout.setVisibility(View.VISIBLE);
                                    }
                                }, delay);
                            }
                        }
                    }
                }, 1500);
            }

            // A failed fetch leaves the panel as it was.
            @Override
            public void onFailure(String msg) {

            }

        });
    }

    /**
     * Handles the initial task-list response. It starts the first task whose status is 0 by
     * copying it into the intent via showTask and loading its URL. When none is pending, it loads
     * the fallback URL from getDadiUrl and shows the end-of-day texts. Any exception, such as a
     * malformed response, shows the network error layout instead.
     */
    public final void loadTaskPage(String responseDes) {
        try {
            taskHelper.loadOutsideTasks(responseDes, taskBeans);

            // The error layout appears only when there are no tasks and no fallback URL. An empty
            // list with a fallback URL falls through to the fallback below.
            if (taskBeans == null || taskBeans.size() <= 0) {
                if (TextUtils.isEmpty(taskHelper.getDadiUrl())) {
                    netErrorLayout.setVisibility(View.VISIBLE);
                    titleBar.setKKZFeedbackVisible(View.GONE);
                }
            }

            // After one second, and only when getInterstitialIndexShow is 1, the interstitial
            // callback is attached. It drives adShowing, so the countdown pauses while the ad is
            // up.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NewsVideoAdBean newsVideoAdBean = taskHelper.getNewsVideoAdBean();
                    Logger.info("CommonTaskFragment", "newsVideoAdBean.getInterstitial_index_show():" + newsVideoAdBean.getInterstitialIndexShow());
                    if (newsVideoAdBean.getInterstitialIndexShow() == 1) {
                        jsInterface.getToutiaoAdModel().setInterstitialCallback(new InterstitialManager.InterstitialCallback() {
                            @Override
                            public void onShow() {
                                Logger.info("CommonTaskFragment", "insertShow");
                                adShowing = true;
                            }

                            @Override
                            public void onClose() {
                                Logger.info("CommonTaskFragment", "insertClose");
                                adShowing = false;
                            }
                        });
                    }
                }
            }, 1000);


            // Tasks are scanned in list order, so the first status-0 entry wins and the method
            // returns right after loading it.
            for (int i = 0; i < taskBeans.size(); i++) {
                OutsideTaskBean taskBean = taskBeans.get(i);
                if (taskBean.getStatus() == 0) {
                    showTask(taskBean);
                    // The panel shrinks first; after one second the banner shows for two seconds
                    // before it fades.
                    adHelper.shrinkView(topProgressLayout);
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adHelper.showThenFadeOut(topProgressLayout, rewardLayout, 2000);
                        }
                    }, 1000);
                    String url = taskBean.getUrl();
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);

                    // -1 means no text size is configured, so the web view's zoom stays untouched.
                    if (taskHelper.getOutsideTaskTextSize() != -1) {
                        webView.getSettings().setTextZoom(taskHelper.getOutsideTaskTextSize());
                    }
                    return;
                }
            }
            // Reached only when no task has status 0.
            Logger.info("CommonTaskFragment", "进入打底链接");
            titleBar.setKKZFeedbackVisible(View.GONE);
            titleBar.setTitleText("今日奖励已领完");
            String url = taskHelper.getDadiUrl();
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);

            bottomNextLayout.setVisibility(View.VISIBLE);
            rewardNextText.setText("今日奖励已领完，明日可再赚" + taskHelper.getTotal());

            if (taskHelper.getOutsideTaskTextSize() != -1) {
                webView.getSettings().setTextZoom(taskHelper.getOutsideTaskTextSize());
            }
            earnGoOnText.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("devlog", "JSONException:" + e.getMessage());
            if (netErrorLayout != null) {
                netErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Updates the prompt and bottom progress after a page is counted; handleStayTime has already
     * decremented newsPageNum. For example, totalPages 5 and newsPageNum 3 give a bar of
     * (5-3)*100/5 = 40 and the text "2/5". When newsPageNum is 0 or less it hands off to
     * finishTask; otherwise a news task may reveal the reward-video entry once pages read equals
     * getReadNum. It always clears moved and timerFinished, so the next page needs a new swipe and
     * stay.
     */
    public final void finishOneNewsPage() {
        Logger.info("CommonTaskFragment", "finishBaiduJsOneStep:" + newsPageNum);
        String msgText = "还需阅读<font color='red'>" + newsPageNum + "</font>篇新闻，获得<font color='red'>" + taskPrice + "</font>";
        showProgressText(msgText);
        // Dividing by a float keeps the fraction until the int cast. For example, 1 of 3 gives
        // 33.3, shown as 33.
        adHelper.animateProgressTo(bottomProgress, (int) ((totalPages - newsPageNum) * 100 / (float) totalPages));
        String progressMsg = (totalPages - newsPageNum) + "/" + totalPages;
        progressText.setText(progressMsg);
        if (newsPageNum <= 0) {
            finishTask();
        } else {
            final NewsVideoAdBean newsVideoAdBean = taskHelper.getNewsVideoAdBean();
            if (newsTask && newsVideoAdBean != null && rewardTimeLayout.getVisibility() == View.GONE && (totalPages - newsPageNum) == newsVideoAdBean.getReadNum()) {
                taskHelper.refreshAds(false);
                taskHelper.showSlideHint();
                rewardTimeLayout.setVisibility(View.VISIBLE);
            }
        }
        moved = false;
        timerFinished = false;
    }

    /**
     * Marks the task complete: fills the bar, reports completion with taskId and newsTask, and
     * clears moved, timerFinished and taskStarted immediately rather than after the report. The
     * report result is handled on uiHandler. Code 1 either refetches tasks (news tasks) or shows
     * the done text and the reward toast. Any other code puts the server's "msg" in the bottom bar
     * and a toast.
     */
    public final void finishTask() {
        adHelper.animateProgressTo(bottomProgress, 100);
        String progressMsg = totalPages + "/" + totalPages;
        progressText.setText(progressMsg);

        AdMonitorReporter.reportOutsideTaskOk(context, taskId, newsTask, new ResultCallback() {

            @Override
            public void onSuccess(final String s) {
                Logger.info("CommonTaskFragment", "finishBaiduJsTask onSuccess:" + s);
                // Posting to uiHandler runs the view changes on the thread that created it in
                // initTaskHelpers, whatever thread the reporter calls back on.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Set before parsing, so the countdown stops and the close button finishes
                        // even when the response is empty or carries a code other than 1.
                        baiduFinished = true;
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                int code = jsonObject.optInt("code");
                                if (code == 1) {
                                    if (newsTask) {
                                        loadTaskConfig();
                                    } else {
                                        showProgressText("已完成阅读，返回领取更多奖励");
                                        ToastUtil.showRewardToast(context, rewardNum, rewardUnit);
                                    }
                                } else {
                                    bottomText.setText(jsonObject.getString("msg"));
                                    showToast(jsonObject.getString("msg"));
                                }
                            } catch (Exception e) {
                                // Parse errors and a missing "msg" key both end here and show the
                                // exception message.
                                showToast(e.getMessage());
                            }
                        }
                    }
                });


            }

            @Override
            public void onFailure(String msg) {
                Logger.info("CommonTaskFragment", "finishBaiduJsTask onFailure:" + msg);
                showToast(msg);
            }
        });
        String msg = "恭喜，获得" + taskPrice + "奖励，返回列表领取";
        Logger.info("CommonTaskFragment", msg);
        moved = false;
        timerFinished = false;
        taskStarted = false;
    }

    /**
     * Creates the web-task helper and the task controller. The controller's listener drives the
     * reward-video countdown and passes ad unit ids to the JavaScript bridge. It then creates
     * uiHandler, which all delayed UI steps use. For news tasks it shows the reward panel and
     * fetches the task list, handing the response to loadTaskPage. It must run after initViews,
     * whose views it reads, and before initWebView and the bridge creation, which use jsHelper.
     */
    public final void initTaskHelpers() {
        jsHelper = new CpaWebModel(activity);
        taskHelper = new NewsTaskAdController(activity, null, new NewsTaskAdController.Listener() {
            @Override
            public void onCountdown(final int seconds) {
                // seconds counts down the reward-video wait; at 0 or below the entry is hidden.
                if (seconds > 0) {
                    rewardTimeText.setText(AppUtils.formatDuration(seconds));
                } else {
                    rewardTimeLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onLoaded() {
                // Once the reward video is loaded, the bridge shows it and the countdown entry
                // hides.
                jsInterface.loadAndShowRewardVideo("");
                rewardTimeLayout.setVisibility(View.GONE);
            }

            @Override
            public void setInsertIds(String codeId, String expressCodeId) {
                // The id callbacks can arrive before onCreateView builds the bridge, so a bridge
                // is created here when none exists.
                if (jsInterface == null) {
                    jsInterface = new MdJavaScriptInterface(activity, webView, titleBar, jsHelper);
                }
                jsInterface.insertIds(codeId, expressCodeId);
            }

            @Override
            public void setVideoIds(String codeId, String expressCodeId) {
                if (jsInterface == null) {
                    jsInterface = new MdJavaScriptInterface(activity, webView, titleBar, jsHelper);
                }
                jsInterface.videoIds(codeId, expressCodeId);
            }
        });

        // Created on the calling thread, the main thread when reached from onCreateView, so its
        // posted runnables run where views may be changed.
        uiHandler = new Handler();
        if (newsTask && !DeviceInfo.isNetworkAvailable(context)) {
            netErrorLayout.setVisibility(View.VISIBLE);
            titleBar.setKKZFeedbackVisible(View.GONE);
        }

        if (newsTask) {
            rewardLayout.setVisibility(View.VISIBLE);
            rewardLayout.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    // Rapid repeated taps are ignored; otherwise the panel shows for two seconds.
                    if (!AppUtils.isRapidClickRefresh()) {
                        adHelper.showThenFadeOut(topProgressLayout, rewardLayout, 2000);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            AdMonitorReporter.fetchOutsideTasks(context, new ResultCallback() {
                @Override
                public void onSuccess(String s) {
                    loadTaskPage(s);
                }

                @Override
                public void onFailure(String msg) {
                    netErrorLayout.setVisibility(View.VISIBLE);
                    titleBar.setKKZFeedbackVisible(View.GONE);
                }
            });

        }

        adHelper = new AnimationController(context);
        adHelper.setupDrag(rewardLayout, topProgressLayout);
    }

    /**
     * Wires the title bar. Back goes to handleBackPress and the title comes from an intent extra.
     * The feedback button shows only for news tasks and asks the page to open its feedback dialog;
     * for other tasks the whole bar is hidden. It reads rootView and intent, so onCreateView must
     * set both first.
     */
    public final void initTitleBar() {
        titleBar = rootView.findViewById(R.id.titlebar);
        titleBar.setBackPressListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                handleBackPress();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        titleBar.setTitleText(intent.getStringExtra(ConfigKeys.mdtecActivityTitle));

        if (newsTask) {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setKKZFeedbackVisible(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }

        titleBar.setKKZFeedbackListenr(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // isRapidClick filters double taps, so the page's showFeedbackDialog() runs once.
                if (!AppUtils.isRapidClick()) {
                    evaluateH5Action(webView, "showFeedbackDialog()");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        titleBar.setDebugACtion(new TitleBar.DebugActionListener() {
            @Override
            public void onDebugAction() {
                // The debug action replaces the current page with a fixed protocol-check page.
                String url = "http://protocol-check.example/sdkProtocolCheck.html";
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            }
        });
    }

    /**
     * Starts a task. putTaskExtras writes the bean into the intent, and setupTask reads those
     * extras back into fields; then the top panel shows done, remaining and total rewards and the
     * title becomes the task name. The order matters because setupTask reads only from the intent.
     */
    public final void showTask(OutsideTaskBean outsideTaskBean) {
        taskHelper.putTaskExtras(intent, outsideTaskBean);
        setupTask();

        int bagValue = Integer.valueOf(AppUtils.getMajorVersion(taskHelper.getTotal()));
        float procent = taskHelper.getDonePoints();
        topProgressBar.setProgress((int) ((procent * 100) / bagValue));
        // Whole numbers show without decimals: 3.0 % 1 is 0, giving "3"; 3.5 % 1 is 0.5, giving
        // "3.5".
        if (taskHelper.getDonePoints() % 1 < 0.001) {
            earnText.setText((int) taskHelper.getDonePoints() + "");
        } else {
            earnText.setText(taskHelper.getDonePoints() + "");
        }
        if (taskHelper.getTodoPoints() % 1 < 0.001) {
            earnLeftText.setText((int) taskHelper.getTodoPoints() + "");
        } else {
            earnLeftText.setText(taskHelper.getTodoPoints() + "");
        }
        rewardAllText.setText(taskHelper.getTotal());

        Logger.info("CommonTaskFragment", "outsideTaskBean.getName():" + outsideTaskBean.getName());
        titleBar.setTitleText(outsideTaskBean.getName());
    }


    /**
     * Inflates the layout and reads isNewsTask from the arguments. It then builds views, helpers
     * and web view clients before registering the bridge under the name "midong". Any exception
     * during setup is logged, and the partly wired view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mdtec_fragment_kkz, container, false);

        //获取 pageType 和 isNewsTask 参数
        getArguments().getInt("pageType");
        newsTask = getArguments().getBoolean("isNewsTask");

        // context is the application context for long-lived calls; activity is kept for dialogs,
        // permission screens and finish.
        context = getActivity().getApplicationContext();
        activity = getActivity();
        intent = activity.getIntent();
        try {
            initViews(rootView);
            initTaskHelpers();
            initWebView();
            // Built after initTaskHelpers because its constructor takes jsHelper.
            jsInterface = new MdJavaScriptInterface(activity, webView, titleBar, jsHelper);
            webView.addJavascriptInterface(jsInterface, "midong");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("CommonTaskFragment", "onCreate Exception : " + e.getMessage());
        }
        return rootView;
    }

    /**
     * Stops both handlers and the controller timer, then tears down the ad model and the web view.
     * The web view is removed from its parent before destroy, and the field is cleared to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing timerHandler first keeps the countdown from calling handleStayTime into
        // torn-down views.
        timerHandler.removeCallbacksAndMessages(null);
        if (jsInterface.getToutiaoAdModel() != null) {
            jsInterface.getToutiaoAdModel().destroy();
        }
        taskHelper.stopTimer();
        try {
            // Detaching from the parent, stopping the load, and clearing history and child views
            // before destroy is the usual web view teardown order.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();

            webView.clearHistory();

            webView.removeAllViews();
            webView.destroy();

            webView = null;

            // This sits inside the try, so an exception during web view teardown skips it.
            uiHandler.removeCallbacksAndMessages(null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On each return to the fragment, asks the page to refresh and pushes the cached app-task
     * state as JSON to receiveCpaMonitorMsg, then pushes it again two seconds later. If the latest
     * cached entry reports success, the earlier snapshot gets its top-package time set from its
     * duration. The cache is then reset to an empty TaskInfo, so the next resume starts from a
     * blank entry.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            evaluateH5Action(webView, "refreshPage()");

            // taskInfo is captured once here; the delayed runnable compares it with a fresh read.
            final TaskInfo taskInfo = TaskCacheManager.getAppInfo();
            if (taskInfo != null) {
                if (!TextUtils.isEmpty(taskInfo.getPackageName())) {
                    String appStatus = "receiveCpaMonitorMsg('" + taskInfo.toJson() + "')";
                    evaluateH5Action(webView, appStatus);
                }
            }

            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TaskInfo latestInfo = TaskCacheManager.getAppInfo();
                    if (latestInfo != null) {
                        if (latestInfo.isSuccess()) {
                            if (taskInfo != null)
                                taskInfo.setTopPkgTime(taskInfo.getDuration());
                            TaskCacheManager.saveAppInfo(context, new TaskInfo());
                        }
                    }
                    if (taskInfo != null) {
                        String appStatus = "receiveCpaMonitorMsg('" + taskInfo.toJson() + "')";
                        evaluateH5Action(webView, appStatus);
                    }
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns message unless dialogMsg is non-empty, in which case dialogMsg wins. "newsPageNum"
     * is replaced by the remaining count, "outsideTaskPrice" by taskPrice, and each literal
     * backslash-n by a newline. For example, "Read newsPageNum more" with newsPageNum 2 becomes
     * "Read 2 more".
     */
    public final String replacePlaceholders(String message) {
        if (!TextUtils.isEmpty(dialogMsg)) {
            return dialogMsg.replaceAll("newsPageNum", "" + newsPageNum).replaceAll("outsideTaskPrice", "" + taskPrice).replace("\\n", "\n");
        }
        return message;
    }

    /**
     * Runs when a countdown reaches zero and decides whether the page counts. Without needScroll
     * every expiry counts; with needScroll it counts only if a swipe was seen. A counted page
     * decrements newsPageNum and goes to finishTask or finishOneNewsPage. requireScroll is the
     * timing flag saved by startTimer.
     */
    public final void handleStayTime(final boolean requireScroll) {
        timerFinished = true;
        // Clearing isTimeUp lets the next page load or swipe start a new countdown.
        isTimeUp = false;
        Logger.info("CommonTaskFragment", "停留时间到" + "isNeedScroll:" + needScroll + "  isMove: " + moved + "   isTimeUp:" + timerFinished + "   newsPageNum:" + newsPageNum);
        if (!needScroll) {
            newsPageNum--;
            // With urlMonitor 0 the last page finishes directly. Otherwise finishOneNewsPage
            // updates the text and then finishes, because it checks newsPageNum <= 0 too.
            if (newsPageNum <= 0 && urlMonitor == 0) {
                finishTask();
            } else if (totalPages > 0) {
                finishOneNewsPage();
            } else {
                Logger.error("CommonTaskFragment", "链接未变化");
            }
        } else {
            if (moved) {
                newsPageNum--;
                if (newsPageNum <= 0 && urlMonitor == 0) {
                    finishTask();
                } else if (totalPages > 0) {
                    finishOneNewsPage();
                }
            }
            // A swipe-started countdown sets urlMonitor to 1. That stops the touch listener from
            // starting another countdown until onProgressChanged resets it on the next full load,
            // so each page is timed once.
            if (requireScroll && totalPages > 0) {
                urlMonitor = 1;
            }
        }
    }

    /**
     * Ticks once per second after startTimer. For example, timeLimitMs 5000 gives retainTime 5:
     * ticks at seconds 1 to 4 show 4 down to 1 seconds left, and the fifth tick, at retainTime 0,
     * calls handleStayTime. While adShowing it reschedules without decrementing, which pauses the
     * countdown. When baiduFinished is set, the next tick ends the countdown through
     * handleStayTime.
     */
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (adShowing) {
                timerHandler.sendEmptyMessageDelayed(1, 1000);
                return;
            }
            retainTime--;
            Logger.info("CommonTaskFragment", "outsideHandler retainTime:" + retainTime);
            if (retainTime > 0 && !baiduFinished) {
                timerHandler.sendEmptyMessageDelayed(1, 1000);

                String msgText = "需浏览<font color='red'>" + retainTime + "</font>秒，完成<font color='red'>1</font>次阅读";
                showProgressText(msgText);
            } else {
                handleStayTime(timing);
            }
        }
    };

    /**
     * Back from the title bar. During an unfinished task it cancels pending delayed work and the
     * countdown and resets the prompt and flags. It then steps back in web history, or shows the
     * detainment dialog when dialogSwitch is 1; both paths report onCancel. Otherwise the page's
     * onBackPressed() decides: "1" means the page handled it; anything else makes the web view go
     * back or sends onFinish to the listener.
     */
    public void handleBackPress() {
        // Stays set until the next touch-down, so a reload caused by going back is not timed and
        // swipes are ignored.
        backPressed = true;
        if (taskStarted && !baiduFinished) {
            uiHandler.removeCallbacksAndMessages(null);
            timerHandler.removeCallbacksAndMessages(null);
            String msgText = "阅读<font color='red'>" + totalPages + "</font>篇，获得<font color='red'>" + taskPrice + "</font>";
            showProgressText(msgText);

            moved = false;
            timerFinished = false;
            isTimeUp = false;

            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                if (taskCallback != null) {
                    taskCallback.onCancel();
                }
                return;
            }

            Logger.info("CommonTaskFragment", "外链退出是否需要拦截：" + (dialogSwitch == 1));
            if (dialogSwitch == 1) {
                String str = "还需阅读" + newsPageNum + "篇可获得奖励\n" + taskPrice + "，是否继续领取";

                // Cancelling the dialog ends the task flow via onFinish; confirming does nothing
                // and keeps the user on the page.
                OutsideDetainmentDialog dialog = new OutsideDetainmentDialog(activity, "" + newsPageNum, taskPrice, replacePlaceholders(str),
                        new TaskDialog.Listener() {
                            @Override
                            public void onConfirm() {
                            }

                            @Override
                            public void onCancel() {
                                if (taskCallback != null) {
                                    taskCallback.onFinish();
                                }
                            }
                        });
                dialog.show();
                if (taskCallback != null) {
                    taskCallback.onCancel();
                }
                return;
            }
        }

        // Reached when no task is running, the task is finished, or there is no history and
        // dialogSwitch is not 1.
        evaluateH5ActionWithResult(webView, "onBackPressed()", new WebViewActivity.StringCallback() {
            @Override
            public void onResult(String data) {
                if ("1".equals(data)) {
                    if (taskCallback != null) {
                        taskCallback.onCancel();
                    }
                    return;
                } else {
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                        if (taskCallback != null) {
                            taskCallback.onCancel();
                        }
                    } else {
                        if (taskCallback != null) {
                            taskCallback.onFinish();
                        }
                    }
                }
            }
        });

    }

    /**
     * Hands any URL not starting with "http" to the browser helper, using the web view's context,
     * and returns true so the web view does not load it. http and https URLs return false and load
     * normally.
     */
    public boolean openExternalScheme(WebView webView, String url) {
        if (!url.startsWith("http")) {
            AppUtils.openUrlInBrowser(webView.getView().getContext(), url);
            return true;
        }
        return false;
    }

    /**
     * Watches touches on the web view to detect vertical swipes of more than 100 pixels between
     * down and up. A swipe counts only after the page has fully loaded, while a task runs, and
     * with no pending back press. It sets moved and, for needScroll tasks with urlMonitor 0 and no
     * countdown running, starts a swipe-driven countdown. Returning false keeps the web view's own
     * scrolling. setupTask installs it again for each task, replacing the previous listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void initTouchListener() {
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int actionId = event.getAction();
                switch (actionId) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getY();
                        Logger.info("CommonTaskFragment", "ACTION_DOWN");
                        // Any touch marks clicked and cancels a pending back press.
                        clicked = true;
                        backPressed = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        float deltaY = Math.abs(event.getY() - downY);
                        if (deltaY > 100.0f) {
                            if (webProgress < 100 || !taskStarted) {
                                Log.i("CommonTaskFragment", "页面未加载完毕或未开始进行外链任务，滑动事件不处理");
                                return false;
                            }

                            if (backPressed) {
                                Logger.debugIfEnabled("CommonTaskFragment", "返回事件未消耗完，滑动事件不处理");
                                return false;
                            }

                            Logger.debugIfEnabled("CommonTaskFragment", "页面滑动了" + "isNeedScroll:" + needScroll + "  isMove: " + moved + "   isTimeUp:" + timerFinished + "   newsPageNum:" + newsPageNum);
                            if (needScroll && urlMonitor == 0 && !isTimeUp) {
                                startTimer(true);
                            }
                            moved = true;
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Installs the URL router and the progress callback. The router handles the "mdtec" scheme
     * actions, two mini-program link forms and non-http schemes itself, returning true; other URLs
     * go through openExternalScheme. The progress callback turns page loads into timing: once its
     * gates pass, it shows the stay prompt, resets urlMonitor, finishes the task if all pages are
     * done, and starts a countdown for tasks without needScroll. The file chooser callbacks keep
     * the value callback and open the image picker.
     */
    public final void initWebView() {
        webView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        // The request form delegates to the string form, so both callback
                        // signatures share one router.
                        return shouldOverrideUrlLoading(view, request.getUrl().toString());
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Logger.error("CommonTaskFragment", "shouldOverrideUrlLoading url:" + url);
                        Uri uri = Uri.parse(url);
                        // Each intercepted URL counts toward readCount's threshold of 2.
                        readCount++;
                        try {
                            // A URL with no scheme makes getScheme return null, so equals throws
                            // and the catch below falls back to openExternalScheme.
                            if (uri.getScheme().equals("mdtec")) {
                                //详情页关闭时回到列表页
                                if ("newDetailPageClose".equals(uri.getHost())) {
                                    // Loading the list page and clearing history keeps back from
                                    // returning to the closed detail page.
                                    listPageUrl = uri.getQueryParameter("listPageUrl");
                                    webView.loadUrl(listPageUrl);
                                    webView.clearHistory();
                                } else if (url.contains("jumpNewPage")) {
                                    jsHelper.openAsoWebPage(url, uri);
                                } else if (url.contains("openMiniProgram")) { //内页点击跳转小程序
                                    WeChatShare.openMiniProgramUrl(url, context);
                                } else if ("capItemClick".equals(uri.getHost())) {
                                    // On API 21 and above, where usage-access settings exist, the
                                    // task needs usage-stats permission; without it the settings
                                    // screen opens and the task does not start. Older versions go
                                    // straight to handleCpaTask.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && AppUtils.hasUsageAccessSettings(activity)) {
                                        if (!AppUtils.hasUsageStatsPermission(activity)) {
                                            AppUtils.openUsageAccessSettings(activity);
                                        } else {
                                            jsHelper.handleCpaTask(uri, url, webView);
                                        }
                                    } else {
                                        jsHelper.handleCpaTask(uri, url, webView);
                                    }
                                }
                                return true;
                            }
                            // The first link form is opened as an intent; the second is loaded
                            // inside this web view.
                            if (url.contains("mqqapi://microapp/open?")) { //qq小程序
                                jsHelper.openIntentUrl(url);
                                return true;
                            } else if (url.contains("m.q.qq.com")) {
                                webView.loadUrl(url);
                                return true;
                            }

                            // Any remaining non-http URL goes to openQuickApp, so on this path
                            // openExternalScheme below only ever sees http URLs.
                            if (!url.startsWith("http")) {
                                jsHelper.openQuickApp(url, webView);
                                return true;
                            }
                            return openExternalScheme(view, url);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("CommonTaskFragment", "shouldOverrideUrlLoadingImpl Exception:" + e.getMessage());
                        }
                        return openExternalScheme(view, url);
                    }

                }
        );

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Logger.info("CommonTaskFragment", "newProgress:" + newProgress);
                // netProgress shows while loading and hides at 100; each completed load also
                // increments readCount.
                if (netProgress != null) {
                    if (newProgress >= 100) {
                        readCount++;
                        netProgress.setVisibility(View.GONE);
                    } else {
                        netProgress.setVisibility(View.VISIBLE);
                        netProgress.setProgress(newProgress);
                    }
                }

                webProgress = newProgress;

                // Timing considers only completed loads once readCount has reached 2. Because
                // setupTask sets readCount to 2 when urlMonitor is 0, that includes the very first
                // page.
                if (readCount >= 2 && newProgress >= 100) {
                    String message;
                    // A load after a back press is not timed. webProgress drops to 0, so swipes
                    // stay ignored until the next load completes.
                    if (backPressed) {
                        webProgress = 0;
                        message = "返回上一级页面，不计时";
                        Logger.info("CommonTaskFragment", message);
                        return;
                    }
                    if (!taskStarted) {
                        return;
                    }
                    Logger.info("CommonTaskFragment", "isClick:" + clicked + "   outsidetaskType:" + outsideTaskType);
                    // For task types other than "1" and "2", a load with no touch since setupTask
                    // is skipped.
                    if (!clicked && !"1".equals(outsideTaskType)  && !"2".equals(outsideTaskType)) {
                        message = "新闻赚模块未进入详情页，不计时";
                        Logger.info("CommonTaskFragment", message);
                        return;
                    }
                    if (!isTimeUp) {
                        String msgText = "需浏览<font color='red'>" + intent.getIntExtra("time", 0) + "</font>秒，完成<font color='red'>1</font>次阅读";
                        showProgressText(msgText);

                        if (newsTask) {
                            final NewsVideoAdBean newsVideoAdBean = taskHelper.getNewsVideoAdBean();
                            // Each timed news page uses one unit of the interstitial rate. While
                            // the rate is above 0 the interstitial callback is reattached, so
                            // adShowing pauses the countdown.
                            int inters = newsVideoAdBean.getInterstitialRate();
                            if (inters > 0) {
                                newsVideoAdBean.setInterstitialRate(inters - 1);

                                jsInterface.getToutiaoAdModel().setInterstitialCallback(new InterstitialManager.InterstitialCallback() {
                                    @Override
                                    public void onShow() {
                                        Logger.info("CommonTaskFragment", "insertShow");
                                        adShowing = true;
                                    }

                                    @Override
                                    public void onClose() {
                                        Logger.info("CommonTaskFragment", "insertClose");
                                        adShowing = false;
                                    }
                                });
                            }
                        }
                    }

                    Logger.info("CommonTaskFragment", "链接变化" + "isNeedScroll:" + needScroll + "  isMove: " + moved + "   isTimeUp:" + timerFinished + "   newsPageNum:" + newsPageNum);
                    // Resetting urlMonitor re-arms the swipe timer for the new page.
                    urlMonitor = 0;

                    // The task finishes here only if the last page was already counted
                    // (newsPageNum <= 0). For needScroll tasks it also needs both a swipe and an
                    // expired countdown.
                    if (needScroll) {
                        if (moved && timerFinished) {
                            if (newsPageNum <= 0) {
                                finishTask();
                                uiHandler.removeCallbacksAndMessages(null);
                                moved = false;
                                timerFinished = false;
                                taskStarted = false;
                            }
                        }
                    } else if (timerFinished) {
                        if (newsPageNum <= 0) {
                            finishTask();
                            uiHandler.removeCallbacksAndMessages(null);
                        }
                    }
                    // Both halves require !isTimeUp, so for tasks without needScroll every
                    // completed, gated load with no countdown running starts one.
                    if ((totalPages > 0 && !isTimeUp) || (totalPages <= 0 && !isTimeUp)) {
                        if (!needScroll) {
                            startTimer(false);
                        }
                    }
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is kept for the chooser result; returning true tells the web view
                // the request is handled.
                CommonAdFragment.this.filePathCallback = filePathCallback;
                openImageChooser();
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadCallback = valueCallback;
                openAltImageChooser();
            }
        });
    }

    /**
     * Renders a prompt with Html.fromHtml so the font-color tags show in red. A non-empty
     * bottomTipMsg replaces every prompt, countdown text included.
     */
    public final void showProgressText(String msgText) {
        if (!TextUtils.isEmpty(bottomTipMsg)) {
            bottomText.setText(Html.fromHtml(bottomTipMsg));
        } else {
            bottomText.setText(Html.fromHtml(msgText));
        }
    }

    /**
     * Binds views and loads the initial page from buildTaskUrl, or shows the network error when
     * offline. initTitleBar runs first because later code uses titleBar, and setupWebView
     * configures the web view before the first load.
     */
    public final void initViews(View rootView) {
        initTitleBar();

        webView = rootView.findViewById(R.id.webview);
        netErrorLayout = rootView.findViewById(R.id.ll_net_error);
        netProgress = rootView.findViewById(R.id.progressBar1);
        setupWebView(webView, netProgress);
        if (DeviceInfo.isNetworkUnavailable(context)) {
            showNetworkError();
        } else {
            String url = buildTaskUrl();
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
        bottomText = rootView.findViewById(R.id.tv_bottom_text);
        bottomProgress = rootView.findViewById(R.id.progressBar2);
        bottomLayout = rootView.findViewById(R.id.ll_bottom);

        topProgressBar = rootView.findViewById(R.id.progressBarTop);
        topProgressLayout = rootView.findViewById(R.id.ll_top_progress);

        coinLayout = rootView.findViewById(R.id.rl_coin);
        earnText = rootView.findViewById(R.id.tv_earn);
        earnLeftText = rootView.findViewById(R.id.tv_earn_left);
        coin1 = rootView.findViewById(R.id.iv_coin1);
        coin2 = rootView.findViewById(R.id.iv_coin2);
        coin3 = rootView.findViewById(R.id.iv_coin3);
        coin4 = rootView.findViewById(R.id.iv_coin4);
        coin5 = rootView.findViewById(R.id.iv_coin5);
        coin6 = rootView.findViewById(R.id.iv_coin6);
        rewardLayout = rootView.findViewById(R.id.rl_reward);
        progressText = rootView.findViewById(R.id.tv_progress);
        rewardAllText = rootView.findViewById(R.id.tv_reward_all);
        toastView = rootView.findViewById(R.id.tv_toast_reward);
        rewardNextText = rootView.findViewById(R.id.tv_reward_next);
        bottomNextLayout = rootView.findViewById(R.id.ll_bottom_next);
        earnGoOnText = rootView.findViewById(R.id.tv_earn_goon);
        // Starts the next pending task. History is cleared after loading, so back does not return
        // to the previous task's pages.
        earnGoOnText.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                OutsideTaskBean taskBean = taskHelper.findPendingTask(taskBeans);
                bottomNextLayout.setVisibility(View.GONE);
                showTask(taskBean);
                adHelper.shrinkView(topProgressLayout);
                adHelper.showThenFadeOut(topProgressLayout, rewardLayout, 2000);
                String url = taskBean.getUrl();
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                webView.clearHistory();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        rewardTimeLayout = rootView.findViewById(R.id.rl_reward_time);
        rewardTimeText = rootView.findViewById(R.id.tv_reward_time);
        rewardTimeLayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // Opens the reward-video dialog from the countdown entry.
                taskHelper.showVideoRewardDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Starts a countdown of timeLimitMs / 1000 whole seconds; for example, 5000 ms gives 5 and
     * 7500 ms gives 7. isTimeUp blocks a second start until handleStayTime clears it, and timing
     * later reaches handleStayTime as requireScroll. retainTime can be set after the first message
     * is queued because the first tick is at least one second away.
     */
    public final void startTimer(boolean needScroll) {
        Logger.info("CommonTaskFragment", "启动计时" + "启动计时:" + needScroll);
        timing = needScroll;
        isTimeUp = true;
        timerHandler.sendEmptyMessageDelayed(1, 1000);
        retainTime = timeLimitMs / 1000;
    }

    /**
     * Resets per-task state and loads the task's settings from the intent extras written by
     * putTaskExtras. For news tasks it installs the close handler and reports the task start and
     * access position. After one second the bottom prompt shows the seconds for a one-page task or
     * the page count otherwise. It also reinstalls the touch listener and resets the progress text
     * to "0/N".
     */
    public final void setupTask() {
        //页面任务的初始化
        taskStarted = true;
        baiduFinished = false;
        clicked = false;
        titleBar.setKKZFeedbackVisible(View.GONE);
        bottomProgress.setProgress(0);

        if (newsTask) {
            titleBar.setCloseListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    Logger.info("CommonTaskFragment", "isBaiduJsTaskFinish：" + baiduFinished + "   dialog_switch:" + dialogSwitch);
                    // Close finishes the activity directly when the task is done or dialogs are
                    // off; otherwise it shows the detainment dialog with no listener.
                    if (baiduFinished || dialogSwitch == 0) {
                        activity.finish();
                    } else {
                        String str = "还需阅读" + newsPageNum + "篇可获得奖励\n" + taskPrice + "，是否继续领取";
                        OutsideDetainmentDialog dialog = new OutsideDetainmentDialog(activity, "" + newsPageNum, taskPrice, replacePlaceholders(str),
                                null);
                        dialog.show();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            AdMonitorReporter.reportOutsideTask(context, intent.getStringExtra("taskId"), null);
            AdMonitorReporter.reportAccessPos(context, intent.getStringExtra("taskId"), null);
        }
        moved = false;
        timerFinished = false;
        taskId = intent.getStringExtra("taskId");
        // Both counters start from "pageNum", so progress begins at 0 of N.
        newsPageNum = intent.getIntExtra("pageNum", 0);
        totalPages = intent.getIntExtra("pageNum", 0);
        needScroll = (intent.getIntExtra("needScroll", 0) == 1);
        timeLimitMs = intent.getIntExtra("time", 0) * 1000;
        // String concatenation turns a missing "price2" extra into the text "null".
        taskPrice = "" + intent.getStringExtra("price2");
        rewardNum = AppUtils.getCleanVersion(taskPrice);
        // rewardUnit is whatever remains of taskPrice after rewardNum is removed.
        rewardUnit = taskPrice.replace(rewardNum, "");
        urlMonitor = intent.getIntExtra("url_monito", 0);
        dialogSwitch = intent.getIntExtra("dialog_switch", 0);
        dialogMsg = intent.getStringExtra("dialog_msg");
        bottomTipSwitch = intent.getIntExtra("bottom_tip_switch", 0);
        bottomTipMsg = intent.getStringExtra("bottom_tip_msg");
        // Skips the two-event warm-up, so the next completed load is timed at once.
        if (urlMonitor == 0) readCount = 2;
        isTimeUp = false;
        outsideTaskType=intent.getStringExtra("outsidetaskType");

        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bottomTipSwitch == 1) {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                String msgText;
                if (totalPages == 1) {
                    msgText = "阅读<font color='red'>" + intent.getIntExtra("time", 0) + "</font>秒，可获得<font color='red'>" + taskPrice + "</font>";
                } else {
                    msgText = "阅读<font color='red'>" + totalPages + "</font>篇，获得<font color='red'>" + taskPrice + "</font>";
                }
                showProgressText(msgText);
            }
        }, 1000);

        // The tips icon opens a popup with bottomTipMsg only when such a message exists.
        if (!TextUtils.isEmpty(bottomTipMsg)) {
            titleBar.setTips2Listener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    taskHelper.showTipPopup(titleBar.getIv_tips2(), bottomTipMsg);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        initTouchListener();
        progressText.setText( "0/" + totalPages);
    }


    /**
     * Picks the first page to load from the "pageType" argument. By default it is the indexed
     * config URL for that type with "&isFragment=1" appended. Types 11 and 14 use their own
     * builders with the same suffix. Type 12 uses index 1 and adds the suffix unless the stored
     * app id equals "419".
     */
    public String buildTaskUrl() {
        //获取 pageType 参数
        int pageType = getArguments().getInt("pageType");
        String url = AdUrlBuilder.buildIndexedConfigUrl(activity, pageType) + "&isFragment=1";
        // Logged before the switch, so it shows the default URL even when a case overrides it.
        Logger.error("CommonTaskFragment", " url:" + url);
        switch (pageType) {
            case 11:
                url = AdUrlBuilder.buildNewsUrl(context) + "&isFragment=1";
                break;
            case 12:
                url = AdUrlBuilder.buildIndexedConfigUrl(activity, 1);
                String appId = PreferenceStore.getInstance(getContext()).getSecureString(
                        ConfigKeys.appIdKey);
                if (!"419".equals(appId)) {
                    url = url + "&isFragment=1";
                }
                break;
            case 14:
                url = AdUrlBuilder.buildConfiguredUrl(activity) + "&isFragment=1";
                break;
            default:
                break;
        }
        return url;
    }


}

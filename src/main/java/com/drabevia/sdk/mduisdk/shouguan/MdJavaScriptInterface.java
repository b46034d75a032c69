/*
 * Bridges a web page running in an X5 WebView to native features of the host Activity. The page
 * calls the annotated methods to read device and app details, open URLs, apps and pages, share to
 * WeChat, start or stop task monitoring, download APKs and drive reward video ads. Answers go back
 * either as return values or through callH5Action, which runs script in the page on the UI thread.
 * Download progress reaches the page through cplHandler, and task outcomes through the AdCallback
 * registered on the AdManager singleton; both end in callH5Action. The ad controller is created
 * lazily by initAd, which every ad method calls first.
 */
package com.drabevia.sdk.mduisdk.shouguan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.drabevia.sdk.mduisdk.AsoWebViewActivity;
import com.drabevia.sdk.mduisdk.customview.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import ad.sdk.model.AdCallback;
import ad.sdk.model.AdManager;
import ad.sdk.model.ConfigKeys;
import ad.sdk.model.TaskCacheManager;
import ad.sdk.model.TaskInfo;
import ad.sdk.model.TaskMonitor;
import ad.monitor.report.AppUtils;
import ad.monitor.report.AdMonitorReporter;
import ad.monitor.report.ApkDownloader;
import ad.monitor.report.DeviceInfo;
import ad.monitor.report.HttpUtils;
import ad.monitor.report.Logger;
import ad.monitor.report.PreferenceStore;
import ad.monitor.report.WeChatShare;
import ad.sdk.lib.core.url.AdUrlBuilder;
import app.ad.reward.RewardVideoAdController;
import app.ads.newstask.outside.CpaWebModel;

public class MdJavaScriptInterface {
    public static final String TAG = "MdJavaScriptInterface";

    /**
     * The hosting Activity, used wherever an Activity is required: starting activities, posting to
     * the UI thread, requesting permissions and finishing the page.
     */
    public Activity mActivity;
    /**
     * Taken from mActivity in the constructor, so mActivity must be set first; used for lookups
     * and services that only need a Context.
     */
    public Context mContext;
    public WebView mWebView;
    /**
     * May be null; every method that touches it checks for null first, so a page without a title
     * bar ignores title and tip calls.
     */
    public TitleBar titleBar;
    /**
     * Not null-checked anywhere, so the CPA and outside-task methods require a non-null model.
     */
    public CpaWebModel mCpaWebModel;
    //广告模块
    public RewardVideoAdController toutiaoAdModel;

    /**
     * Static, so the value outlives this bridge and is shared by every instance; openNewsEarnTask
     * writes it through the class name because its parameter of the same name shadows the field.
     */
    public static String from_pos_code = "";
    /**
     * The WebView must be non-null here because the download listener is installed on it
     * immediately.
     */
    public MdJavaScriptInterface(Activity activity, WebView webView, TitleBar titleBar, CpaWebModel cpaWebModel) {
        this.mActivity = activity;
        mContext = mActivity.getApplicationContext();
        this.mWebView = webView;
        this.titleBar = titleBar;
        this.mCpaWebModel = cpaWebModel;
        //下载链接交给系统浏览器处理
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // A failure to start the activity, for example when no app can handle the URL, is
                // logged and swallowed so the page keeps running.
                try {
                    Intent intent = new Intent(
                            "android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setData(Uri.parse(url));
                    mActivity.startActivity(intent);
                } catch (Exception ex) {
                    Logger.error("hyw", "aso downloadListener startActivity Exception:" + ex.getMessage());
                    ex.printStackTrace();
                }
            }
        });
        // Both outcomes call the same page function, tb618Result, with the raw result spliced into
        // the script, so the result must already be a valid script expression such as a JSON
        // object.
        AdManager.getInstance(mContext).setAdCallback(new AdCallback() {
            @Override
            public void doTaskFail(String result) {
                Logger.info(TAG, "doTaskFail");
                callH5Action(mWebView, "tb618Result(" + result + ")");
            }

            @Override
            public void doTaskSuccess(String result) {
                Logger.info(TAG, "doTaskSuccess");
                callH5Action(mWebView, "tb618Result(" + result + ")");
            }
        });
    }

    /**
     * The controller is built only once, but initAdIds runs on every call, so each ad method
     * refreshes the ids before it acts.
     */
    private void initAd() {
        if (toutiaoAdModel == null) {
            toutiaoAdModel = new RewardVideoAdController(mActivity, mWebView);
        }
        toutiaoAdModel.initAdIds();
    }

    /**
     * 把下载进度转发给页面
     */
    public Handler cplHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what carries the progress number; a message with what 42 makes the page run
            // refreshProgress(42). Other message fields are ignored.
            callH5Action(mWebView, "refreshProgress(" + msg.what + ")");
        }
    };

    /**
     * 开启资讯任务
     */
    @JavascriptInterface
    public void openNewsEarnTask(int position, String from_pos_code) {
        Logger.info("MdJavaScriptInterface", "openNewsEarnTask position：" + position + "   pos_code:" + from_pos_code);
        Intent intent = new Intent(mActivity, AsoWebViewActivity.class);
        intent.putExtra("isNewsTask", true);
        // The position and code travel through static fields rather than the intent, so they stay
        // in effect for whatever reads them next, until the next call overwrites them.
        AdManager.openMode = position;
        MdJavaScriptInterface.from_pos_code = from_pos_code;
        mActivity.startActivity(intent);
    }

    @JavascriptInterface
    public boolean isX5Core() {
        Logger.info("MdJavaScriptInterface", "isX5Core:" + QbSdk.canLoadX5(mContext));
        return QbSdk.canLoadX5(mContext);
    }

    @JavascriptInterface
    public void launchPost(String url, String postData) {
        // Fire and forget: the null callback means the page gets no response or error from the
        // request.
        HttpUtils.postJson(url, postData, null);
    }

    @JavascriptInterface
    public void launchGet(String url) {
        HttpUtils.get(url, "launchGet", null);
    }

    @JavascriptInterface
    public void enableLog(boolean enabled) {
        AdManager.getInstance(mContext).onCoreStateChanged(enabled);
    }

    /**
     * 打开小程序
     */
    @JavascriptInterface
    public void openMiniProgram(String originId, String path, String pic, int mini) {
        WeChatShare.launchMiniProgram(originId, path, pic, mini, mContext);
    }

    /**
     * 分享文章
     */
    @JavascriptInterface
    public void shareArticle(String shareImageUrl, String shareTarget, String shareTitle, String shareUrl, String shareContent) {
        Log.e("MdJavaScriptInterface", "shareImageUrl:" + shareImageUrl + "   shareTarget:" + shareTarget + "   shareTitle:" + shareTitle + "   shareUrl:" + shareUrl + "   shareContent:" + shareContent);
        // Taps that come too quickly one after another return here, so neither the share nor the
        // report below happens for them.
        if (AppUtils.isRapidClick()) {
            return;
        }
        String wechatAppId = PreferenceStore.getInstance(mContext).getSecureString(ConfigKeys.wechatAppIdKey);
        // An empty or missing stored app id falls back to the fixed literal below.
        if (TextUtils.isEmpty(wechatAppId)) {
            wechatAppId = "YOUR_WECHAT_APP_ID";
        }
        WeChatShare.shareWebpage(mContext, wechatAppId, shareImageUrl, shareTarget, shareTitle, shareUrl, shareContent);
        // The report runs right after the share call, whatever the share's outcome, since
        // shareWebpage returns nothing to check.
        AdMonitorReporter.reportWeChatShare(mContext, shareTarget, shareTitle, shareUrl);
    }

    /**
     * This six-argument form takes the target first, uses shareLink, and does no app id lookup,
     * rapid-click reporting or share report.
     */
    @JavascriptInterface
    public void shareArticle(String shareTarget, String shareImageUrl, String shareTitle, String shareUrl, String shareContent, boolean wechatMoments) {
        Log.e("MdJavaScriptInterface", "shareImageUrl:" + shareImageUrl + " shareTitle:" + shareTitle + "   shareUrl:" + shareUrl + "   shareContent:" + shareContent);
        if (AppUtils.isRapidClick()) {
            return;
        }
        WeChatShare.shareLink(mContext, shareTarget, shareImageUrl, shareTitle, shareUrl, shareContent, wechatMoments);
    }

    @JavascriptInterface
    public void shareWeChatText(String shareTitle, String text, boolean wechatMoments) {
        Logger.info(TAG, "shareWeChatText:" + shareTitle + "   text:" + text + "   wechatMoments:" + wechatMoments);
        // Unlike the article shares, the text and image shares have no rapid-click guard.
        WeChatShare.shareText(mContext, shareTitle, text, wechatMoments);
    }

    @JavascriptInterface
    public void shareWeChatBitmap(String shareTitle, String bitmapUrl, boolean wechatMoments) {
        Logger.info(TAG, "shareWeChatBitmap:" + shareTitle + "   bitmapUrl:" + bitmapUrl + "   wechatMoments:" + wechatMoments);
        WeChatShare.shareImageFromUrl(mContext, shareTitle, bitmapUrl, wechatMoments);
    }

    /**
     * 打开并监听cpa任务
     */
    @JavascriptInterface
    public void openAndMonitorCpa(String url) {
        Logger.info(TAG, "openAndMonitorCpa:" + url);
        // Bridge methods are called off the UI thread, so the task handling, which uses mWebView,
        // is posted to the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse(url);
                mCpaWebModel.handleCpaTask(uri, url, mWebView);
            }
        });
    }

    /**
     * 停止监听cpa任务
     */
    @JavascriptInterface
    public void cancelMonitorCpa() {
        Logger.info(TAG, "cancelMonitorCpa");
        // Only clears the monitoring flag; the cached task is kept, unlike in cancelCpaMonitor.
        TaskMonitor.taskEnabled = false;
    }

    /**
     * 停止监听cpa任务并清除缓存的任务
     */
    @JavascriptInterface
    public void cancelCpaMonitor() {
        Logger.info(TAG, "cancelCpaMonitor");
        TaskMonitor.taskEnabled = false;
        // Saving an empty TaskInfo overwrites the cached task before flushTasks runs, so a later
        // tb618Status reports the empty task.
        TaskCacheManager.saveAppInfo(mContext, new TaskInfo());
        AdManager.getInstance(mContext).flushTasks();
    }

    /**
     * 获取当前包名
     */
    @JavascriptInterface
    public String getCurrentPackageName() {
        return mContext.getPackageName();
    }

    /**
     * 获取设备mid
     */
    @JavascriptInterface
    public String getMid() {
        String mid = DeviceInfo.getMid(mContext);
        Logger.info(TAG, "getMid:" + mid);
        return mid;
    }

    /**
     * 获取设备vmid
     */
    @JavascriptInterface
    public String getVMid() {
        String vmid = DeviceInfo.getVmid(mContext);
        Logger.info(TAG, "getVmid:" + vmid);
        return vmid;
    }

    /**
     * 获取oaid,国产手机设备标识符
     */
    @JavascriptInterface
    public String getOaid() {
        return DeviceInfo.getOaid(mContext);
    }

    /**
     * 获取屏幕宽度
     */
    @JavascriptInterface
    public int getScreenWidth() {
        int screenWidth = DeviceInfo.getScreenWidth(mContext);
        Logger.info(TAG, "screenWidth:" + screenWidth);
        return screenWidth;
    }

    /**
     * app cid
     */
    @JavascriptInterface
    public String getCid() {
        // The cid the page asks for is the stored app id under appIdKey.
        String appId = PreferenceStore.getInstance(mContext).getSecureString(ConfigKeys.appIdKey);
        Logger.info(TAG, "getCid:" + appId);
        return appId;
    }

    /**
     * 获取appKey
     */
    @JavascriptInterface
    public String getAppKey() {
        String appKey = PreferenceStore.getInstance(mContext).getSecureString(ConfigKeys.appKey);
        Logger.info(TAG, "getAppKey:" + appKey);
        return appKey;
    }

    /**
     * app用户id
     */
    @JavascriptInterface
    public String getCuid() {
        String token = PreferenceStore.getInstance(mContext).getSecureString(ConfigKeys.userId);
        Logger.info(TAG, "getCuid:" + token);
        return token;
    }

    /**
     * app产品用户token
     */
    @JavascriptInterface
    public String getToken() {
        // Read with the literal key "token" rather than a ConfigKeys constant.
        String token = PreferenceStore.getInstance(mContext).getSecureString("token");
        Logger.info(TAG, "getToken:" + token);
        return token;
    }

    @JavascriptInterface
    public String getSdkVersion() {
        Logger.info(TAG, "getSdkVersion:" + AdManager.SDK_VERSION);
        return AdManager.SDK_VERSION;
    }

    @JavascriptInterface
    public boolean isRoot() {
        Logger.info(TAG, "isRoot:" + DeviceInfo.isRoot());
        return DeviceInfo.isRoot();
    }

    /**
     * 获取屏幕高度
     */
    @JavascriptInterface
    public int getScreenHeight() {
        int screenHeight = DeviceInfo.getScreenHeight(mContext);
        Logger.info(TAG, "screenHeight:" + screenHeight);
        return screenHeight;
    }

    /**
     * 类是否存在
     */
    @JavascriptInterface
    public boolean isClassExistence(String path) {
        Logger.info(TAG, "isClassExistence");
        try {
            // Class.forName also initializes the class it finds, so its static initializers run;
            // only ClassNotFoundException maps to false.
            Class.forName(path);
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 查询应用是否安装
     */
    @JavascriptInterface
    public boolean isAppInstalled(String packageName) {
        boolean isAppInstalled = AppUtils.isAppInstalled(mContext, packageName);
        Logger.info(TAG, "isAppInstalled:" + isAppInstalled);
        return isAppInstalled;
    }

    /**
     * 获取应用版本号
     */
    @JavascriptInterface
    public long getAppVersionCode(String packageName) {
        long versionCode = AppUtils.getVersionCode(mContext, packageName);
        Logger.info(TAG, "getAppVersionCode:" + versionCode);
        return versionCode;
    }

    @JavascriptInterface
    public void downloadApkByUrl(String downUrl, String appName, String packageName) {
        Log.e("MdJavaScriptInterface", "downloadUrl:" + downUrl + " packageName: " + packageName + "   fileName:" + appName);
        // The handler is set before the download starts so that progress messages from this
        // download reach cplHandler and then the page.
        ApkDownloader.getInstance(mContext).setHandler(cplHandler);
        ApkDownloader.getInstance(mContext).download(downUrl, appName, packageName);
    }

    /**
     * 在应用市场打开应用
     */
    @JavascriptInterface
    public void openAppByMarket(String appPackage, String marketName) {
        AppUtils.openMarket(mContext, appPackage, marketName);
    }

    /**
     * 根据包名打开应用
     */
    @JavascriptInterface
    public void openApp(String packageName) {
        AppUtils.launchApp(mContext, packageName);
    }

    /**
     * 通过deeplink打开应用
     */
    @JavascriptInterface
    public void openAppByDeeplink(String deeplink) {
        AppUtils.openDeeplink(mContext, deeplink);
    }

    @JavascriptInterface
    public boolean isWifiProxy() {
        boolean isWifiProxy = DeviceInfo.isWifiProxy(mContext);
        Logger.info("MdJavaScriptInterface", "isWifiProxy:" + isWifiProxy);
        return isWifiProxy;
    }

    /**
     * 根据页面名打开对应界面
     */
    @JavascriptInterface
    public void openAppTargetPage(String targetPackage, String targetClass) {
        AppUtils.startActivityByClassName(mContext, targetPackage, targetClass);
    }

    /**
     * 打开浏览器
     */
    @JavascriptInterface
    public void openUrlBySystemBrowser(String url) {
        AppUtils.openUrl(mActivity, url);
    }

    /**
     * 在当前界面加载网页
     */
    @JavascriptInterface
    public void openUrlInCurrentPage(String url) {
        mWebView.loadUrl(url);
        // The analytics helper gets the same WebView and URL, so it sees the navigation the line
        // above began.
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
    }

    /**
     * 查询tb618任务状态
     */
    @JavascriptInterface
    public void tb618Status() {
        // Answers through the same tb618Result function that the AdCallback uses, so the page
        // handles a query answer and a pushed outcome in one place.
        TaskInfo taskInfo = TaskCacheManager.getAppInfo();
        callH5Action(mWebView, "tb618Result(" + taskInfo.toJson() + ")");
    }

    /**
     * 执行js语句,在ui线程上运行
     */
    public void callH5Action(WebView quModel, String action) {
        // Nothing runs for a null WebView or an empty action.
        if (quModel == null || TextUtils.isEmpty(action)) return;
        try {
            // The try covers only the posting; an exception thrown inside the Runnable on the UI
            // thread is not caught here.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // On API 19 and up, evaluateJavascript returns the script's value to the
                    // callback, which only logs it; older versions load a javascript: URL and get
                    // no value back. Either way "tb618Result({...})" becomes
                    // "javascript:tb618Result({...})".
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        quModel.evaluateJavascript("javascript:" + action, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                Logger.info(TAG, "callH5Action " + action + " response:" + value);
                            }

                        });
                    } else {
                        Logger.info(TAG, "callH5Action action:" + action);
                        WebView webView = quModel;
                        String url = "javascript:" + action;
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }
            });
        } catch (Exception e) {
            Logger.error("hyw", "callH5Action Exception:" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * 显示标题
     */
    @JavascriptInterface
    public void setTitlebarVisible(boolean title) {
        Log.e("MdJavaScriptInterface", "showTitleBarVisible:" + title);
        if (titleBar != null) {
            // true maps to VISIBLE and false to GONE, so a hidden bar also gives up its layout
            // space.
            titleBar.setVisible(title ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示反馈入口
     */
    @JavascriptInterface
    public void showFeedbackEntrance(boolean isVisible) {
        Log.e("MdJavaScriptInterface", "showFeedbackEntrance:" + isVisible);
        if (titleBar != null) {
            titleBar.setKKZFeedbackVisible(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    //---------------------广告相关--------------------

    /**
     * 拉取激励视频广告
     */
    @JavascriptInterface
    public void loadRewardVideo(String footerView) {
        Logger.info(TAG, "loadRewardVideo:");
        initAd();
        // Loads through the controller with the flag set to false; showing is left to the other ad
        // methods.
        toutiaoAdModel.loadRewardVideo(false);
    }

    /**
     * 激励视频广告是否已缓存
     */
    @JavascriptInterface
    public boolean isRewardVideoCached() {
        initAd();
        // The first call can create the controller here, and the answer is whatever the
        // controller's isAdReady reports at that moment.
        return toutiaoAdModel.isAdReady();
    }

    /**
     * 展示并拉取激励视频广告
     */
    @JavascriptInterface
    public void showRewardVideo(String footerView) {
        Logger.info(TAG, "showRewardVideo:" + Thread.currentThread().getName());
        initAd();
        // loadAndShowRewardVideo calls initAd again; the controller is still built only once, but
        // initAdIds runs twice for one show.
        loadAndShowRewardVideo(footerView);
    }

    /**
     * 展示并拉取激励视频广告
     */
    @JavascriptInterface
    public void loadAndShowRewardVideo(String footerView) {
        Logger.info(TAG, "showRewardVideo:" + Thread.currentThread().getName());
        initAd();
        toutiaoAdModel.initRewardVideo();
    }

    /**
     * 加载其他广告
     */
    @JavascriptInterface
    public void loadAndShowIntersitialAd(String extra_ad_id, String extra_ad_name) {
        Logger.info("MdJavaScriptInterface", "loadAndShowIntersitialAd  adid:" + extra_ad_id + "     addource:" + extra_ad_name);
        initAd();
        // The id and source from the page go to the controller as they are, with no checks here.
        toutiaoAdModel.showExtraAd(extra_ad_id, extra_ad_name);
    }

    /**
     * 设置插屏广告id
     */
    @JavascriptInterface
    public void insertIds(String insertIds, String insertSource) {
        Logger.info(TAG, "insertIds:" + insertIds + "    priority:" + insertSource);
        initAd();
        // The ids and source go to the controller as given; the second value is logged as the
        // priority.
        toutiaoAdModel.setInsertIds(insertIds, insertSource);
    }

    /**
     * 设置视频广告id
     */
    @JavascriptInterface
    public void videoIds(String videoIds, String videoSource) {
        Logger.info(TAG, "videoIds:" + videoIds + "    priority:" + videoSource);
        initAd();
        toutiaoAdModel.setVideoIds(videoIds, videoSource);
    }

    //--------------------------------------------------

    /**
     * 获取版本号
     */
    @JavascriptInterface
    public String getAndroidVersion() {
        // The next three getters read fixed android.os.Build fields and need no permission or
        // Context.
        String version = android.os.Build.VERSION.RELEASE;
        Logger.info(TAG, "getAndroidVersion:" + version);
        return version;
    }

    /**
     * 获取设备品牌
     */
    @JavascriptInterface
    public String getDeviceBrand() {
        String version = android.os.Build.BRAND;
        Logger.info(TAG, "getDeviceBrand:" + version);
        return version;
    }

    /**
     * 获取手机型号
     */
    @JavascriptInterface
    public String getDeviceModel() {
        String version = android.os.Build.MODEL;
        Logger.info(TAG, "getDeviceModel:" + version);
        return version;
    }

    @JavascriptInterface
    public int getNetWorkTypeInteger() {
        int netType = DeviceInfo.getNetworkType(mContext);
        Logger.info(TAG, "getNetWorkTypeInteger:" + netType);
        return netType;
    }

    @JavascriptInterface
    public boolean isNetworkConnected() {
        boolean isNetworkConnected = DeviceInfo.isNetworkConnected(mContext);
        Logger.info(TAG, "isNetworkConnected:" + isNetworkConnected);
        return isNetworkConnected;
    }

    /**
     * 申请存储写入权限
     */
    @JavascriptInterface
    public void applyWritePermission() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Both permission requests use request code 98, so a result handler must tell them apart
        // by the permission names it receives. The request is asynchronous: this returns before
        // the user answers, so the page has to check again with isWritePermission.
        ActivityCompat.requestPermissions(mActivity, permissions, 98);
    }

    /**
     * 是否有存储写入权限
     */
    @JavascriptInterface
    public boolean isWritePermission() {
        boolean isPermission = true;
        // Below API 23, permissions are granted at install time, so the method reports true
        // without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkResult = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            isPermission = checkResult == PackageManager.PERMISSION_GRANTED;
        }
        Logger.info(TAG, "isWritePermission:" + isPermission);
        return isPermission;
    }

    /**
     * 申请读取手机状态权限
     */
    @JavascriptInterface
    public void applyPhonePermission() {
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        ActivityCompat.requestPermissions(mActivity, permissions, 98);
    }

    /**
     * 是否有读取手机状态权限
     */
    @JavascriptInterface
    public boolean isPhonePermission() {
        boolean isPermission = true;
        // Same rule as isWritePermission: below API 23, true without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkResult = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE);
            isPermission = checkResult == PackageManager.PERMISSION_GRANTED;
        }
        Logger.info(TAG, "isPhonePermission:" + isPermission);
        return isPermission;
    }

    /**
     * 顶层包名
     */
    @JavascriptInterface
    public String getTopPackage() {
        // Index 0 of the array from getTopActivityInfo is the package and index 1 the activity;
        // getTopInfo joins the two with a comma, for example "com.a,com.a.Main".
        String topPackage = AppUtils.getTopActivityInfo(mContext)[0];
        Logger.info(TAG, "getTopPackage:" + topPackage);
        return topPackage;
    }

    /**
     * 顶层页面信息
     */
    @JavascriptInterface
    public String getTopInfo() {
        String[] topActivityInfo = AppUtils.getTopActivityInfo(mContext);
        Logger.info(TAG, "getTopInfo:" + topActivityInfo);
        return topActivityInfo[0] + "," + topActivityInfo[1];
    }

    /**
     * 顶层页面信息
     */
    @JavascriptInterface
    public String getTopActivity() {
        String topActivity = AppUtils.getTopActivityInfo(mContext)[1];
        Logger.info(TAG, "getTopActivity:" + topActivity);
        return topActivity;
    }

    /**
     * 获取应用信息
     */
    @JavascriptInterface
    public String getAppInfo(String packageName) {
        String appInfoJson = AppUtils.getPackageInfoJson(mContext, packageName);
        Logger.info(TAG, "getAppInfo:" + appInfoJson);
        return appInfoJson;
    }

    @JavascriptInterface
    public void openH5Task(String taskName, int taskPosition) {
        Logger.info(TAG, "openH5Task title:" + taskName + "   position:" + taskPosition);
        // The URL to open is built from taskPosition by AdUrlBuilder, and taskName becomes the
        // title.
        AsoWebViewActivity.start(mActivity, AdUrlBuilder.buildIndexedConfigUrl(mActivity, taskPosition), taskName);
    }

    @JavascriptInterface
    public void clickTaskItem(String taskId, int taskPosition) {
        Logger.info(TAG, "clickTaskItem2:" + taskId);
        // taskId goes into the slot where start takes a URL, with an empty title.
        AsoWebViewActivity.start(mActivity, taskId, "");
    }

    /**
     * 在新页面打开网页
     */
    @JavascriptInterface
    public void openNewActivity(String url, String title) {
        Logger.info(TAG, "openNewActivity:" + url + "  title:" + title);
        AsoWebViewActivity.start(mActivity, url, title);
    }

    /**
     * 打开站外任务
     */
    @JavascriptInterface
    public void openYyzOutsideTask(String startPage, String taskId, int pageNum, int needScroll, int stayTime, String price, int url_monitor, String title, String taskType, int dialog_switch, String dialog_msg, int bottom_tip_switch, String bottom_tip_msg) {
        // The log shows stayTime times 1000, but the value passed on is unscaled: a stayTime of 30
        // logs 30000 and passes 30.
        Log.i(TAG, "openYyzOutsideTask:" + startPage + "  taskId:" + taskId + "   pageNum:" + pageNum
                + "   needScroll:" + needScroll + "  stayTime:" + stayTime * 1000 + "   price2:" + price + "  url_monito:" + url_monitor
                + "  title:" + title + "  taskType:" + taskType + "  dialog_switch:" + dialog_switch + "  dialog_msg:" + dialog_msg
                + "  bottom_tip_switch:" + bottom_tip_switch + "  bottom_tip_msg:" + bottom_tip_msg);
        // In the 13-argument form, title fills both the description slot and the final title slot
        // of startAsoWebView.
        mCpaWebModel.startAsoWebView(startPage, taskId, pageNum, needScroll, stayTime, price, url_monitor, title, taskType, dialog_switch, dialog_msg, bottom_tip_switch, bottom_tip_msg, title);
    }
    /**
     * 打开站外任务
     */
    @JavascriptInterface
    public void openYyzOutsideTask(String startPage, String taskId, int pageNum, int needScroll, int stayTime, String price, int url_monitor, String desc, String taskType, int dialog_switch, String dialog_msg, int bottom_tip_switch, String bottom_tip_msg, String title) {
        Log.i(TAG, "openYyzOutsideTask:" + startPage + "  taskId:" + taskId + "   pageNum:" + pageNum
                + "   needScroll:" + needScroll + "  stayTime:" + stayTime * 1000 + "   price2:" + price + "  url_monito:" + url_monitor
                + "  title:" + title + "  desc:" + desc + "  taskType:" + taskType + "  dialog_switch:" + dialog_switch + "  dialog_msg:" + dialog_msg
                + "  bottom_tip_switch:" + bottom_tip_switch + "  bottom_tip_msg:" + bottom_tip_msg + "  title:" + title);
        // The 14-argument form passes desc and title separately, so the page can show a
        // description that differs from the title.
        mCpaWebModel.startAsoWebView(startPage, taskId, pageNum, needScroll, stayTime, price, url_monitor, desc, taskType, dialog_switch, dialog_msg, bottom_tip_switch, bottom_tip_msg, title);
    }

    /**
     * 设置页面标题
     */
    @JavascriptInterface
    public void setPageTitle(String title) {
        Logger.info(TAG, "setPageTitle:" + title);
        if (titleBar != null) {
            titleBar.setTitleText(title);
        }
    }

    /**
     * 设置webview字体大小
     */
    @JavascriptInterface
    public void setWebViewTextZoom(int textZoom) {
        Logger.info(TAG, "setWebViewTextZoom:" + textZoom);
        // Text zoom is a percentage, where 100 is normal size and 150 is one and a half times.
        mWebView.getSettings().setTextZoom(textZoom);
    }

    /**
     * 设置提示是否显示
     */
    @JavascriptInterface
    public void showTips(boolean isTipShow) {
        if (titleBar != null) {
            titleBar.setTipVisible(isTipShow ? View.VISIBLE : View.GONE);
        }
    }

    public RewardVideoAdController getToutiaoAdModel() {
        return toutiaoAdModel;
    }

    /**
     * 判断应用是否有使用记录权限
     */
    @JavascriptInterface
    public boolean isUsageAccessPermission() {
        boolean isPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, this reports true when the device has no usage access settings
            // screen or the permission is already granted; below API 21 it is always true.
            isPermission = !AppUtils.hasUsageAccessSettings(mContext) || AppUtils.hasUsageStatsPermission(mContext);
        }
        Logger.info(TAG, "isUsageAccessPermission:" + isPermission);
        return isPermission;
    }

    /**
     * 跳转应用使用记录权限设置界面
     */
    @JavascriptInterface
    public void applyUsagePermission() {
        AppUtils.openUsageAccessSettings(mActivity);
    }

    @JavascriptInterface
    public void finishPage() {
        // Finishes the host Activity, ending the page that made the call.
        mActivity.finish();
    }

    @JavascriptInterface
    public boolean isSdkInited() {
        Logger.info(TAG, "isSdkInited:" + AdManager.getInstance(mContext).initialized);
        // Reads the singleton's initialized field directly, with no initialization triggered.
        return AdManager.getInstance(mContext).initialized;
    }
}

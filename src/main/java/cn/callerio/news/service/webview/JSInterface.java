/*
 * Lets JavaScript in a WebView page query and launch installed apps, download an APK, and show a
 * reward video ad. The page calls the @JavascriptInterface methods, which WebView runs on a thread
 * other than the main one. So each method hands view and UI work to mWebView.post or
 * RunUtils.runByMainThread. Results reach the page only by loading a "javascript:" URL into
 * mWebView, except openAPP, which also returns an int. Every such URL is also passed to
 * SensorsDataAutoTrackHelper.loadUrl2. All methods share the activity and WebView given to the
 * constructor.
 */
package cn.callerio.news.service.webview;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.callerio.news.model.CommonAdModel;
import cn.callerio.news.model.SpreadApp;
import cn.callerio.news.service.download.DownManager;
import cn.callerio.news.third.ad.reward.VideoHelper;
import cn.callerio.news.third.xiaoman.ActiveVideoData;
import cn.callerio.news.third.xiaoman.XiaoManData;
import cn.callerio.news.utils.AppUtil;
import cn.callerio.news.utils.JsonUtils;
import cn.callerio.news.utils.PackageUtils;
import cn.callerio.news.utils.ToastUtils;

import com.component.common.utils.Logcat;
import com.component.common.utils.RunUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：用于网页与Activity数据传输的JS协议
 */
public final class JSInterface {

    /**
     * Receives every posted Runnable and every "javascript:" callback URL; it is public, so
     * whatever value it holds when a Runnable runs is the one used.
     */
    public WebView mWebView;
    /**
     * Context for package checks, app launch, APK download and ad display; installAPP's Runnable
     * and openAPP check it for null before use.
     */
    public Activity activity;

    public JSInterface(Activity acticity, WebView wv) {
        this.activity = acticity;
        mWebView = wv;
    }

    /**
     * Calls the page function named by data.callback with one JSON object holding playState,
     * requestId, osType fixed at 1 and app_version. For example, callback "onReward" gives
     * "javascript:onReward({...})", with keys in HashMap order.
     */
    private void getXiaoManReward(XiaoManData data, ActiveVideoData videoData, boolean playState) {
        Map<String, Object> hashMap = new HashMap();
        hashMap.put("playState", playState);
        hashMap.put("requestId", videoData.requestId);
        hashMap.put("osType", 1);
        hashMap.put("app_version", PackageUtils.getAppVersoin());
        String jsonString = JsonUtils.toJson(hashMap);
        String url = String.format("javascript:%s(%s)", data.callback, jsonString);
        // loadUrl must run on the WebView's thread, and this can be reached from an ad callback,
        // so the call is posted.
        mWebView.post(() -> {
            mWebView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
        });
    }


    /**
     * 检测是否安装App
     */
    @JavascriptInterface
    public void checkInstall(final String name) {
        // Answers asynchronously by calling the page's CheckInstall_Return with 1 or 0. If the
        // check throws, the trace is printed and the page gets no callback at all.
        try {
            if (AppUtil.isApkInstalled(activity, name)) {
                //已经安装
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The field is read again when the Runnable runs, not when it was posted.
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:CheckInstall_Return(1)");
                            SensorsDataAutoTrackHelper.loadUrl2(mWebView,"javascript:CheckInstall_Return(1)");
                        }
                    }
                });

            } else {
                //没有安装
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:CheckInstall_Return(0)");
                            SensorsDataAutoTrackHelper.loadUrl2(mWebView,"javascript:CheckInstall_Return(0)");
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载并安装App
     */
    @JavascriptInterface
    public void installAPP(final String url, final String name) {
        try {
            // A null or empty url stops here with a toast, even when the app is already installed.
            if (TextUtils.isEmpty(url)) {
                ToastUtils.toast("下载地址错误");
                return;
            }
            // An installed app is launched straight away on the calling thread, with no download.
            if (AppUtil.isApkInstalled(activity, name)) {
                //App已经安装
                AppUtil.startAppByPackageName(activity, name);
            } else {
                //App未安装，开始下载
                mWebView.post(() -> {
                    if (this.activity != null) {
                        Logcat.t("AppUtil.getUrlName").logFormat("run: %s", url);
                        // The id is url.hashCode(), so the same URL always gives the same id.
                        SpreadApp spreadApp = new SpreadApp(AppUtil.getUrlName(url), url);
                        spreadApp.id = url.hashCode();
                        DownManager.downApkFile(this.activity, spreadApp);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 打开App
     *
     * @return 1代表已安装，0代表未安装或出错
     */
    @JavascriptInterface
    public int openAPP(final String packageName) {
        // The launch is posted before the install check, so it is attempted whatever the check
        // returns. The returned 1 or 0 comes from the synchronous check, and any exception gives
        // 0.
        try {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (activity != null) {
                        AppUtil.startAppByPackageName(activity, packageName);
                    }
                }
            });
            if (AppUtil.isApkInstalled(activity, packageName)) {
                return 1;
            } else {
                return 0;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * Only method "showAd" is acted on; unparsable JSON, an empty method or any other method is
     * ignored without a reply.
     */
    @JavascriptInterface
    public void showInterface(String json) {
        Logcat.t("jdoe").log("JSInterface showInterface json : " + json);
        XiaoManData data = JsonUtils.fromJson(json, XiaoManData.class);
        if (data != null && !TextUtils.isEmpty(data.method)) {
            if ("showAd".equals(data.method)) {
                ActiveVideoData videoData = JsonUtils.fromJson(data.params,
                        ActiveVideoData.class);
                // If params does not parse, no ad is shown and the page is never called back.
                if (videoData == null) {
                    return;
                }
                // The ad is built and shown on the main thread. adType 1 selects "touitiao" and
                // any other value, for example 2, selects "gdt".
                RunUtils.runByMainThread(() -> {
                    CommonAdModel adInfo = new CommonAdModel();
                    adInfo.app_id = "";
                    adInfo.position_id = videoData.pid;
                    adInfo.ad_type = 1 == videoData.adType ? "touitiao" : "gdt";
                    adInfo.ad_weight = 10;
                    adInfo.ad_show_type = 1;
                    // Init and show use the same key "xiao_man". The first callback reports
                    // playState true to the page and the second reports false, each through
                    // getXiaoManReward.
                    VideoHelper.get()
                            .init("xiao_man", adInfo)
                            .showAd(activity, "xiao_man", () ->
                                    getXiaoManReward(data, videoData, true)
                                    , () -> getXiaoManReward(data, videoData, false));
                });
            }
        }
    }


}

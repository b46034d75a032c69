/*
 * Starts the CSJ, GDT and KS advertising SDKs from an app id and provides the CSJ ad manager that
 * SplashAdManager uses to create its loader. Each init method does nothing for an empty app id,
 * and any exception is only printed as a stack trace, so a failed start shows up only in the log.
 * The debug and notification switches for CSJ and KS follow AdManager.initFlag, and CSJ is started
 * asynchronously on the main thread.
 */
package app.ad.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTADManager;

import ad.sdk.model.AdManager;
import ad.monitor.report.AppUtils;

/**
 * 广告SDK初始化工具类
 */
public class AdSdkInitializer {
    public static String csjPlatform="CSJ"; //穿山甲
    public static String gdtPlatform="GDT"; //广点通
    public static String gdtSdkName="GDT";
    public static String ksSdkName="KS";
    public static String csjSdkName="CSJ";
    public static String ksPlatform="KS"; //快手

    public static void initGdt(Context context, String appId) {
        try {
            // After GDT has started, repeat calls are skipped by the isInitialized check.
            if (!TextUtils.isEmpty(appId) && !GDTADManager.getInstance().isInitialized()) {
                GDTADManager.getInstance().initWith(context, appId);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void initKs(Context context, String appId) {
        try {
            if(!TextUtils.isEmpty(appId)){
                // KS has no already-initialized check here, so each call with a non-empty id
                // builds a new config and calls KsAdSDK.init again; the app label from AppUtils is
                // sent as the app name.
                final String appName = AppUtils.getAppLabel(context);
                SdkConfig config = new SdkConfig.Builder()
                        .appId(appId)
                        .appName(appName)
                        .showNotification(AdManager.initFlag) //是否展示下载通知
                        .debug(AdManager.initFlag) // 是否开启sdk的log打印
                        .build();
                KsAdSDK.init(context, config);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void initCsj(final Context context, final String appId) {
        try {
            // isInitSuccess is checked on the calling thread, but init runs later on the main
            // looper, so callers cannot expect CSJ to be ready when this method returns.
            if (!TextUtils.isEmpty(appId) && !TTAdSdk.isInitSuccess()) {
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        TTAdSdk.init(context, csjConfig(appId), null);
                        Log.e("dev2","TTAdSdk.getAdManager().getSDKVersion():"+TTAdSdk.getAdManager().getSDKVersion());
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 只初始化穿山甲SDK
     */
    public static void initAllSdks(Context context,String appId){
        initCsj(context, appId);
    }

    /**
     * 获取穿山甲广告管理器
     */
    public static TTAdManager getCsjAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * 穿山甲SDK初始化配置
     *
     * @param appId 穿山甲appId
     */
    public static TTAdConfig csjConfig(String appId) {
        // Video plays in a TextureView instead of a SurfaceView, download notifications are
        // allowed, multi-process use is on, and debug follows AdManager.initFlag.
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .allowShowNotify(true) //是否允许sdk展示通知栏提示,若设置为false则会导致通知栏不显示下载进度
                .debug(AdManager.initFlag)
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(true)//是否支持多进程，true支持，false不支持，默认false
                .needClearTaskReset()
                .build();
    }

}

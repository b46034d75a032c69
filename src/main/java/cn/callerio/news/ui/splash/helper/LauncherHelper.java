/*
 * Starts the app's third-party SDKs and startup requests in groups, and times most groups in
 * milliseconds and logs the result. The group methods take a flag: when it is true they return
 * early unless the stored user-agreement flag is set, and when it is false they run regardless.
 * initServiceByAfterShowPermissionDialog runs every group with the flag false, the main-thread
 * group directly and the other four as separate IO-thread tasks, so those four have no fixed order
 * among themselves. initZqService also reaches SplashDataHelper.init, which sends the startup
 * requests. initialMob and initLottieListener overwrite static fields inside library classes by
 * reflection, and if reflection fails they only log it and carry on.
 */
package cn.callerio.news.ui.splash.helper;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.callerio.news.MyApp;
import cn.callerio.news.config.AppCons;
import cn.callerio.news.helper.ReplaceExecutorHelperKt;
import cn.callerio.news.mob.statistics.bean.StatisticsMediaClick;
import cn.callerio.news.mob.statistics.bean.StatisticsMediaShow;
import cn.callerio.news.network.api.ApiService;
import cn.callerio.news.push.YouthPushManager;
import cn.callerio.news.service.point.sensors.SensorsUtils;
import cn.callerio.news.service.point.xlhd.LDTracking;
import cn.callerio.news.service.point.xlhd.UnionTracking;
import cn.callerio.news.third.jpush.ZQJPushClient;
import cn.callerio.news.third.xw.XWanManager;
import cn.callerio.news.ui.homearticle.HomeActivity;
import cn.callerio.news.ui.homearticle.articledetail.local.ArticleRescouresHelper;
import cn.callerio.news.utils.DeviceInfoUtils;
import cn.callerio.news.utils.ShuMeiUtils;
import cn.callerio.news.utils.X5WebManager;

import com.airbnb.lottie.LottieAnimationView;
import com.component.common.base.BaseApplication;
import com.component.common.core.control.preference.preference.PrefernceUtils;
import com.component.common.utils.Logcat;
import com.component.common.utils.RunUtils;
import com.meishu.sdk.core.utils.HttpUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.youth.mob.YouthMob;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import app.ad.slot.core.MobSdkConfig;
import app.stats.report.StatisticsReporter;
import app.wifi.callback.WifiCallback;
import app.error.AdDataHolder;
import com.liulishuo.filedownloader.FileDownloader;
import app.common.base.utils.EmuiUtils;
import com.blankj.utilcode.util.ProcessUtils;
import app.common.base.utils.ThreadExecutors;
import app.util.MobLog;

public class LauncherHelper {

    public static final String TAG = "LauncherHelper";
    public static volatile boolean isInitTrack;

    public static void preInitUmengService() {
        // Runs only the Umeng pre-initialisation with the channel; the full init with the app
        // secret happens later in initUmengService.
        UMConfigure.preInit(BaseApplication.getAppContext(), "YOUR_UMENG_APP_KEY", MyApp.getChannel());
    }

    public static void initMainThreadService(boolean is_agreement) {
        // With is_agreement false the agreement check is skipped, which is how
        // initServiceByAfterShowPermissionDialog forces this group to run. WifiCallback and
        // permission-based device info are set up first, then sensors with LDTracking::startInit
        // as callback, Umeng, the ad SDK through initialMob(true) and FileDownloader.
        if (is_agreement && !isPassUserAgreement()) {
            return;
        }
        WifiCallback.getInstance().init(BaseApplication.mContext);
        DeviceInfoUtils.initPermissionDeviceInfo(BaseApplication.getAppContext());
        long startTime = System.currentTimeMillis();
        SensorsUtils.init(BaseApplication.getAppContext(), LDTracking::startInit);
        initUmengService();
        initialMob(true);
        FileDownloader.init(com.component.common.base.BaseApplication.getApplication());
        // Elapsed milliseconds cover sensors, Umeng, the ad SDK and FileDownloader; the
        // WifiCallback and device-info steps before startTime are not counted.
        long spanTime = System.currentTimeMillis() - startTime;
        Logcat.t("lm").d("initMainThreadService 33--> " + spanTime);
    }

    /**
     * 初始化友盟服务
     */
    public static void initUmengService() {
        try {
            String processName = ProcessUtils.getCurrentProcessName();
            // Umeng is initialised only in the main process or in a process whose name ends with
            // ":channel"; other processes skip it. A null process name leaves only the
            // main-process test.
            if (ProcessUtils.isMainProcess()
                    || (processName != null && processName.endsWith(":channel"))) {
                UMConfigure.setLogEnabled(MyApp.isDebug());
                // Sessions continue across gaps of up to 60,000 ms (1000 * 60L).
                MobclickAgent.setSessionContinueMillis(1000 * 60L);
                UMConfigure.init(BaseApplication.getAppContext(),
                        "YOUR_UMENG_APP_KEY",
                        MyApp.getChannel(),
                        UMConfigure.DEVICE_TYPE_PHONE,
                        AppCons.UMENG_APP_SECRET);
            }
        } catch (Exception e) {
            // Any exception from the process lookup or the init is logged and swallowed, so
            // startup carries on.
            Logcat.t("init").e("initUmengCommon -->" + e.getMessage());
        }
    }

    /**
     * isInitAction is unboxed, so it must not be null. With true the full configured path runs;
     * with false YouthMob is initialised with the application alone.
     */
    public static void initialMob(Boolean isInitAction) {
        if (isInitAction) {
            // The HTTP clients are swapped only when this config value is exactly 1 and the device
            // runs EMUI.
            if (AppConfigHelper.getConfig().getHuawei_control_thread_process() == 1) {
                if (EmuiUtils.isEmui()) {
                    ConnectionPool mConnectionPool = ApiService.Companion.getConnectionPool();
                    // Both clients reuse ApiService's connection pool and dispatch on the shared
                    // ThreadExecutors executor. The ad client times out after 3 s on connect and
                    // read, and the general client after 30 s.
                    OkHttpClient adClient = new OkHttpClient.Builder().connectionPool(mConnectionPool).dispatcher(new Dispatcher(ThreadExecutors.getExecutor())).connectTimeout(3, TimeUnit.SECONDS)
                            .readTimeout(3, TimeUnit.SECONDS).build();

                    final OkHttpClient client = new OkHttpClient.Builder().connectionPool(mConnectionPool).dispatcher(new Dispatcher(ThreadExecutors.getExecutor())).connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS).build();
                    try {
                        //反射修改 adClient
                        Class clzz = HttpUtil.class;
                        // set(null, …) writes a static field. If adClient is missing, neither
                        // field is replaced; if only client is missing, adClient stays replaced.
                        // Either way the failure is just logged.
                        Field field = clzz.getDeclaredField("adClient");
                        field.setAccessible(true);
                        field.set(null, adClient);
                        Logcat.d(TAG, "initializer: meishu adClient 修改成功");

                        field = clzz.getDeclaredField("client");
                        field.setAccessible(true);
                        field.set(null, client);
                        Logcat.d(TAG, "initializer: meishu client 修改成功");

                    } catch (Exception e) {
                        Logcat.d(TAG, "initializer: meishu client 修改失败", e);

                    }
                }
            }

            // The executor replacements and the config building run on an IO thread in this order,
            // and only after them is the YouthMob initial call posted back to the main thread.
            RunUtils.runByIOThread(() -> {
                ReplaceExecutorHelperKt.replaceMeiShu();
                ReplaceExecutorHelperKt.replaceCSJ();
                ReplaceExecutorHelperKt.replaceDownLoadFileService();
                ReplaceExecutorHelperKt.replaceGDTSDK();
                MobLog.INSTANCE.debug(TAG, "InitialMob: " + DeviceInfoUtils.DEVICE_OAID);
                MobSdkConfig mConfig = new MobSdkConfig(com.component.common.base.BaseApplication.getApplication());
                mConfig.setDebugEnabled(MyApp.isDebug());
                mConfig.setVendorKey(DeviceInfoUtils.DEVICE_OAID);
                mConfig.setPlatformKey(DeviceInfoUtils.DEVICE_IMEI);
                //传csj 广告appid
                if (!TextUtils.isEmpty(AppConfigHelper.geAdConfig().getCsj_appid_830())) {
                    mConfig.setDeviceModel(AppConfigHelper.geAdConfig().getCsj_appid_830());
                }
                //传bao 广告appid
                if (!TextUtils.isEmpty(AppConfigHelper.geAdConfig().getBqt_appid())) {
                    mConfig.setCustomData(AppConfigHelper.geAdConfig().getBqt_appid());
                }
                if (!TextUtils.isEmpty(AppConfigHelper.geAdConfig().getYlh_appid())) {
                    mConfig.setAdvertisingId(AppConfigHelper.geAdConfig().getYlh_appid());
                }
                if (!TextUtils.isEmpty(AppConfigHelper.geAdConfig().getMs_appid())) {
                    mConfig.setUserToken(AppConfigHelper.geAdConfig().getMs_appid());
                }
                if (!TextUtils.isEmpty(AppConfigHelper.geAdConfig().getKs_appid())) {
                    mConfig.setChannelId(AppConfigHelper.geAdConfig().getKs_appid());
                }
                int[] supportedSizes;
                // With the download-confirm setting on, the supported-sizes array is empty;
                // otherwise it holds the single value 4.
                if (AppConfigHelper.loadShowDownloadConfirm()) {
                    supportedSizes = new int[0];
                } else {
                    supportedSizes = new int[]{4};
                }
                mConfig.setPersonalizedAdEnabled(AppConfigHelper.loadAllowUseDevicePrivacyParams());
                mConfig.setTrackingEnabled(AppConfigHelper.loadDelayedShowSplashClose());
                mConfig.setSupportedSizes(supportedSizes);
                // The reporter forwards only "show" and "click" events, as StatisticsMediaShow and
                // StatisticsMediaClick, to SensorsUtils; any other event name is dropped.
                RunUtils.runByMainThread(() -> YouthMob.INSTANCE.initial(com.component.common.base.BaseApplication.getApplication(), mConfig, new StatisticsReporter() {
                    @Override
                    public void reportStatisticsEvent(@NotNull String s, @NotNull HashMap<String, String> hashMap) {
                        if ("show".equals(s)) {
                            SensorsUtils.track(new StatisticsMediaShow(hashMap));
                        } else if ("click".equals(s)) {
                            SensorsUtils.track(new StatisticsMediaClick(hashMap));
                        }
                    }
                }));
            });
        } else {
            YouthMob.INSTANCE.initial(com.component.common.base.BaseApplication.getApplication());
        }
    }

    public static void initZqService(boolean one) {
        // Uses the same agreement gate as initMainThreadService. Bugly runs first, then
        // UnionTracking.startLuach, then SplashDataHelper.init, which guards itself against a
        // second run.
        if (one && !isPassUserAgreement()) {
            return;
        }
        long startTime = System.currentTimeMillis();
        initBugly(BaseApplication.getAppContext());

        UnionTracking.startLuach();
        SplashDataHelper.init();
        long spanTime = System.currentTimeMillis() - startTime;
        Logcat.t("lm").d("initZqService --> " + spanTime);
    }

    public static void initTracking() {
    }

    public static void initThirdCashService(boolean one) {
        // Uses the same agreement gate; it sets up ZQJPushClient before registering
        // YouthPushManager's push-data event and times both steps.
        if (one && !isPassUserAgreement()) {
            return;
        }
        long startTime = System.currentTimeMillis();

        //初始化极光推送
        ZQJPushClient.getInstance().init(BaseApplication.getAppContext());
        //设置极光推送事件
        YouthPushManager.getInstance().setPushDataEvent();
        long spanTime = System.currentTimeMillis() - startTime;
        Logcat.t("lm").d("initThirdCashService 22--> " + spanTime);
    }

    /**
     * Points LottieAnimationView's static DEFAULT_FAILURE_LISTENER at AdDataHolder's instance by
     * reflection, so failures handed to that default listener reach AdDataHolder. If the field is
     * absent, only the error message is logged.
     */
    public static void initLottieListener() {
        try {
            Class<LottieAnimationView> lottieAnimationViewClass = LottieAnimationView.class;
            Field presenterField = lottieAnimationViewClass.getDeclaredField("DEFAULT_FAILURE_LISTENER");
            presenterField.setAccessible(true);
            presenterField.set(null, AdDataHolder.getInstance());
            Logcat.e(TAG, "lottie replace listener success");
        } catch (Exception e) {
            Logcat.e(TAG, e.getMessage());
        }
    }

    public static void initThirdAdService(boolean one) {
        // Uses the same agreement gate; it initialises ShuMeiUtils, XWanManager and X5WebManager
        // in that order. XWanManager's call casts the app context to Application, so that context
        // must be one.
        if (one && !isPassUserAgreement()) {
            return;
        }
        long startTime = System.currentTimeMillis();
        ShuMeiUtils.init(BaseApplication.getAppContext());
        //初始化新玩广告
        XWanManager.getInstance().init((Application) BaseApplication.getAppContext(), MyApp.isDebug());
        //x5预加载
        X5WebManager.getInstance().init(BaseApplication.getAppContext());
        long spanTime = System.currentTimeMillis() - startTime;
        Logcat.t("lm").d("initThirdAdService  --> " + spanTime);
    }

    public static void initOtherProcessService(boolean one) {
    }

    public static boolean isPassUserAgreement() {
        // Reads the stored boolean under key 0, and gives false when nothing has been stored.
        return PrefernceUtils.getBoolean(0, false);
    }

    public static void initServiceByAfterShowPermissionDialog() {
        // Returns at once when the agreement flag is already stored as passed; otherwise every
        // init group runs with its gate off. The main-thread group runs synchronously on the
        // caller's thread, and the other four are queued as separate IO tasks.
        if (isPassUserAgreement()) {
            return;
        }
        initMainThreadService(false);
        RunUtils.runByIOThread(() -> initZqService(false));
        RunUtils.runByIOThread(() -> initThirdAdService(false));
        RunUtils.runByIOThread(() -> initThirdCashService(false));
        RunUtils.runByIOThread(() -> initOtherProcessService(false));
    }


    /**
     * The Beta flags are configured before Bugly.init is called. With autoInit and
     * autoCheckUpgrade on, the upgrade check is delayed by 1000 ms, and its prompt is limited to
     * HomeActivity.
     */
    public static void initBugly(Context context) {
        //禁用hotfix
        Beta.autoInit = true;
        Beta.autoCheckUpgrade = true;
        Beta.initDelay = 1 * 1000L;
        Beta.enableHotfix = false;
        //指定在哪个activity里面提示更新
        Beta.canShowUpgradeActs.add(HomeActivity.class);
        BuglyStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(MyApp.getChannel());//设置渠道
        strategy.setAppVersion(AppCons.BUGLY_VERSION);      //App的版本
        strategy.setUploadProcess(ProcessUtils.isMainProcess()); // 设置是否上报进程名
        // The user id is attached only when the current user has a non-empty one; if Bugly.init
        // throws, the stack trace is printed and startup continues.
        String user_id = MyApp.getUser().getUserId();
        if (!TextUtils.isEmpty(user_id)) {
            Bugly.setUserId(context, user_id);
        }
        try {
            Bugly.init(context, "YOUR_BUGLY_APP_ID", MyApp.isDebug(), strategy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initArticleDetailResourcce() {
        // Copies the article-detail resources into the cache on an IO thread, so the caller is not
        // blocked.
        RunUtils.runByIOThread(() -> {
            ArticleRescouresHelper.copyArticleDetailResourcceToCache();
        });
    }


}

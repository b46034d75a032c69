/*
 * Process-wide entry point of the task SDK. getInstance lazily builds one AdManager, and the
 * constructor passes the application context to Logger, creates the task launcher and model,
 * starts toasts on the main thread, registers a package install/replace/remove receiver and starts
 * X5 WebView setup. openOrDownload turns an AppTask into a TaskInfo, caches it through
 * TaskCacheManager, then lets the launcher dispatch the task. startTask stores the caller's
 * identifiers in PreferenceStore before asking the model to load tasks, and openAsoWebView opens
 * the task web page for a mode. Callbacks and listeners are plain fields that other classes set
 * and read.
 */
package ad.sdk.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.drabevia.sdk.mduisdk.AsoWebViewActivity;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;

import app.task.model.AppTask;
import ad.sdk.lib.core.url.AdUrlBuilder;
import ad.monitor.report.AppUtils;
import ad.monitor.report.DeviceInfo;
import ad.monitor.report.DownloadApkManager;
import ad.monitor.report.Logger;
import ad.monitor.report.PreferenceStore;
import ad.monitor.report.ToastUtil;

public class AdManager {

    /**
     * Assigned only inside the synchronized block in getInstance; volatile so other threads see a
     * fully built manager once the field is non-null.
     */
    public static volatile AdManager instance;
    public Context appContext;
    public MdAdModel taskLoader;
    public TaskLauncher appOpener;
    public boolean initialized = false;
    public DownloadCallback taskListener;
    public TaskCallback taskCallback = null;
    public AdCallback adCallback = null;
    public AppInstallReceiver packageReceiver; // 应用安装、替换、卸载广播接收器
    public static boolean initFlag = false;

    /**
     * Set by the X5 view-init callback and cleared by disableX5IfNeeded when the system WebView is
     * forced.
     */
    public static boolean x5ViewInited = false;

    public static String SDK_VERSION = "3.3.0.2";

    public static boolean hasInitialized=false;

    /**
     * Static, so the mode last passed to openAsoWebView is shared by every caller and picks the
     * config URL that is opened.
     */
    public static int openMode = 9;

    /**
     * A null context makes the constructor return right after logging, so appContext, appOpener,
     * taskLoader and the receiver are never set.
     */
    public AdManager(Context context) {
        if(context == null) {
            Log.e("AdManager", "AdManager: context == null");
            return;
        }
        appContext = context.getApplicationContext();
        Logger.appContext = appContext;
        appOpener = new TaskLauncher(appContext);
        taskLoader = new MdAdModel();
        // Posted to the main looper, so ToastUtil.init runs on the UI thread even when the manager
        // is built on a worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.init(appContext);
            }
        });

        // Registration goes through appContext, so it has to come after appContext is assigned
        // above.
        registerPackageReceiver();
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Log.e("hyw"," onCoreInitFinished ");
            }

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                Log.e("hyw"," onViewInitFinished is "+isX5Core);
                x5ViewInited = isX5Core;
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(context.getApplicationContext(),  cb);
        // Android 10 及以上且 X5 内核版本低于 45114 时改用系统 WebView
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if(QbSdk.getTbsVersion(context) < 45114) {
                QbSdk.forceSysWebView();
            }
        }

        DeviceInfo.init();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the manager exists, and the
     * inner check stops two threads that both saw null from building two managers. The context of
     * the first call is the one kept; later contexts are ignored.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The null check stops a second call from registering another receiver. The "package" data
     * scheme is needed because these broadcasts carry a package: URI, and a filter without that
     * scheme would not match them.
     */
    public final void registerPackageReceiver() {
        if (packageReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED); // 安装应用的广播
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED); // 替换应用的广播
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED); // 卸载应用的广播
            filter.addDataScheme("package");

            packageReceiver = new AppInstallReceiver();
            appContext.registerReceiver(packageReceiver, filter);
        }
    }

    public void refresh() {
        flushTasks();
    }

    public void setTaskListener(DownloadCallback listener) {
        taskListener = listener;
    }

    /**
     * While usage access can be granted but is not, this sends the user to that settings screen
     * and stops; with no network it shows a toast and stops. Otherwise it copies the task into a
     * TaskInfo, caches it and dispatches the task, turning any exception into a log line and a
     * toast.
     */
    public void openOrDownload(Activity activity, AppTask task, int qiandao) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && AppUtils.hasUsageAccessSettings(activity)&& !AppUtils.hasUsageStatsPermission(activity)) {
                AppUtils.openUsageAccessSettings(activity);
                return;
            }
            if(!DeviceInfo.isNetworkAvailable(activity)) {
                ToastUtil.showToast(activity, "网络异常");
                return;
            }
            TaskInfo appInfo = new TaskInfo();
            appInfo.setPackageName(task.getCategory());
            appInfo.setTaskId(task.getAppId());
            int duration = 0;
            // qiandao == 1 takes the duration from getSortOrder, and any other value uses
            // getProgressValue; for example, qiandao 1 with a sort order of 30 gives a duration of
            // 30.
            if(qiandao == 1) { // 签到
                duration = task.getSortOrder();
            } else {
                duration = task.getProgressValue();
            }
            appInfo.setFirstOpen(true);
            appInfo.setDuration(duration);
            // The remark is a comma-separated list, so "a,b" becomes [a, b]. Trailing empty items
            // are dropped by split, and a null or empty remark leaves the activities unset.
            if(!TextUtils.isEmpty(task.getRemark())) {
                String activities[] = task.getRemark().split(",");
                ArrayList<String> alist = new ArrayList<String>();
                for(int i = 0;i < activities.length;i++) {
                    alist.add(activities[i]);
                }
                appInfo.setActivities(alist);
            }
            appInfo.setSignTask(qiandao);
            appInfo.setFrom(task.getEndTime());
            appInfo.setType(task.getAppName());
            appInfo.setName(task.getPackageName());
            appInfo.setGuideImg(task.getLastStep());
            appInfo.setButtonName(task.getExtra());
            String downloadUrlValue_ = task.getDownloadUrlValue();
            // Falls back to the icon URL when the download URL value is null or empty; the chosen
            // value feeds both the shown description and the raw description.
            if(TextUtils.isEmpty(downloadUrlValue_)) {
                downloadUrlValue_ = task.getIconUrl();
            }
            appInfo.setDesc("当前体验的任务为：[" + task.getPackageName()+"] "+downloadUrlValue_);
            appInfo.setRawDesc(downloadUrlValue_);
            appInfo.setPrice(task.getRewardText());
            if(TaskCacheManager.getAppInfo() != null && TaskCacheManager.getAppInfo().getPackageName().equals(task.getCategory())) {
            }
            appInfo.setUPrice(""+task.getPrice());
            appInfo.setExdw(task.getBannerUrl());
            appInfo.setPriceAll(task.getRedirectUrl());

            // Saved before dispatch, so the cache already holds this TaskInfo when appOpener runs.
            TaskCacheManager.saveAppInfo(activity, appInfo);
            appOpener.dispatch(activity, task);
        } catch (Exception e) {
            Logger.error("hyw", "openOrDownLoadApps install Exception:" + e.getMessage());
            ToastUtil.showToast(appContext, "任务不支持当前设备:" + e.getMessage());
        }
    }

    public void setAdCallback(AdCallback tcb) {
        adCallback = tcb;
    }

    public void setBooleanPref(boolean v) {
        PreferenceStore.getInstance(appContext).putBoolean(ConfigKeys.mdtecTitlebarGone, v);
    }

    public void setStringPref(String v) {
        PreferenceStore.getInstance(appContext).putSecureString(ConfigKeys.metecEntranceTitle, v);
    }

    /**
     * The key is spEnterX5Task with the mode appended. Only a stored 0 forces the system WebView;
     * a missing key reads as 1 and leaves X5 in use.
     */
    public final void disableX5IfNeeded(Context activity,int mMode) {
        if(PreferenceStore.getInstance(activity).getIntWithDefault(ConfigKeys.spEnterX5Task + mMode, 1) == 0) {
            QbSdk.forceSysWebView();
            x5ViewInited = false;
        }
    }

    /**
     * disableX5IfNeeded runs first so the WebView choice is settled before the activity starts.
     * The title is the entrance title stored by setStringPref, or empty if none was stored.
     */
    public void openAsoWebView(Activity activity,int mMode) {
        disableX5IfNeeded(activity,mMode);
        openMode=mMode;
        AsoWebViewActivity.start(activity, AdUrlBuilder.buildIndexedConfigUrl(activity,openMode),
                PreferenceStore.getInstance(activity).getSecureStringWithDefault(ConfigKeys.metecEntranceTitle, ""));
    }

    public boolean isInitialized() {
        return initialized;
    }
    public AdCallback getAdCallback() {
        return adCallback;
    }
    /**
     * Does nothing when the constructor returned early on a null context.
     */
    public void flushTasks() {
        if(appContext != null) DownloadApkManager.getInstance(appContext).clearQueue();
    }

    public void onCoreStateChanged(boolean state_) {

    }

    public DownloadCallback getTaskListener() {
        return taskListener;
    }

    public TaskCallback getTaskCallback() {
        return taskCallback;
    }

    /**
     * All four values are written before taskLoader.init, so the loader can read them from
     * PreferenceStore. An exception from init is printed and not rethrown.
     */
    public void startTask(Context context, String tecAppId,String mdtecWxPubOrBadge, String appKey,String mCmid,final ResultCallback callback) {
        PreferenceStore.getInstance(context).putSecureString(ConfigKeys.appIdKey, tecAppId);
        PreferenceStore.getInstance(context).putSecureString(ConfigKeys.userId, mdtecWxPubOrBadge);
        PreferenceStore.getInstance(context).putSecureString(ConfigKeys.appKey, appKey);
        PreferenceStore.getInstance(context).putSecureString(ConfigKeys.mdtecCmid, mCmid);

        try {
            taskLoader.init(context, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

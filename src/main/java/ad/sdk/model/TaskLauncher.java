package ad.sdk.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import ad.monitor.report.AppUtils;
import ad.monitor.report.DownloadApkManager;
import ad.monitor.report.Logger;
import ad.monitor.report.ToastUtil;
import app.task.model.AppTask;

/**
 * Starts a CPA task: opens the task's app when it is installed, otherwise downloads it.
 * The task's package name is its category (see AdManager.openOrDownload).
 */
public class TaskLauncher {

    public Context context;

    public TaskLauncher(Context context) {
        this.context = context;
    }

    public void dispatch(Activity activity, AppTask task) {
        String packageName = task.getCategory();
        TaskMonitor.taskEnabled = true;
        if (!TextUtils.isEmpty(packageName) && AppUtils.isAppInstalled(activity, packageName)) {
            Logger.info("TaskLauncher", "open " + packageName);
            AppUtils.launchApp(activity, packageName);
            return;
        }
        String url = task.getDownloadUrlValue();
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(activity, "任务下载地址为空");
            return;
        }
        if (url.endsWith(".apk") || url.contains(".apk?")) {
            DownloadApkManager.getInstance(context).downloadApk(url, task.getAppId(), packageName);
        } else if (url.startsWith("market://")) {
            AppUtils.openMarket(activity, url, packageName);
        } else {
            AppUtils.openUrlInBrowser(activity, url);
        }
    }
}

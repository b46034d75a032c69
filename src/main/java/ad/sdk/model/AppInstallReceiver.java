package ad.sdk.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import ad.monitor.report.AppUtils;
import ad.monitor.report.Logger;

/**
 * Watches installs, replacements and removals of packages. When the app of the current CPA task
 * gets installed, it is reported to the monitor and opened, so the user can start the task.
 */
public class AppInstallReceiver extends BroadcastReceiver {

    /** Status reported when the task's app has been installed. */
    public static final String INSTALL_SUCCESS = "3";

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        String action = intent.getAction();
        Logger.info("AppInstallReceiver", action + " " + packageName);
        TaskInfo taskInfo = TaskCacheManager.getAppInfo();
        if (!packageName.equals(taskInfo.getPackageName())) {
            return;
        }
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            ThreadHelper.execute(new SubmitToServerRunnable(context, taskInfo.getTaskId(), INSTALL_SUCCESS,
                    taskInfo.getFrom(), packageName, taskInfo.getSignTask()));
            TaskMonitor.taskEnabled = true;
            AppUtils.launchApp(context, packageName);
        }
    }
}

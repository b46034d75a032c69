package ad.sdk.model;

import android.content.Context;
import android.text.TextUtils;

import ad.monitor.report.PreferenceStore;

/**
 * Holds the CPA task in progress, in memory and (encrypted) in the SDK preferences, so that a
 * task survives a restart of the process.
 */
public class TaskCacheManager {

    private static final String KEY_TASK_INFO = "mdtec_task_info";

    private static volatile TaskInfo appInfo;

    /** Never null: without a task this is an empty TaskInfo. */
    public static TaskInfo getAppInfo() {
        if (appInfo == null) {
            synchronized (TaskCacheManager.class) {
                if (appInfo == null) {
                    appInfo = load();
                }
            }
        }
        return appInfo;
    }

    public static void saveAppInfo(Context context, TaskInfo info) {
        if (info == null) {
            info = new TaskInfo();
        }
        appInfo = info;
        if (context != null) {
            PreferenceStore.getInstance(context).putSecureString(KEY_TASK_INFO, info.toJson());
        }
    }

    private static TaskInfo load() {
        AdManager manager = AdManager.instance;
        if (manager != null && manager.appContext != null) {
            String json = PreferenceStore.getInstance(manager.appContext).getSecureString(KEY_TASK_INFO);
            if (!TextUtils.isEmpty(json)) {
                return TaskInfo.fromJson(json);
            }
        }
        return new TaskInfo();
    }
}

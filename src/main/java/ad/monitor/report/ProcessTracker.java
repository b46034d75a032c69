package ad.monitor.report;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import ad.sdk.model.AdCallback;
import ad.sdk.model.AdManager;
import ad.sdk.model.ResultCallback;
import ad.sdk.model.SubmitToServerRunnable;
import ad.sdk.model.TaskCacheManager;
import ad.sdk.model.TaskInfo;
import ad.sdk.model.TaskMonitor;
import ad.sdk.model.ThreadHelper;

/**
 * Counts how long the app of the current CPA task stays in the foreground. Once a second it asks
 * which package is on top; while that is the task's app (and TaskMonitor.taskEnabled), the task's
 * time grows. When it reaches the task's duration, the task is recorded as done with the server
 * and the page that started it is told.
 */
public class ProcessTracker {

    /** Status of a finished task in the add-record report. */
    public static final String TASK_FINISHED = "4";

    private static volatile ProcessTracker instance;

    private ScheduledExecutorService scheduler;

    private Context appContext;

    public static ProcessTracker getInstance() {
        if (instance == null) {
            synchronized (ProcessTracker.class) {
                if (instance == null) {
                    instance = new ProcessTracker();
                }
            }
        }
        return instance;
    }

    /** Starts the once-a-second check; a second call does nothing. */
    public synchronized void startTracking(Context context) {
        if (scheduler != null || context == null) {
            return;
        }
        appContext = context.getApplicationContext();
        scheduler = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "mdtec-process-tracker");
                thread.setDaemon(true);
                return thread;
            }
        });
        scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                try {
                    tick();
                } catch (Exception e) {
                    Logger.error("ProcessTracker", "tick " + e.getMessage());
                }
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    public synchronized void stopTracking() {
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    private void tick() {
        final TaskInfo taskInfo = TaskCacheManager.getAppInfo();
        if (!TaskMonitor.taskEnabled || TextUtils.isEmpty(taskInfo.getPackageName()) || taskInfo.isSuccess()) {
            return;
        }
        String top = AppUtils.getTopPackageName(appContext);
        if (!taskInfo.getPackageName().equals(top)) {
            return;
        }
        taskInfo.setTopPkgTime(taskInfo.getTopPkgTime() + 1);
        TaskCacheManager.saveAppInfo(appContext, taskInfo);
        if (taskInfo.isSuccess()) {
            Logger.info("ProcessTracker", "task done: " + taskInfo.getPackageName());
            ThreadHelper.execute(new SubmitToServerRunnable(appContext, taskInfo.getTaskId(), TASK_FINISHED,
                    new ResultCallback() {
                        @Override
                        public void onSuccess(String result) {
                            AdCallback callback = AdManager.getInstance(appContext).getAdCallback();
                            if (callback != null) callback.doTaskSuccess(taskInfo.toJson());
                        }

                        @Override
                        public void onFailure(String error) {
                            AdCallback callback = AdManager.getInstance(appContext).getAdCallback();
                            if (callback != null) callback.doTaskFail(taskInfo.toJson());
                        }
                    }, taskInfo.getSignTask(), taskInfo.getFrom(), taskInfo.getPackageName()));
        }
    }
}

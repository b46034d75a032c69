package com.component.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs work on the main thread or on background threads. The database, point (statistics) and
 * pre-data threads are each one thread, so work posted to one of them runs in order. A failure
 * of background work is logged and does not reach the thread.
 */
public final class RunUtils {

    private static final String TAG = "RunUtils";

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static final ExecutorService DB_EXECUTOR = Executors.newSingleThreadExecutor(factory("run-db"));
    private static final ExecutorService POINT_EXECUTOR = Executors.newSingleThreadExecutor(factory("run-point"));
    private static final ExecutorService PRE_DATA_EXECUTOR = Executors.newSingleThreadExecutor(factory("run-pre-data"));

    private RunUtils() {
    }

    private static ThreadFactory factory(String name) {
        return runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        };
    }

    private static Runnable guarded(Runnable runnable) {
        return () -> {
            try {
                runnable.run();
            } catch (Throwable t) {
                Logcat.t(TAG).e(t, "background task failed");
            }
        };
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs on the main thread: at once when called there, else posted to it.
     */
    public static void run(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (isMainThread()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * Posts to the main thread's queue.
     */
    public static void runByMainThread(Runnable runnable) {
        if (runnable != null) {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * Posts to the main thread's queue after delayMillis milliseconds.
     */
    public static void runByMainThreadDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            MAIN_HANDLER.postDelayed(runnable, delayMillis);
        }
    }

    public static void runByMainThreadDelayed(long delayMillis, Runnable runnable) {
        runByMainThreadDelayed(runnable, delayMillis);
    }

    public static void runByIOThread(Runnable runnable) {
        if (runnable != null) {
            Schedulers.io().scheduleDirect(guarded(runnable));
        }
    }

    public static void runByDbThread(Runnable runnable) {
        if (runnable != null) {
            DB_EXECUTOR.execute(guarded(runnable));
        }
    }

    public static void runByPointThread(Runnable runnable) {
        if (runnable != null) {
            POINT_EXECUTOR.execute(guarded(runnable));
        }
    }

    public static void runByPreDataThread(Runnable runnable) {
        if (runnable != null) {
            PRE_DATA_EXECUTOR.execute(guarded(runnable));
        }
    }

    /**
     * Runs on Rx's single thread after delaySeconds seconds; disposing the result cancels it.
     */
    public static Disposable runByRxSingleDelayedThread(Runnable runnable, long delaySeconds) {
        return Schedulers.single().scheduleDirect(guarded(runnable), delaySeconds, TimeUnit.SECONDS);
    }
}

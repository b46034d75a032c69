package app.common.base.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared, bounded thread pools. On systems that limit how many threads a process may start
 * (EMUI) the app hands these to OkHttp, Glide, RxJava and the ad and download SDKs instead of
 * letting each start its own. Idle threads end after 30 seconds.
 */
public final class ThreadExecutors {

    private static final int CPU_COUNT = Math.max(2, Runtime.getRuntime().availableProcessors());

    private static final ThreadPoolExecutor POOL = newPool("shared", Math.max(8, CPU_COUNT * 2));
    private static final ThreadPoolExecutor IO = newPool("io", Math.max(16, CPU_COUNT * 4));
    private static final ThreadPoolExecutor COMPUTATION = newPool("computation", CPU_COUNT + 1);

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ThreadExecutors() {
    }

    private static ThreadPoolExecutor newPool(String name, int threads) {
        AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = runnable -> {
            Thread thread = new Thread(runnable, "executors-" + name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        ThreadPoolExecutor executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), factory);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /** The shared general-purpose pool (what OkHttp's dispatcher and the SDKs run on). */
    public static ExecutorService getExecutor() {
        return POOL;
    }

    /** The same shared pool, for code that needs a ThreadPoolExecutor. */
    public static ThreadPoolExecutor getPoolExecutor() {
        return POOL;
    }

    /** A pool for blocking I/O. */
    public static ExecutorService getIoExecutor() {
        return IO;
    }

    /** A pool for CPU-bound work, one thread per core plus one. */
    public static ExecutorService getComputationExecutor() {
        return COMPUTATION;
    }

    public static Handler mainThreadHandler() {
        return MAIN_HANDLER;
    }

    /** Posts the runnable to the main thread. */
    public static void post(Runnable runnable) {
        if (runnable != null) {
            MAIN_HANDLER.post(runnable);
        }
    }
}

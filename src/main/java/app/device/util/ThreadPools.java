/*
 * Holds process-wide executors. executeCached hands tasks to a pool that adds threads on demand
 * and reuses idle ones. executeSingle hands tasks to one worker thread, which runs them one at a
 * time in submission order. Both pools are created when the class loads and are never shut down.
 */
package app.device.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池的简单封装
 *
 */
public class ThreadPools {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * For example, 4 processors give a limit of 9 threads.
     */
    public static final int MAX_POOL_SIZE = 2 * CPU_COUNT + 1;
    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        public final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            // Threads are named "BackgroundHandlerThread #1", "#2" and so on from a shared
            // counter, and they run at priority 3, below the normal priority of 5.
            Thread thread = new Thread(runnable, "BackgroundHandlerThread #" + threadCounter.getAndIncrement());
            thread.setPriority(3);
            return thread;
        }
    };
    /**
     * Bounded at 128 waiting tasks.
     */
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(128);

    public static final ExecutorService cachedExecutor;
    public static final ExecutorService singleExecutor;

    static {
        // cpu核心数 最大线程数 超时 超过队列中的最大任务数：丢弃最前面的任务，并添加新来的
        new ThreadPoolExecutor(CPU_COUNT, MAX_POOL_SIZE,
                1, TimeUnit.SECONDS, workQueue, THREAD_FACTORY, new ThreadPoolExecutor.DiscardOldestPolicy());
        // 全局缓存的线程池
        cachedExecutor = Executors.newCachedThreadPool();
        // 创建一个只有1个线程的线程池
        singleExecutor = Executors.newSingleThreadExecutor();
        Executors.newSingleThreadExecutor();
    }

    /**
     * Has no queue limit. Each task runs on an idle thread, or on a new thread when none is free.
     */
    public static void executeCached(Runnable runnable) {
        cachedExecutor.execute(runnable);
    }

    /**
     * Tasks queue without limit behind the single worker, so a slow task delays every task after
     * it.
     */
    public static void executeSingle(Runnable runnable) {
        singleExecutor.execute(runnable);
    }
}

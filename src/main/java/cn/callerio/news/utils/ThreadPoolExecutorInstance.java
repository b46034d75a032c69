package cn.callerio.news.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Dispatcher;

/**
 * One bounded pool shared by network callbacks, logging and Rx work on devices where the app keeps
 * its thread count down (EMUI with huawei_control_thread_process).
 */
public class ThreadPoolExecutorInstance {
    private static volatile ThreadPoolExecutorInstance instance;
    private static volatile Dispatcher emuiDispatcher;

    private final ThreadPoolExecutor executor;
    private final Scheduler schedulers;

    private ThreadPoolExecutorInstance() {
        int cores = Math.max(2, Runtime.getRuntime().availableProcessors());
        executor = new ThreadPoolExecutor(cores, cores * 2, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), new NamedFactory("app-pool"));
        executor.allowCoreThreadTimeOut(true);
        schedulers = Schedulers.from(executor);
    }

    public static ThreadPoolExecutorInstance getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolExecutorInstance.class) {
                if (instance == null) instance = new ThreadPoolExecutorInstance();
            }
        }
        return instance;
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    public Scheduler getSchedulers() {
        return schedulers;
    }

    /** An OkHttp dispatcher running its calls on the shared pool (max 64 requests, 5 per host). */
    public static Dispatcher getEmuiDispatcher() {
        if (emuiDispatcher == null) {
            synchronized (ThreadPoolExecutorInstance.class) {
                if (emuiDispatcher == null) {
                    ExecutorService pool = getInstance().getExecutor();
                    emuiDispatcher = new Dispatcher(pool);
                }
            }
        }
        return emuiDispatcher;
    }

    private static final class NamedFactory implements ThreadFactory {
        private final AtomicInteger count = new AtomicInteger();
        private final String prefix;

        NamedFactory(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, prefix + "-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    }
}

/*
 * Provides one process-wide scheduled thread pool, sized to the processor count, whose threads run
 * at background priority and carry numbered names. Callers reach it through the synchronized lazy
 * getInstance and submit work with execute.
 */
package app.device.util;

import android.os.Process;
import android.util.SparseArray;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class AssistTaskExecutor {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * Shared by every instance, so thread names keep counting up from 1: AssistTask #1, AssistTask
     * #2, and so on.
     */
    public static AtomicInteger threadNumber = new AtomicInteger(1);

    public static AssistTaskExecutor instance;

    public ScheduledExecutorService executor;

    private static SparseArray futures = new SparseArray();

    public AssistTaskExecutor(){
        this.executor = Executors.newScheduledThreadPool(CPU_COUNT, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                // Priority is set inside the new thread's own run, because setThreadPriority
                // changes the priority of the calling thread.
                Runnable r = new Runnable() {
                    public void run() {
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                        runnable.run();
                    }
                };
                return new Thread(r, "AssistTask #" + threadNumber.getAndIncrement());
            }
        });
    }

    public static synchronized AssistTaskExecutor getInstance(){
        if(instance == null)
            instance = new AssistTaskExecutor();
        return instance;
    }

    public void execute(Runnable runnable){
        executor.execute(runnable);
    }

}

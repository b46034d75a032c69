/*
 * Runs a Producer on the AssistTaskExecutor pool and posts its result to the success callback on
 * the main thread. An exception from produce goes to the optional error callback instead.
 */
package app.device.util;

/**
 * 在后台线程执行任务，成功时在主线程回调结果
 */
public class BackgroundTask<T> {

    public Producer<T> producer;

    public BackgroundTask(Producer<T> producer) {
        this.producer = producer;
    }

    public static <T> BackgroundTask<T> of(Producer<T> producer) {
        return new BackgroundTask<>(producer);
    }

    public void execute(final Predicate<T> success) {
        // Without an error callback, an exception from produce is dropped with no notice.
        executeWithError(success, null);
    }

    public void executeWithError(final Predicate<T> success, final Predicate<Exception> error) {
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = producer.produce();
                    ThreadUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            success.test(result);
                        }
                    });
                } catch (Exception e) {
                    // The error callback runs on the background thread, unlike success, which runs
                    // on the main thread.
                    if (error != null) {
                        error.test(e);
                    }
                }
            }
        });

    }

    public interface Producer<T> {
        T produce();
    }

}

/*
 * Sends runnables to the main thread through a Handler on the main looper, or to the shared
 * AssistTaskExecutor pool.
 */
package app.device.util;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;

public class ThreadUtil {
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static Timer timer = new Timer(true);


    public static void runOnMainThread(Runnable runnable) {
        if (mainHandler != null) {
            // post always queues the runnable, even when called on the main thread.
            mainHandler.post(runnable);
        }
    }

    public static void runInBackground(Runnable runnable) {
        AssistTaskExecutor.getInstance().execute(runnable);
    }

}

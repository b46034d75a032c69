/*
 * Keeps the main thread running after uncaught exceptions by running the main Looper inside a
 * catch loop and sorting each caught throwable into ignorable or fatal. init() hands
 * looperException() to RunUtils.runByMainThread. The posted runnable re-enters Looper.loop() each
 * time an exception escapes dispatch, for as long as running stays true. Throwables that
 * ignoreException accepts, by type or message fragment, are reported through CrashReport and
 * UMKit, and the loop resumes. Any other throwable schedules all activities to be finished and the
 * process killed, then is logged and passed to the default uncaught-exception handler.
 */
package cn.callerio.news.utils;

import android.os.Build;
import android.os.DeadObjectException;
import android.os.DeadSystemException;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import cn.callerio.news.service.point.umemg.UMKit;

import com.component.common.utils.ActivityManager;
import com.component.common.utils.Logcat;
import com.component.common.utils.RunUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.TimeoutException;

public class GlobalCrashCapture {

    public String TAG = "CrashCore";
    public static GlobalCrashCapture instance;

    public String cacheDir = "";

    /**
     * 是否运行
     */
    public boolean running = true;


    /**
     * Created on the first call and kept in the static field, so every later call returns the same
     * object.
     */
    public static GlobalCrashCapture instance() {
        if (instance == null)
            instance = new GlobalCrashCapture();
        return instance;
    }

    public void init() {
        RunUtils.runByMainThread(()->looperException());
    }

    //拦截主线程 Looper.loop() 抛出的异常
    private void looperException() {
        // Posting the loop as a message starts it from inside the main Looper's own dispatch. Each
        // nested Looper.loop() call then drains the queue, and a throwing message lands in the
        // catch below instead of unwinding the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            // The while restarts Looper.loop() after each caught throwable, so later messages are
            // still dispatched on the main thread.
            while (running) {
                try {
                    Looper.loop();
                } catch (Throwable throwable) {
                    if (ignoreException(throwable)) {
                        handleIgnoreExceptionException(throwable);
                    } else {
                        // The main thread is passed explicitly so the default handler receives the
                        // thread whose loop threw.
                        handleException(Looper.getMainLooper().getThread(), throwable);
                    }
                }
            }
        });
    }

    /**
     * 上报可忽略的异常
     */
    private void handleIgnoreExceptionException(Throwable throwable) {
        CrashReport.postCatchedException(throwable);
        // A null or empty message skips the UMKit report; the CrashReport report is sent either
        // way.
        if (!TextUtils.isEmpty(throwable.getMessage()))
            UMKit.reportError(throwable.getMessage());
    }

    //系统默认的异常处理器
    public Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * 延迟结束所有页面并杀死进程，再交给默认异常处理器处理
     */
    private void handleException(Thread thread, Throwable throwable) {
        // Finishing the activities and killing the process is scheduled 1000 ms ahead through
        // RunUtils, before the throwable is logged and handed on.
        RunUtils.runByMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityManager.finishActivities();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        },1000);
        Logcat.t(TAG).printError(throwable,"");
        // The default handler is read at each fatal exception rather than cached at init, so
        // whichever handler is installed at that moment receives the throwable. If none is set,
        // only the log and the scheduled kill remain.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * 判断异常是否可以忽略
     */
    public boolean ignoreException(Throwable e) {
        String msg = e.getMessage();
        // On API 24 (N) and later, a DeadSystemException is also ignored. On every version any
        // RemoteException is ignored, including DeadObjectException, as is any message matching a
        // fragment. A null or empty message never matches a fragment.
        boolean ignore = (e instanceof RemoteException)
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && e instanceof DeadSystemException)
                || (msg != null && msg.length() > 0 &&
                        (msg.contains(IgnoreException.WEB_VIEW_IS_NOT_A_DIRECTORY)
                                || msg.contains(IgnoreException.CANNOT_DELIVER_BROADCAST)
                                || msg.contains(IgnoreException.IGNORE_REMOTE_SERVICE_EXCEPTION)
                                || msg.contains(IgnoreException.WINDOW_MANAGER_BAD_TOKEN_EXCEPTION)
                                || msg.contains(IgnoreException.EGL_MAKE_CURRENT_EXCEPTION)
                                || msg.contains(IgnoreException.THREADED_RENDERER_TIMED)
                                || (e instanceof IllegalArgumentException && msg.contains(IgnoreException.LOAD_DESTROYED_ACTIVITY))
                                || (e instanceof SecurityException && msg.contains(IgnoreException.NOT_ALLOWED_TO_START_ACTIVITY_INTENT))
                                || (e instanceof RuntimeException && msg.contains(IgnoreException.UNABLE_TO_START_ACTIVITY))
                                || (e instanceof TimeoutException && msg.contains(IgnoreException.SOUND_POOL_FINALIZE_OUT_AFTER10_SECONDS))
                                || (e instanceof DeadObjectException && msg.contains(IgnoreException.PACKAGE_MANAGER_HAS_DIED))));
        // Each ignored throwable is logged here before the caller reports it and the loop resumes.
        if (ignore) {
            Logcat.e(e, "ignoreException");
        }
        return ignore;
    }

    /**
     * 可忽略异常的消息片段
     */
    public interface IgnoreException {
        /**
         * Each constant is a substring tested with String.contains against the throwable's
         * message. In ignoreException, six of them match on any exception type, while the other
         * five also require a specific exception class.
         */
        String WEB_VIEW_IS_NOT_A_DIRECTORY = "WebView is not a directory";

        String CANNOT_DELIVER_BROADCAST = "can't deliver broadcast";

        String IGNORE_REMOTE_SERVICE_EXCEPTION = "Context.startForegroundService() did not then call Service.startForeground()";

        String WINDOW_MANAGER_BAD_TOKEN_EXCEPTION = "android.view.WindowManager$BadTokenException: Unable to add window";

        String EGL_MAKE_CURRENT_EXCEPTION = "java.lang.IllegalStateException: eglMakeCurrent failed EGL_BAD_ALLOC";

        String LOAD_DESTROYED_ACTIVITY = "You cannot start a load for a destroyed activity";

        String NOT_ALLOWED_TO_START_ACTIVITY_INTENT="Not allowed to start activity Intent";

        String UNABLE_TO_START_ACTIVITY="Unable to start activity ComponentInfo";

        String THREADED_RENDERER_TIMED = "android.view.ThreadedRenderer.finalize() timed ";

        String SOUND_POOL_FINALIZE_OUT_AFTER10_SECONDS="android.media.SoundPool.finalize() timed ";

        String PACKAGE_MANAGER_HAS_DIED = "Package manager has died";
    }

}

/*
 * Runs blocks on a two-thread pool or on the main looper, and prints rather than propagates any
 * exception they throw. The delayed variants post a FutureTask to the main handler and return it,
 * so cancelling it before the delay ends turns the later task.run() into a no-op.
 */
package app.util

import android.os.Handler
import android.os.Looper

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

object ThreadUtils {
    /**
     * All pool threads share this one name.
     */
    val executor: ExecutorService =
        Executors.newFixedThreadPool(2) { r -> Thread(r, "YouthMob-ThreadUtil") }

    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * 切换到子线程运行
     * @param run 代码块
     */
    fun execute(run: () -> Unit) {
        executor.submit {
            try {
                run()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 切换到主线程运行
     * @param run 代码块
     */
    fun runOnUiThread(run: () -> Unit) {
        mainHandler.post {
            try {
                run()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 延迟一段时间后切换到主线程执行
     * @param delayedMillis 延迟时间（单位：ms）
     * @param run 代码块
     */
    fun runOnUiThreadDelayed(delayedMillis: Long, run: () -> Unit): Future<Unit> {
        val task = FutureTask(CallableTask { run() })
        mainHandler.postDelayed({
            task.run()
        }, delayedMillis)
        return task
    }

    /**
     * 延迟一段时间后切换到子线程执行
     * @param delayedMillis 延迟时间（单位：ms）
     * @param run 代码块
     */
    fun submitDelayed(delayedMillis: Long, run: () -> Unit): Future<Unit> {
        // The delay is timed on the main looper, and the block then runs on the pool.
        val task = FutureTask(CallableTask { run() })
        mainHandler.postDelayed({
                                    // Exceptions from run are caught by the FutureTask and surface
                                    // through get(), not through the catch in execute.
                                    this.execute {
            task.run()
        }
        }, delayedMillis)
        return task
    }
}

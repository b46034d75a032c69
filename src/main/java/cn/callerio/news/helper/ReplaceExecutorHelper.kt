/*
 * Swaps the thread pools and HTTP clients held inside several bundled SDKs for the app's own
 * executors, writing their non-public fields by reflection. Each function first checks that the
 * config flag huawei_control_thread_process is non-zero and that the device reports EMUI, and
 * otherwise returns with nothing changed. A field written with a null receiver is static; the
 * others are written on the singleton returned by getImpl or getInstance. Errors inside each try
 * block are logged under TAG and stop only that function's remaining writes.
 */
package cn.callerio.news.helper

import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.utils.ThreadPoolExecutorInstance

import com.component.common.utils.Logcat
import com.meishu.sdk.core.utils.HttpUtil
import com.meishu.sdk.core.utils.LocalThreadPools
import com.qq.e.comm.net.NetworkClientImpl

import java.lang.reflect.Field
import java.util.concurrent.TimeUnit

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient

import com.liulishuo.filedownloader.FileDownloadEventPool
import com.liulishuo.filedownloader.event.DownloadEventPoolImpl
import app.common.base.utils.EmuiUtils
import app.common.base.utils.ThreadExecutors
import com.liulishuo.filedownloader.FileDownloadMessageStation

/**
 * Shared log tag for every replacement function below.
 */
const val TAG = "ThreadHelper"

fun replaceCSJ() {
    // A flag of 0 switches the replacement off; any other value continues only on EMUI devices.
    if (AppConfigHelper.getConfig().huawei_control_thread_process == 0) return
    if (!EmuiUtils.isEmui()) return
    try {
        val hClass: Class<*> = Class.forName("com.bytedance.pangle.download.h")
        val executor: Field = hClass.getDeclaredField("e")
        executor.isAccessible = true
        // A null receiver writes a static field, so the new executor is seen by every user of that
        // class.
        executor[null] = ThreadExecutors.getExecutor()

        val eClass: Class<*> = Class.forName("com.bytedance.pangle.helper.e")
        val executor2: Field = eClass.getDeclaredField("a")
        executor2.isAccessible = true
        executor2[null] = ThreadExecutors.getPoolExecutor()

        val jClass: Class<*> = Class.forName("com.bytedance.pangle.util.j")
        val executor3: Field = jClass.getDeclaredField("d")
        executor3.isAccessible = true
        executor3[null] = ThreadExecutors.getPoolExecutor()
        // Logged only if all three writes succeed; an earlier failure leaves the fields before it
        // already replaced.
        Logcat.t(TAG).i("穿山甲 executor 修改成功")
    } catch (e: Exception) {
        Logcat.t(TAG).e("穿山甲 executor 修改失败", e)
    }
}

fun replaceDownLoadFileService() {
    if (AppConfigHelper.getConfig().huawei_control_thread_process == 0) return
    if (!EmuiUtils.isEmui()) return
    try {
        //  FileDownloadMessageStation block-completed pool
        val downloadService: Field =
            FileDownloadMessageStation::class.java.getDeclaredField("BLOCK_COMPLETED_POOL")
        downloadService.isAccessible = true
        downloadService[FileDownloadMessageStation.getImpl()] =
            ThreadExecutors.getPoolExecutor()

        //  DownloadEventPoolImpl thread pool
        val downloadEventPoolField: Field =
            DownloadEventPoolImpl::class.java.getDeclaredField("threadPool")
        downloadEventPoolField.isAccessible = true
        downloadEventPoolField[FileDownloadEventPool.getImpl()] = ThreadExecutors.getPoolExecutor()
        Logcat.t(TAG).i("filedownloadservice executor 修改成功")
    } catch (e: Exception) {
        Logcat.t(TAG).e("filedownloadservice executor 修改失败", e)
    }
}

fun replaceGDTSDK() {
    if (AppConfigHelper.getConfig().huawei_control_thread_process == 0) return
    if (!EmuiUtils.isEmui()) return
    try {
        //  NetworkClientImpl
        val executor: Field = NetworkClientImpl::class.java.getDeclaredField("b")
        executor.isAccessible = true
        // The cast gives the reflected instance field a concrete NetworkClientImpl receiver.
        executor[NetworkClientImpl.getInstance() as NetworkClientImpl] =
            ThreadExecutors.getPoolExecutor()
        Logcat.t(TAG).i("GDTSDK executor 修改成功")
    } catch (e: Exception) {
        Logcat.t(TAG).e("GDTSDK executor 修改失败", e)
    }
}

fun replaceMeiShu() {
    if (AppConfigHelper.getConfig().huawei_control_thread_process == 0) {
        return
    }
    if (!EmuiUtils.isEmui()) {
        return
    }
    // One pool, keeping up to 5 idle connections for 5 minutes, is shared by both clients built
    // below.
    var connectionPool = ConnectionPool(5, 5, TimeUnit.MINUTES)
    // Only flag value 1 also swaps the pool's static executor; a value of 2, for example, still
    // replaces both clients but leaves it. This step sits outside the try, so a reflection error
    // here reaches the caller.
    if (AppConfigHelper.getConfig().huawei_control_thread_process == 1) {
        val executorField: Field = ConnectionPool::class.java.getDeclaredField("executor")
        executorField.isAccessible = true
        executorField[null] = ThreadExecutors.getPoolExecutor()
    }
    // Ad requests get 3-second connect and read timeouts against 30 seconds for the general
    // client; both use the same EMUI dispatcher.
    val adClient: OkHttpClient = OkHttpClient.Builder()
            .connectionPool(connectionPool)
            .dispatcher(ThreadPoolExecutorInstance.getEmuiDispatcher())
            .connectTimeout(3, TimeUnit.SECONDS)
            .readTimeout(3, TimeUnit.SECONDS)
            .build()
    val client: OkHttpClient = OkHttpClient.Builder()
            .connectionPool(connectionPool)
            .dispatcher(ThreadPoolExecutorInstance.getEmuiDispatcher())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    try {
        //  LocalThreadPools
        val executorField: Field =
            LocalThreadPools.getInstance().javaClass.getDeclaredField("THREAD_POOL_EXECUTOR")
        executorField.isAccessible = true
        executorField[null] = ThreadExecutors.getPoolExecutor()

        //  HttpUtil okhttp
        val adClientField: Field = HttpUtil::class.java.getDeclaredField("adClient")
        adClientField.isAccessible = true
        adClientField[null] = adClient
        Logcat.t(TAG).i("meishu adClient 修改成功")

        val clientField: Field = HttpUtil::class.java.getDeclaredField("client")
        clientField.isAccessible = true
        clientField[null] = client
        Logcat.t(TAG).i("meishu client 修改成功")
    } catch (e: Exception) {
        Logcat.t(TAG).e("meishu client 修改失败", e)
    }
}

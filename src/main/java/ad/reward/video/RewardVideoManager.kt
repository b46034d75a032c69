/*
 * Loads and shows rewarded-video ads for each position key. A single monitor thread takes configs
 * from requestQueue and passes them to loadAd, which runs on a two-thread executor, creates or
 * reuses a MobRewardVideoNew, and caches it in callbackMap under the key. When a load succeeds,
 * onRewardIssued gives the ad to the first queued listener with the same slotId and then calls
 * show. show enforces the click interval, takes the ad out of the cache, and on close updates
 * showCounts, saves it and queues another preload while the limit allows. init must run first so
 * the saved counts are restored and the monitor thread is started.
 */
package ad.reward.video

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Looper
import android.widget.Toast
import app.cache.db.InformationDao
import app.media.bean.PositionConfig
import app.ads.media.core.reward.mob.MobRewardVideoNew
import app.util.MobLog
import app.util.ThreadUtils
import ad.material.slot.SplashConfig
import com.youth.mob.YouthMob
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque

/** PositionConfig keeps its key field private; its getKey() gives the full key. */
private val PositionConfig.key: String? get() = getKey()

@SuppressLint("StaticFieldLeak")
object RewardVideoManager {
    @JvmField // Disable Kotlin getter
    val TAG = RewardVideoManager::class.java.simpleName

    /**
     * 懒加载单例线程池
     */
    val executor: ExecutorService by lazy {
        // Two workers, so at most two loadAd bodies run at the same time; the thread name tags
        // them in logs.
        Executors.newFixedThreadPool(
            2
        ) { runnable: Runnable? ->
            Thread(
                runnable,
                "YouthMob-RewardManager"
            )
        }
    }

    /**
     * 懒加载激励视频广告请求监听线程实例
     */
    val monitor: RewardMonitorThread by lazy {
        // Created lazily but only started by init; calling init a second time would call start
        // again, which Thread rejects with IllegalThreadStateException.
        RewardMonitorThread()
    }

    /**
     * 懒加载激励视频广告缓存Map
     */
    val callbackMap: ConcurrentHashMap<String?, MobRewardVideoNew?> by lazy {
        // Holds one ad per position key from the end of a loadAd task until show removes it; an
        // entry that is present but not yet loaded is reused by the next loadAd.
        ConcurrentHashMap()
    }

    /**
     * 懒加载激励视频广告请求队列
     */
    val requestQueue: LinkedBlockingDeque<PositionConfig?> by lazy {
        // FIFO: enqueuePreload appends with putLast and the monitor takes from the front with
        // pollFirst; the same config can sit in it more than once.
        LinkedBlockingDeque()
    }

    /**
     * 懒加载激励视频广告监听器队列
     */
    val listenerQueue: LinkedBlockingDeque<AdEventListener?> by lazy {
        // Listeners are matched to ads by comparing slotId with the position key.
        LinkedBlockingDeque()
    }

    // Used as the Toast context and to construct new ads; the monitor loop stays idle while this
    // is null or finishing.
    @SuppressLint("StaticFieldLeak")
    var activity: Activity? = null
    // Starting at -1 makes the first show pass the interval check, because the elapsed time is
    // then the whole current epoch time.
    var lastShowTime: Long = -1 // 最后一次播放激励视频广告的时间戳

    // Completed-show counts by position key; restored in init and saved again after each close
    // where the ad was available.
    var showCounts: ConcurrentHashMap<String?, Int> = ConcurrentHashMap() // 统计激励视频广告的展示次数

    /**
     * 点击间隔配置: 单位秒
     */
    var intervalSeconds: Int = 5


    /**
     * 播放激励视频广告
     * @param positionConfig 广告位配置
     * @param listener 广告事件监听
     */
    fun show(positionConfig: PositionConfig, listener: AdEventListener?): Int {
        // Returns 1 when a cached, loaded ad is shown, -1 when throttled by the interval, and 0
        // when there is no loaded ad for the key.
        var rewardVideo: MobRewardVideoNew? = null
        if (callbackMap.containsKey(positionConfig.key)) {
            rewardVideo = callbackMap.get(positionConfig.key)
        }
        if (rewardVideo != null && rewardVideo.isLoaded()) {
            // Example: with intervalSeconds 5 and the last show 2300 ms ago, 2300 < 5000 blocks
            // the show, and the toast reports 5 - 2300/1000 = 3 seconds because of integer
            // division.
            if (System.currentTimeMillis() - lastShowTime < ((intervalSeconds * 1000).toLong())) {
                Toast.makeText(
                    activity,
                    "点击过于频繁，请等待" + ((intervalSeconds - (System.currentTimeMillis() - lastShowTime) / 1000).toInt()) + "秒",
                    Toast.LENGTH_LONG
                ).show()
                return -1
            }

            val finalRewardVideo: MobRewardVideoNew = rewardVideo

            // The cached ad is removed before it is shown. A later loadAd for this key then builds
            // a new MobRewardVideoNew instead of finding this one, which is already loaded.
            callbackMap.remove(positionConfig.key)
            // Runs when the ad view closes: it reports availability to the listener, counts the
            // show, saves the counts and queues a refill.
            rewardVideo.setViewCloseListener({
                if (listener != null) {
                    listener.onComplete(finalRewardVideo.isAvailable())
                }

                if (finalRewardVideo.isAvailable()) {
                    val key = positionConfig.key
                    if (key != null) {
                        // A missing or null count is treated as 0 before it is incremented.
                        if (showCounts.containsKey(key)) {
                            var count = showCounts.get(key)
                            if (count == null) count = 0
                            showCounts.put(key, count + 1)
                        } else {
                            showCounts.put(key, 1)
                        }
                        MobLog.error(
                            TAG, "激励视频广告位(" + key + ")的已展示数量为: " + showCounts[key]
                        )
                        // Saves the whole count map on every counted close, so the counts survive
                        // a restart through init.
                        InformationDao.savePositionsCache(showCounts as Map<String, Int>)
                    }
                }
                // 检查广告位展示次数是否受限
                if (!isShowLimitReached(positionConfig)
                ) {
                    // enqueuePreload checks the limit again, together with the validity and
                    // preload flags.
                    enqueuePreload(positionConfig)
                }
            })
            // onShow fires before show(); a null key is passed as an empty string.
            if (listener != null) {
                var key = positionConfig.key
                if (key == null) key = ""
                listener.onShow(key)
            }
            rewardVideo.show()
            // The interval is measured from the moment show() returns.
            lastShowTime = System.currentTimeMillis()
            val key = positionConfig.key
            if (key != null) {
                // count is the projected total after this show and is not stored; for example, a
                // stored 2 with a limit of 3 gives count 3, which is not below 3, so no delayed
                // preload is scheduled.
                var count = if (showCounts.containsKey(key)) {
                    var showCount = showCounts[key]
                    if (showCount == null) showCount = 0
                    showCount + 1
                } else {
                    1
                }
                MobLog.error(
                    TAG, "激励视频广告位(" + key + ")的已展示数量为: " + showCounts[key]
                )
                // 广告位缓存数为0
                if (positionConfig.positionCacheCount == 0 || // 广告位配置的展示次数小于缓存数
                    count < positionConfig.positionCacheCount
                ) {
                    // A limit of 0 means unlimited; this delayed preload is separate from the one
                    // in the close listener, so one show can queue the same config twice.
                    ThreadUtils.submitDelayed(5000, {
                        enqueuePreload(positionConfig)
                    })
                }
            }
            return 1
        }
        return 0
    }

    fun notifyFailure(key: String?, errorCode: Int, errorMessage: String?) {
        // Without a listener or a usable key there is nobody to notify.
        if (listenerQueue.isEmpty() || key == null || key.isEmpty()) return

        // Only the first matching listener is told about the error, and it stays in the queue.
        val listener: AdEventListener? =
            listenerQueue.firstOrNull { it?.slotId == key }

        if (listener != null) {
            listener.onError(errorCode, errorMessage ?: "")
        }
    }

    fun removeQueuedByKey(key: String?) {
        if (key == null || key.isEmpty()) return
        // Drops every waiting listener for this slot, not just the first one.
        listenerQueue.removeAll { it?.slotId == key }
    }

    /**
     * 判断广告位的已展示广告数量是否达到限制
     */
    fun isShowLimitReached(config: PositionConfig): Boolean {
        // A positionCacheCount of 0 or less means no limit; with a limit of 3, a stored count of 3
        // returns true.
        if (config.positionCacheCount > 0 && (showCounts.get(config.key) ?: 0) >= config.positionCacheCount) {
            return true
        }
        return false
    }

    /**
     * 激励视频广告预加载入队
     */
    fun enqueuePreload(config: PositionConfig) {
        // Queued only when the config is valid, preloading is on (state 1) and the show limit is
        // not reached.
        if (config.isValid() && config.positionPreloadState == 1 && !isShowLimitReached(config)) {
            requestQueue.putLast(config)
            MobLog.error(
                TAG, "批量预加载开启，插入请求队列尾部: "
                        + config.key + " : " + requestQueue.size
            )
            // Wakes the monitor so it drains the queue now instead of waiting for the next wake.
            monitor.wakeUpSafely()
        } else {
            MobLog.error(
                TAG, "广告位未开启预加载或广告位展示次数受限: "
                        + config.key + " : " + config.positionPreloadState
                        + " : " + config.positionCacheCount + " : " + showCounts.get(config.key)
            )
        }
    }

    fun loadAd(positionConfig: PositionConfig) {
        var mobRewardVideo: MobRewardVideoNew? = null
        if (callbackMap.containsKey(positionConfig.key)
        ) {
            mobRewardVideo = callbackMap.get(positionConfig.key)
        }
        // Skips the request when a loaded ad is already cached, so one key never holds two loaded
        // ads.
        if (mobRewardVideo != null && mobRewardVideo.isLoaded()) {
            MobLog.error(
                TAG, "激励视频已缓存，暂时不执行激励视频请求操作!"
            )
            return
        }

        val finalMobRewardVideo = mobRewardVideo
        executor.submit {
            val key = positionConfig.key
            val thread = Thread.currentThread()
            MobLog.debug(
                TAG, "请求激励视频广告: " + key + ", Thread: " + thread.name
            )
            var rewardVideo = finalMobRewardVideo
            val currentActivity = activity
            // A new ad is built only when none is cached and an activity exists; without an
            // activity nothing is loaded or cached.
            if (rewardVideo == null && currentActivity != null) {
                rewardVideo = MobRewardVideoNew(currentActivity, positionConfig)
            }
            if (rewardVideo != null) {
                // The load and error callbacks are registered before load() is called, so a
                // callback that fires during load still reaches them.
                rewardVideo.setViewLoadListener({
                    MobLog.error(
                        TAG,
                        "激励视频广告请求成功: " + positionConfig.key
                    )
                    // A successful load can lead straight to a show if a listener for this slot is
                    // waiting.
                    onRewardIssued(positionConfig)
                })
            }

            if (rewardVideo != null) {
                rewardVideo.setErrorListener { code: Int, message: String ->
                    MobLog.error(
                        TAG,
                        "激励视频广告请求失败: code=$code, message=$message, key=${positionConfig.key}"
                    )
                    // 通知当前监听者
                    notifyFailure(positionConfig.key, code, message)
                }
            }

            // 请求广告
            val config = SplashConfig()
            config.splashShown = false
            rewardVideo?.load(config)

            // The ad is cached after load() is called, whether or not the load has finished.
            if (rewardVideo != null) {
                val focusKey = positionConfig.key
                if (focusKey != null) {
                    callbackMap.put(focusKey, rewardVideo)
                }
            }
        }
    }

    /**
     * 激励视频广告加载成功后，交给对应监听器展示
     */
    fun onRewardIssued(positionConfig: PositionConfig) {
        // A non-empty queue and a non-empty key are needed to match a listener.
        if (listenerQueue.isNotEmpty() &&
            !positionConfig.key.isNullOrEmpty()
        ) {
            // 找出与当前广告对象相关的监听器
            val currentListener: AdEventListener? =
                listenerQueue.firstOrNull {
                    it?.slotId == positionConfig.key
                }
            // 从队列中移除指定监听器
            listenerQueue
                .removeAll { it?.slotId == positionConfig.key }
            // 当前监听器展示激励视频广告
            if (currentListener != null) {
                // show is called after the listeners for this slot are removed from the queue, so
                // each one receives the ad at most once.
                show(positionConfig, currentListener)
            }
        }
    }

    /**
     * 初始化激励视频管理者
     */
    fun init() {
        MobLog.error(TAG, "初始化RewardVideoManager")
        // 从数据库中加载广告位展示次数
        val positions: Map<String, Int>? = InformationDao.getPositionsCache()
        // Entries with empty keys are skipped when the counts are restored.
        if (positions != null && positions.isNotEmpty()) {
            for ((key, value) in positions) {
                if (key.isNotEmpty()) {
                    showCounts.put(key, value)
                }
            }
        }
        if (!showCounts.isEmpty()) {
            for ((key, value) in showCounts) {
                MobLog.error(
                    TAG, "激励视频广告位(" + key + ")的已展示数量为: " + value
                )
            }
        }
        // The monitor is started only after the counts are restored, so limit checks during the
        // first preloads see the saved values.
        monitor.start()
    }

    /**
     * 激励视频广告请求线程
     */
    class RewardMonitorThread : Thread("YouthMob-RewardVideoMonitor") {
        /**
         * Guards both wait/notify and the wakePending flag.
         */
        val lock = Object()
        /**
         * Records a wakeUp that arrives while the thread is busy, so the next wait returns at once
         * instead of missing it.
         */
        private var wakePending = false

        override fun run() {
            while (true) {
                // Requests are held back while there is no usable activity or while the SDK is
                // still initializing or has failed to initialize.
                if (activity != null && activity?.isFinishing() != true && // 广告请求队列
                    !requestQueue.isEmpty() && // 聚合广告平台状态正常
                    !YouthMob.initialingMob && !YouthMob.initialMobFailed
                ) {
                    val positionConfig = requestQueue.pollFirst()
                    val key = positionConfig?.key
                    MobLog.error(
                        TAG, "激励视频广告线程处理广告请求: $key"
                    )
                    if (positionConfig != null && positionConfig.isValid()) {
                        loadAd(positionConfig)
                    }
                    // Goes back to the check without waiting, so the whole queue is drained before
                    // the thread sleeps.
                    continue
                }
                try {
                    synchronized(lock) {
                        // Waits only if no wakeUp is pending, then clears the flag so each wake is
                        // used once.
                        if (!wakePending) (lock as Object).wait()
                        wakePending = false
                    }
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
            }
        }

        /**
         * 唤醒监听线程: 请求激励视频广告
         */
        fun wakeUpSafely() {
            // On the main looper the wake is handed to ThreadUtils.execute, so the main thread
            // does not block on the lock.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ThreadUtils.execute({
                    MobLog.error(
                        TAG, "在主线程唤醒激励视频广告请求，切换到子线程执行"
                    )
                    wakeUp()
                })
            } else {
                wakeUp()
            }
        }

        /**
         * 唤醒监听线程
         */
        fun wakeUp() {
            synchronized(lock) {
                // The flag is set under the lock before notify, so the wake is kept even if the
                // monitor is not waiting at that moment.
                wakePending = true
                lock.notify()
            }
        }
    }
}

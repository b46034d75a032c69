/*
 * Keeps per-slot queues of loaded ad views and refills them from a background monitor thread.
 * Taking a view with pollMaterial, or finding none, pushes the slot into requestQueue: to the head
 * when nothing is cached, to the tail when the cache is only short. The monitor pulls slots from
 * that deque and hands them to requestMaterial, which loads on a three-thread pool and reports
 * back through cacheMaterial and onRequestSuccess or onMaterialRequestFailed. The monitor only
 * takes work while a non-finishing Activity is set and SDK initialization is neither running nor
 * failed, so initialize must start it and insertActivity or setPreLoadActivity must supply that
 * Activity.
 */
package app.material.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Looper
import com.youth.mob.YouthMob
import com.youth.mob.media.MobResult
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import ad.material.AdView
import ad.material.MaterialRequestCallback
import ad.material.slot.SlotConfig
import ad.mob.loader.MaterialLoader
import app.ad.sizes.AdLayoutSizes
import app.util.MobLog
import app.util.ThreadUtils

@SuppressLint("StaticFieldLeak")
object MaterialManager {
    private val TAG = MaterialManager::class.java.simpleName
    private var currentActivity: Activity? = null
    /**
     * Lazy fixed pool whose threads all share one name; each requestMaterial call is one task
     * here, so at most three loader setups run at the same time.
     */
    val executorService: ExecutorService by lazy {
        Executors.newFixedThreadPool(3) { runnable ->
            Thread(runnable, "YouthMob-MaterialManager")
        }
    }
    /**
     * A slot's queue is created on its first cacheMaterial call and is not removed here, so a slot
     * that has been emptied still passes containsKey with a queue of size 0.
     */
    private val materialCaches: ConcurrentHashMap<String, ConcurrentLinkedQueue<AdView>> by lazy { ConcurrentHashMap() } // 缓存池


    /**
     * Nothing here removes duplicates, so the same slot can sit in this deque more than once and
     * be requested once per entry.
     */
    private val requestQueue: LinkedBlockingDeque<SlotConfig> by lazy { LinkedBlockingDeque() } // 请求池队列

    private val checkQueue: CopyOnWriteArraySet<SlotConfig> by lazy { CopyOnWriteArraySet() } // 使用专用集合保存到延缓缓存检查的列表
    /**
     * Decides whether a slot needs loading by comparing cacheCount with slotCacheCount; checkQueue
     * only holds a slot while its check is running, so a second check of the same slot during that
     * time is skipped.
     */
    private fun enqueueForCheck(slot: SlotConfig?) {
        if (slot == null || !slot.isValid()) return
        if (checkQueue.contains(slot)) { // 存在缓存检查列表
            MobLog.error(TAG, "检查缓存队列中包含相关广告位，暂时不检查: " + slot.slotId + " : " + checkQueue.size)
            return
        }
        val result = checkQueue.add(slot) // 做加入缓存检查的操作
        MobLog.error(TAG, "添加广告配置到检查缓存队列: " + slot.slotId + " : " + result + " : " + checkQueue.size)

        val cacheCount = cacheCount(slot.slotId)
        val isHaveEnough = cacheCount >= slot.slotCacheCount // 是否存够数量
        val materialCachesSize = materialCaches[slot.slotId]?.size ?: 0
        MobLog.error(TAG, "检查是否需要请求广告: " + slot.slotId + " : " + !isHaveEnough + " : " + materialCachesSize)
        // With slotCacheCount 3: a count of 0 goes to the head, a count of 2 goes to the tail, and
        // a count of 3 queues nothing.
        if (cacheCount == 0) {
            requestQueue.putFirst(slot) // 优先加入请求队列 : 缓存为空，进入请求优先级高
            MobLog.error(TAG, "缓存数量为0，插入请求队列头部: " + slot.slotId + " : " + requestQueue.size)
            monitor.wakeUp()
        } else if (!isHaveEnough) { // !isHaveEnough: 需要请求
            requestQueue.putLast(slot) // 加入请求队列
            MobLog.error(TAG, "缓存数量不足，插入请求队列尾部: " + slot.slotId + " : " + requestQueue.size)
            monitor.wakeUp()
        }
        checkQueue.remove(slot) // 移除缓存检查列表
        MobLog.error(TAG, "缓存检查完毕，从缓存检查队列移除: " + slot.slotId + " : " + checkQueue.size)
    }
    /**
     * The return value is the queue's offer result, so false comes from null or invalid input.
     */
    fun cacheMaterial(slot: SlotConfig?, material: AdView?) : Boolean {
        if (slot == null || !slot.isValid() || material == null) {
            MobLog.debug(TAG, "广告位信息或广告物料为空，无法插入物料广告")
            return false
        }
        return if (materialCaches.containsKey(slot.slotId)) {
            val insert = materialCaches[slot.slotId]?.offer(material)?: false
            MobLog.debug(TAG, "MaterialCaches包含key : ${slot.slotId} , insert: $insert , count: ${materialCaches[slot.slotId]?.size}")
            insert
        }else {
            val materialCacheList = ConcurrentLinkedQueue<AdView>() // 添加第一个缓存
            val insert = materialCacheList.offer(material)
            materialCaches[slot.slotId] = materialCacheList
            MobLog.debug(TAG, "MaterialCaches不包含key : ${slot.slotId} , insert: $insert , count: ${materialCaches[slot.slotId]?.size}")
            insert
        }
    }

    /**
     * Returns the oldest cached view for the slot. A null result puts the slot at the head of
     * requestQueue and wakes the monitor.
     */
    fun pollMaterial(slot: SlotConfig?) : AdView? {
        if (slot == null || !slot.isValid()) return null
        val material: AdView? = if (materialCaches.containsKey(slot.slotId)) {
            val poll = materialCaches[slot.slotId]?.poll()
            // Re-checks only slots with slotPreloadState set; for example, a slot holding 3 of 3
            // is left with 2 after this poll, so the check appends it to the tail.
            enqueueRequest(slot, false) // 将slot添加到广告配置列表去检查缓存池子的广告物料
            poll
        } else null
        // This runs in addition to the check above, so one call can queue the slot twice.
        if (material == null) {
            requestQueue.putFirst(slot)
            MobLog.error(TAG, "缓存数量为0，直接插入请求队列头部: " + slot.slotId + " : " + requestQueue.size)
            monitor.wakeUp()
        }
        return material
    }

    fun getPreloadActivity(): Activity? = currentActivity

    /**
     * All listeners are told of the failure, then the slot gets one retry: failedCount goes from 0
     * to 1 and the slot is re-checked. A second failure finds 1 and stops; a success in
     * requestMaterial sets it back to 0.
     */
    fun onMaterialRequestFailed(slot: SlotConfig?, errorCode: Int, errorMessage: String) {
        if (slot == null || !slot.isValid()) return
        if (listeners.isNotEmpty())  {
            listeners.forEach { it?.materialRequestFail(errorCode, errorMessage) }
        }
        if (slot.failedCount == 0) {
            slot.failedCount += 1
            enqueueForCheck(slot)    // 失败广告再请求一次
        }
    }

    private val readyMaterials: ConcurrentLinkedQueue<AdView> by lazy { ConcurrentLinkedQueue() }
    fun addReadyMaterial(adView: AdView?) {
        if (adView == null) return
        readyMaterials.offer(adView)
    }

    private val listeners: LinkedBlockingDeque<MaterialRequestCallback> by lazy { LinkedBlockingDeque() }
    /**
     * Newer listeners go to the front, so forEach notifies them before older ones.
     */
    fun addListenerFirst(listener: MaterialRequestCallback?) {
        if (listener == null) return
        listeners.putFirst(listener)
    }

    /**
     * Does the load on executorService. Results are moved to ThreadUtils.execute before they touch
     * the cache or listeners; invalid input or a null activity returns with no callback at all.
     */
    fun requestMaterial(activity: Activity?, slot: SlotConfig?) {
        if (slot == null || !slot.isValid() || activity == null) return

        executorService.submit{
            val currentThread = Thread.currentThread()
            MobLog.debug(TAG, "请求物料广告: ${slot.slotId}, Thread: ${currentThread.name}")
            MaterialLoader(activity, slot.slotInfoList, object: MobResult<AdView> {
                override fun requestSuccess(result: AdView) {
                    ThreadUtils.execute {
                        val currentThread = Thread.currentThread()
                        MobLog.debug(TAG, "请求物料广告结束: 成功: ${slot.slotId}, Thread: ${currentThread.name}")
                        // Resetting on success means the slot gets its single retry again after
                        // any later failure.
                        slot.failedCount = 0
                        cacheMaterial(slot, result)
                        onRequestSuccess(slot)
                    }
                }

                override fun requestError(errorCode: Int, errorMessage: String) {
                    ThreadUtils.execute {
                        val currentThread = Thread.currentThread()
                        MobLog.debug(TAG, "请求物料广告结束: 失败: ${slot.slotId}, Thread: ${currentThread.name}")
                        onMaterialRequestFailed(slot, errorCode, errorMessage)
                    }
                }
            }).load(when {
                // The width passed to load comes from slotFromType; any other type, including an
                // unknown one, uses fullScreenWidth.
                slot.slotFromType == "Material_Article_Feed" -> AdLayoutSizes.screenWidth
                slot.slotFromType == "Material_Lock_Feed" -> AdLayoutSizes.paddedWidth32
                slot.slotFromType == "Material_Single_Ad" -> AdLayoutSizes.paddedWidth24
                else -> AdLayoutSizes.fullScreenWidth  // Default case
            })
        }
    }

    // 强制时直接检查缓存，否则仅预加载状态的广告位才检查
    private fun enqueueRequest(adSlotConfig: SlotConfig, isRequestTrigger: Boolean) {
        if (isRequestTrigger) {
            enqueueForCheck(adSlotConfig)
        } else if (adSlotConfig.slotPreloadState) {
            enqueueForCheck(adSlotConfig)
        }
    }


    /**
     * After listeners get the slotId, preload slots are re-checked, so loading continues one
     * request per success until the target is met. With slotCacheCount 2: the first success leaves
     * 1, which is short, so the slot goes to the tail; the second success leaves 2, so loading
     * stops.
     */
    fun onRequestSuccess(adSlotConfig: SlotConfig?) {
        if (adSlotConfig == null || !adSlotConfig.isValid()) return
        MobLog.debug(TAG, "处理广告请求成功回调: ${adSlotConfig.slotId} : ${listeners.size}")
        if (listeners.isNotEmpty()) {
            listeners.forEach { it?.materialRequestSuccess(adSlotConfig.slotId) }
        }
        enqueueRequest(adSlotConfig, false)
    }

    /**
     * Loads on the calling thread with the caller's callback and skips the cache, queue and
     * monitor; invalid input does nothing and the callback is never called.
     */
    fun loadMaterial(activity: Activity?, slot: SlotConfig?, callback: MobResult<AdView>) {
        if (slot != null && slot.isValid() && activity != null) {
            MaterialLoader(activity, slot.slotInfoList, callback).load(when {
                slot.slotFromType == "Material_Article_Feed" -> AdLayoutSizes.screenWidth
                slot.slotFromType == "Material_Lock_Feed" -> AdLayoutSizes.paddedWidth32
                slot.slotFromType == "Material_Single_Ad" -> AdLayoutSizes.paddedWidth24
                else -> AdLayoutSizes.fullScreenWidth
            })
        }
    }

    fun removeListeners(callbackInfo: String?) {
        if (callbackInfo.isNullOrEmpty()) return
        // Removes every listener whose callbackInfo matches, not just the first one.
        listeners.removeAll { it.callbackInfo == callbackInfo }
    }

    fun cacheCount(slotId: String?) : Int {
        if (slotId.isNullOrEmpty()) return 0
        return if (materialCaches.containsKey(slotId)) {
            materialCaches[slotId]?.size ?: 0
        } else 0
    }

    /**
     * Only valid slots with slotPreloadState set are appended, behind any urgent head entries; one
     * wakeUp covers the whole batch.
     */
    fun preload(adSlotConfigList: List<SlotConfig>?) {
        if (adSlotConfigList.isNullOrEmpty()) return
        adSlotConfigList.forEach {
            if (it.isValid() && it.slotPreloadState) {
                requestQueue.putLast(it)
                MobLog.error(TAG, "批量预加载，暂时插入请求队列尾部: " + it.slotId + " : " + requestQueue.size)
            } else MobLog.error(TAG, "插入预加载队列失败: " + it.slotId + " : " + it.slotPreloadState)
        }
        if (requestQueue.size > 0) monitor.wakeUp()
    }

    private val monitor: MaterialMonitor by lazy { MaterialMonitor() }
    /**
     * A single endless loop: it takes the head slot while the conditions hold, and otherwise
     * blocks on lock until notifyMonitor.
     */
    class MaterialMonitor : Thread("YouthMob-MaterialMonitor") {
        private val lock = Object()
        override fun run() {
            while (true) {
                // 核心判断条件
                val activity = currentActivity
                // All four conditions must hold at the same moment; losing any one of them, such
                // as the Activity finishing, sends the loop to the wait branch.
                val shouldProcessQueue = !requestQueue.isEmpty() &&
                        activity != null &&
                        !activity.isFinishing &&
                        !YouthMob.initialingMob &&
                        !YouthMob.initialMobFailed

                if (shouldProcessQueue) {
                    val slotConfig = requestQueue.pollFirst()
                    if (slotConfig != null) {
                        // 进一步验证slotConfig.slotId的有效性
                        val isValidSlot = slotConfig.slotId.isNotEmpty()

                        if (isValidSlot) {
                            requestMaterial(activity, slotConfig)
                        } else requestQueue.putFirst(slotConfig)
                    }
                } else { // Condition failed, wait on the lock
                    try {
                        synchronized(lock) {
                            // The condition is read again under the lock, so a change that
                            // happened after the outer check makes the loop run again instead of
                            // waiting. A null Activity counts as finishing here, and wait has no
                            // timeout, so only a notify ends it.
                            if (requestQueue.isEmpty() ||
                                currentActivity?.isFinishing != false ||
                                YouthMob.initialingMob ||
                                YouthMob.initialMobFailed) {
                                (lock as Object).wait()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        fun wakeUp() {
            // Calls made on the main thread are handed to ThreadUtils, so the main thread does not
            // take the lock itself.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // 在主线程中，切换到子线程执行实际的唤醒操作
                ThreadUtils.execute {
                    MobLog.debug(TAG, "在主线程唤醒物料广告请求，切换到子线程执行")
                    notifyMonitor()
                }
            } else {
                // 在非主线程中，直接执行唤醒操作
                notifyMonitor()
            }
        }
        fun notifyMonitor() {
            // notify wakes the one monitor thread if it is waiting; if it is not waiting, the
            // signal is lost, and it relies on the re-check before wait.
            synchronized(lock) {
                (lock as Object).notify()
            }
        }
    }

    /**
     * Thread.start throws IllegalThreadStateException if called again, so this must run exactly
     * once before queued work is handled.
     */
    fun initialize() {
        MobLog.error(TAG, "初始化MaterialManager")
        monitor.start()
    }
    fun insertActivity(activity: Activity) {
        // The current Activity is replaced only when there is none or it is finishing, and never
        // by one that is already finishing; the monitor is woken either way.
        if (currentActivity == null || currentActivity?.isFinishing == true) {
            if (!activity.isFinishing) {
                currentActivity = activity
            }
        }
        monitor.wakeUp()
        MobLog.error(TAG, "插入预加载使用的Activity: ${activity.localClassName}")
    }
    fun clearActivity() {
        // After this the monitor stops taking work and waits at its next idle pass until a new
        // Activity is set.
        currentActivity = null
    }

    /**
     * The Activity used for preloading, as the activities (MyActivity.insertPreLoadAdActivity) read
     * and set it from Java.
     */
    object AdMaterialFactory {
        @JvmStatic
        fun getPreLoadActivity(): Activity? = currentActivity

        @JvmStatic
        fun setPreLoadActivity(activity: Activity?) {
            // Unlike insertActivity, this assigns without any check, including null or a finishing
            // Activity.
            currentActivity = activity
            // A usable Activity is one of the monitor's conditions for taking work.
            monitor.wakeUp()
        }
    }
}

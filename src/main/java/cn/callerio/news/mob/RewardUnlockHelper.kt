/*
 * Holds the shared state for a reward-ad unlock flow. Ad results become slot configs in
 * sortSlotConfigList. Those are sorted by priority and copied into the concurrent slotConfigList
 * queue, and then RewardUnlockManager is started with this object. audioRewardUnlock shows a
 * cancellable loading dialog and restarts the manager from the last sorted list, but only after a
 * config pass has set lastRequestConfigTime. Success and failure callbacks are nullable listeners
 * that the invoke methods forward to, and release and releaseActivity clear them.
 */
package cn.callerio.news.mob

import android.annotation.SuppressLint
import android.app.Activity
import cn.callerio.news.mob.dialog.LoadingPromptDialog
import cn.callerio.news.model.CommonAdModel
import cn.callerio.news.utils.TransformUtil
import java.util.concurrent.ConcurrentLinkedQueue
import app.util.MobLog
import ad.material.slot.SlotConfig
import ad.material.slot.ThirdSlotInfo

/**
 * Description: 激励解锁帮助类
 */
@SuppressLint("StaticFieldLeak")
object RewardUnlockHelper {

    private val classTarget = RewardUnlockHelper::class.java.simpleName

    /**
     * Rebuilt from sortSlotConfigList before each RewardUnlockManager start; it is cleared first,
     * so entries are never duplicated across starts.
     */
    val slotConfigList: ConcurrentLinkedQueue<SlotConfig> by lazy {
        ConcurrentLinkedQueue<SlotConfig>()
    }

    // 广告解锁失败监听
    var unlockFailListener: (() -> Unit)? = null
    // 广告解锁成功监听
    var unlockSuccessListener: (() -> Unit)? = null

    // 取消标记(加载弹窗点击取消时给予标记)
    var cancelState: Boolean = false

    var currentActivity: Activity? = null

    /**
     * Zero means no config pass has run yet. initialSlotConfigList sets it, and audioRewardUnlock
     * only restarts when it is non-zero.
     */
    private var lastRequestConfigTime: Long = 0

    private var loadingPromptDialog: LoadingPromptDialog? = null

    /**
     * Gets one SlotConfig per handled result. Nothing here clears it between passes; only release
     * does.
     */
    var sortSlotConfigList = ArrayList<SlotConfig>()

    private fun checkModelParamsLawful(commonAdModel: CommonAdModel): Boolean {
        // A model that lacks any of app id, position id or ad type is dropped.
        if (commonAdModel.app_id.isNullOrEmpty() || commonAdModel.position_id.isNullOrEmpty() ||
            commonAdModel.ad_type.isNullOrEmpty()) {
            return false
        }
        return true
    }

    // 处理广告配置结果
    private fun handleSlotConfigResult(type: String, resultList: ArrayList<CommonAdModel>?) {
        // 逻辑概述：先转换位 List<ThirdSlotInfo> ，在根据type和转换后的List生成 SlotConfig对象
        val thirdSlotInfoList = ArrayList<ThirdSlotInfo>()
        // 优先级权重
        var priorityWeightValue = -1

        // 遍历出 ThirdSlotInfo
        resultList?.let {
            // The weight is taken before the validity check, so an invalid model can still raise
            // the priority. For example, weights 3 (invalid) and 2 give 3, and an empty list
            // leaves -1.
            it.forEach { commonAdModel ->
                // 计算优先级别
                priorityWeightValue = priorityWeightValue.coerceAtLeast(commonAdModel.ad_weight)
                if (checkModelParamsLawful(commonAdModel)) {
                    val slotInfoModel = ThirdSlotInfo(
                        thirdAppId = commonAdModel.app_id,
                        thirdSlotId = commonAdModel.position_id,
                        thirdPlatform = TransformUtil.loadSlotPlatform(commonAdModel.ad_type),
                        thirdRequestCount = 1
                    )
                    thirdSlotInfoList.add(slotInfoModel)
                }
            }
        }
        // Nothing is added if no model passed the check or if type is not splash, material or
        // reward.
        if (thirdSlotInfoList.isNotEmpty()) {
            // The third argument is 1 for splash, 2 for reward and 3 for material.
            when(type) {
                "splash" -> {
                    sortSlotConfigList.add(
                        TransformUtil.transformSlotConfig(
                            thirdSlotInfoList,
                            1,
                            1, priorityWeightValue
                        )
                    )
                }
                "material" -> {
                    sortSlotConfigList.add(
                        TransformUtil.transformSlotConfig(
                            thirdSlotInfoList,
                            1,
                            3, priorityWeightValue
                        )
                    )
                }
                "reward" -> {
                    sortSlotConfigList.add(
                        TransformUtil.transformSlotConfig(
                            thirdSlotInfoList,
                            1,
                            2, priorityWeightValue
                        )
                    )
                }
            }
        }
    }

    // 初始化广告配置
    private fun initialSlotConfigList() {
        // 将广告配置按从高到低重新队列
        sortSlotConfigList.sortWith(Comparator<SlotConfig?> { o1, o2 ->
            return@Comparator if ((o1?.slotPriority ?: -1) < (o2?.slotPriority ?: -1)) 1 else -1
        })
        // The sort above puts higher slotPriority first, with a null config counting as -1.
        slotConfigList.clear()
        slotConfigList.addAll(sortSlotConfigList)
        slotConfigList.forEach {
            MobLog.debug(
                classTarget,
                "Type: ${it.slotType}"
            )
        }
        lastRequestConfigTime = System.currentTimeMillis()

        // 未取消 启动激励广告解锁
        if (!cancelState) {
            // Skipped if the loading dialog was cancelled while the configs were being prepared.
            RewardUnlockManager.initialRewardUnlock(this)
        }
    }


    fun audioRewardUnlock(activity: Activity) {
        // Reset so that a cancel from an earlier dialog does not block this run.
        cancelState = false
        currentActivity = activity
        loadingPromptDialog = LoadingPromptDialog(excuteActivity = activity, loadingText = "正在加载中...")
        // The cancel listener only sets the flag, and initialSlotConfigList checks that flag.
        loadingPromptDialog?.setCancelListener {
            cancelState = true
        }

        loadingPromptDialog?.show()

        // 配置广告
        if (lastRequestConfigTime != 0L) {
            // Reuses the last sorted configs. Before any config pass, this branch is skipped and
            // only the dialog is shown.
            slotConfigList.clear()
            slotConfigList.addAll(sortSlotConfigList)
            // 启动激励广告解锁
            RewardUnlockManager.initialRewardUnlock(this)
        }

    }

    fun invokeFailListener() {
        unlockFailListener?.invoke()
    }

    fun invokeSuccessListener() {
        unlockSuccessListener?.invoke()
    }

    // 隐藏加载中的弹窗
    fun hideLoadingDialog() {
        // Dismisses the dialog but keeps the reference until releaseActivity clears it.
        loadingPromptDialog?.dismiss()
    }

    // 释放资源
    fun release() {
        // Leaves currentActivity and the dialog reference in place; releaseActivity clears those.
        unlockFailListener = null
        unlockSuccessListener = null
        slotConfigList.clear()
        sortSlotConfigList.clear()
        RewardUnlockManager.release()
    }

    // 来源判断 仅当传入页面为当前页面时释放引用
    fun releaseActivity(activity: Activity) {
        // 当前页 数据需要释放
        if (currentActivity == activity) {
            // A different activity leaves everything untouched, so a page that closes late cannot
            // drop the current page's listeners.
            currentActivity = null
            loadingPromptDialog = null
            unlockFailListener = null
            unlockSuccessListener = null
        }
    }

}

/*
 * Fetches task-center bubble data and claims bubble coins through ApiService, and sets up
 * interstitial ads from a list of CommonAdModel. Both network calls save their result in companion
 * fields that any caller can read, then post the matching success or failure Runnable to the main
 * thread. Screens should read taskCenterBubbleInfo or dialogInfo only after their success callback
 * has run. The two ad helpers build the same SplashConfig. One returns the loading slot to the
 * caller, and the other shows the ad by itself once loading ends.
 */
package cn.callerio.news.ui.taskcenter.help

import android.app.Activity
import app.ads.interstitial.slot.InterstitialSlot
import ad.material.slot.SplashConfig
import cn.callerio.news.model.CommonAdModel
import cn.callerio.news.model.http.HttpDialogRewardInfo
import cn.callerio.news.model.taskcenter.TaskCenterBubbleInfo
import cn.callerio.news.network.RxSchedulers
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.utils.JsonUtils
import cn.callerio.news.utils.TransformUtil
import com.component.common.utils.RunUtils
import io.reactivex.functions.Consumer

class TaskCenterBubbleHelp {
    /**
     * Companion state is process-wide, so every screen using this helper sees the latest values
     * written by either request.
     */
    companion object {
        /**
         * Set only by getHttpBubbleData on success; a later failed or empty fetch leaves the
         * previous value here.
         */
        var taskCenterBubbleInfo: TaskCenterBubbleInfo? = null //任务中心气泡数据

        /**
         * Replaced only by a successful receiveHttpBubbleCoin, so it can still hold an earlier
         * reward after a failed claim.
         */
        var dialogInfo: HttpDialogRewardInfo? = null //奖励弹窗数据

        /**
         * Both callbacks are optional. When the response or its items are null, neither callback
         * runs.
         */
        fun getHttpBubbleData(runnableSuccess: Runnable?, runnableFail: Runnable?) {
            ApiService.instance
                    .getTaskCenterBubble()
                    .compose(RxSchedulers.io_io())
                    .subscribe(Consumer { response ->
                        if (response?.items != null) {
                            taskCenterBubbleInfo = response.items
                            runnableSuccess?.let { runnable -> RunUtils.runByMainThread(runnable) }
                        }
                    }, Consumer {
                        // A network or parsing error on the subscription goes here instead of the
                        // success branch.
                        runnableFail?.let { runnable -> RunUtils.runByMainThread(runnable) }
                    })
        }


        fun receiveHttpBubbleCoin(parameter: ReceiveBubbleParameter,
                                  runnableSuccess: Runnable?, runnableFail: Runnable?) {
            // The positions list is sent as one JSON string, while number and double are passed
            // through as given.
            ApiService.instance
                    .receiveTaskCenterBubbleCoin(JsonUtils.toJson(parameter.positions),
                            parameter.number, parameter.double)
                    .compose(RxSchedulers.io_io())
                    .subscribe(Consumer { response ->
                        if (response?.items != null) {
                            dialogInfo = response.items
                            runnableSuccess?.let { it -> RunUtils.runByMainThread(it) }
                        } else {
                            // Unlike getHttpBubbleData, an empty response here still reports
                            // failure.
                            runnableFail?.let { it -> RunUtils.runByMainThread(it) }
                        }
                    },
                            Consumer { throwable -> runnableFail?.let { it -> RunUtils.runByMainThread(it) } })
        }

        /**
         * 显示插屏广告
         */
        fun showInterstitialAd(context: Activity, imgAd: ArrayList<CommonAdModel>): InterstitialSlot? {
            //广告数据转化
            val slotConfig = TransformUtil.transformSlotConfig(imgAd)
            if (slotConfig != null) {
                //拉取广告
                val splashConfig = SplashConfig()
                //广告的宽高比  3：2
                val width = context.resources.displayMetrics.widthPixels - 32
                splashConfig.heightPercent = width
                splashConfig.widthPercent = width / 2 * 3
                //广告点击跳转到第三方应用
                splashConfig.clickThrough = false
                //广告右上角是否展示关闭按钮
                splashConfig.closeVisible = false
                // The slot is returned right after loading begins, so the caller holds it and
                // decides when to show it.
                return InterstitialSlot(context, slotConfig).apply {
                    loadAd(splashConfig)
                }
            }
            // Returned when transformSlotConfig produces no config, so no slot is created or
            // loaded.
            return null
        }

        /**
         * 加载完成后自动显示广告
         */
        fun showRewardCloseAd(context: Activity, imgAd: ArrayList<CommonAdModel>) {
            //广告数据转化
            val slotConfig = TransformUtil.transformSlotConfig(imgAd)
            if (slotConfig != null) {
                //拉取广告
                val splashConfig = SplashConfig()
                //广告的宽高比  3：2
                val width = context.resources.displayMetrics.widthPixels - 32
                splashConfig.heightPercent = width
                splashConfig.widthPercent = width / 2 * 3
                //广告点击跳转到第三方应用
                splashConfig.clickThrough = false
                //广告右上角是否展示关闭按钮
                splashConfig.closeVisible = false

                val interstitialSlot = InterstitialSlot(context, slotConfig)
                // The callback is assigned before loadAd, so it is already in place when loading
                // completes and calls show() on this same slot.
                interstitialSlot.loadCallback = { interstitialSlot.show() }
                interstitialSlot.loadAd(splashConfig)
            }
        }
    }
}

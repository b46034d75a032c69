/*
 * Wraps the Meishu reward video SDK so it can serve as a RewardVideoView. The load method builds a
 * RewardVideoLoader whose listener carries every result back: a cached video hands this object to
 * requestParams.wrapperResult, while a null ad, a request failure or a render failure hands back
 * an error result and calls destroy. onAdReady stores the SDK ad that show and destroy later act
 * on. Exposure, click, close and reward callbacks forward to the base class's notify methods, and
 * show and click events are reported once each with the SDK's own app id, slot id and platform
 * name.
 */
package app.ad.meishu.reward

import app.ad.AdResult
import app.ads.rewardvideo.view.BaseRewardVideoView
import app.ads.rewardvideo.view.RewardVideoView
import app.download.confirm.PlatformNameMapper
import app.media.bean.SlotInfo
import app.reward.wrapper.RewardWrapper
import app.util.MobLog
import app.util.ThreadUtils
import com.meishu.sdk.core.ad.reward.RewardVideoAd
import com.meishu.sdk.core.ad.reward.RewardVideoAdListener
import com.meishu.sdk.core.ad.reward.RewardVideoLoader
import com.meishu.sdk.core.loader.AdLoader
import com.meishu.sdk.core.loader.AdPlatformError
import com.meishu.sdk.core.loader.InteractionListener

/**
 * Holds one SDK ad at a time; isLoaded is true only between onAdReady and destroy, and isAvailable
 * turns true only once onReward has fired.
 */
class MsRewardVideoAd : BaseRewardVideoView() {
    private val tag = MsRewardVideoAd::class.java.simpleName
    override fun getPlatformName(): String = "MS"
    private var slotInfo: SlotInfo? = null
    /**
     * Set only by onReward and never reset in this class, so it stays true for the rest of this
     * object's life.
     */
    private var rewardFlag = false
    override fun isAvailable(): Boolean {
        return rewardFlag
    }
    private var rewardVideoAd: RewardVideoAd? = null
    override fun isLoaded(): Boolean {
        return rewardVideoAd != null
    }

    /**
     * Saves slotInfo first so later callbacks can report events; platformLog.start is called
     * before loadAd so start precedes any cached or error call.
     */
    fun load(requestParams: RewardWrapper<RewardVideoView>) {
        this@MsRewardVideoAd.slotInfo = requestParams.slotInfo
        val adLoader: AdLoader<RewardVideoAdListener> = RewardVideoLoader(
            requestParams.activity,
            requestParams.slotInfo.thirdSlotId,
            object : RewardVideoAdListener {
                // Success goes to the caller here, when the video is cached, not in onAdReady or
                // onAdLoaded.
                override fun onVideoCached() {
                    MobLog.error(tag, "美数激励视频广告缓存成功")
                    requestParams.platformLog.cached()
                    requestParams.wrapperResult.invoke(AdResult(this@MsRewardVideoAd))
                }

                // notifyShow fires on every exposure, but the base class's rewarded flag lets the
                // show event be reported only once per object.
                override fun onAdExposure() {
                    MobLog.error(tag, "美数激励视频广告曝光")
                    notifyShow()
                    if (!isRewarded()) {
                        setRewarded(true)
                        if (slotInfo != null)  {
                            val thirdOtherParams = HashMap<String, String>()
                            // If the ad or its data is missing, the event is still reported, just
                            // with an empty parameter map.
                            if (rewardVideoAd?.data != null) {
                                val data = rewardVideoAd?.data
                                if (data != null) {
                                    thirdOtherParams["third_app_id"] = data.appid
                                    thirdOtherParams["third_slot_id"] = data.pid
                                    thirdOtherParams["third_platform_name"] =
                                        PlatformNameMapper.mapPlatformName(data.sdkName)
                                }
                            }
                            reportSlotEvent("show", slotInfo!!, thirdOtherParams)
                        }
                    }
                }

                // A null ad counts as a failure with code 60005, and destroy clears any earlier
                // ad.
                override fun onAdReady(ad: RewardVideoAd?) {
                    if (ad == null) {
                        MobLog.error(tag, "美数激励视频广告准备异常，返回结果为空")
                        requestParams.platformLog.report(-1, "美数激励视频广告准备异常，返回结果为空")
                        requestParams.wrapperResult.invoke(
                            AdResult(
                                data = null,
                                error = 60005,
                                errorMessage = "美数激励视频广告准备异常，返回结果为空"
                            )
                        )
                        destroy()
                        return
                    }
                    this@MsRewardVideoAd.rewardVideoAd = ad
                    // The click listener is attached to the ad object itself, so clicks are seen
                    // only after onAdReady has supplied one.
                    rewardVideoAd?.setInteractionListener(object : InteractionListener {
                        override fun onAdClicked() {
                            MobLog.error(tag, "美数激励视频广告点击")
                            notifyClick()
                            // The base class's ready flag serves as a once-only guard, so repeated
                            // clicks still call notifyClick but report "click" only once.
                            if (!isReady()) {
                                setReady(true)
                                if (slotInfo != null) {
                                    val thirdOtherParams = HashMap<String, String>()
                                    if (rewardVideoAd?.data != null) {
                                        val data = rewardVideoAd?.data
                                        if (data != null) {
                                            thirdOtherParams["third_app_id"] = data.appid
                                            thirdOtherParams["third_slot_id"] = data.pid
                                            thirdOtherParams["third_platform_name"] =
                                                PlatformNameMapper.mapPlatformName(data.sdkName)
                                        }
                                    }
                                    reportSlotEvent("click", slotInfo!!, thirdOtherParams)
                                }
                            }
                        }
                    })
                }

                // Request failure and render failure both reach the caller as 60006; only the
                // render path passes the SDK's code and message to platformLog.
                override fun onAdError() {
                    MobLog.error(tag, "美数激励视频广告请求失败")

                    requestParams.platformLog.report(-1, "美数激励视频广告请求失败")
                    requestParams.wrapperResult.invoke(
                        AdResult(
                            data = null,
                            error = 60006,
                            errorMessage = "美数激励视频广告请求失败"
                        )
                    )
                    destroy()
                }

                override fun onAdRenderFail(message: String?, code: Int) {
                    MobLog.error(tag, "美数激励视频广告渲染失败")

                    requestParams.platformLog.report(code, message)
                    requestParams.wrapperResult.invoke(
                        AdResult(
                            data = null,
                            error = 60006,
                            errorMessage = "美数激励视频广告渲染失败"
                        )
                    )
                    destroy()
                }

                override fun onAdClosed() {
                    MobLog.error(tag, "美数激励视频广告关闭")
                    notifyClose()
                }

                // Left empty; the ad is taken from onAdReady instead.
                override fun onAdLoaded(ad: RewardVideoAd?) {

                }

                override fun onReward() {
                    MobLog.error(tag, "美数激励视频广告奖励下发")
                    // Setting rewardFlag before notifyRewardResult means a listener that checks
                    // isAvailable during that call already sees true.
                    rewardFlag = true
                    notifyRewardResult(true)
                }

                // Only logs; no result goes to wrapperResult and destroy is not called here.
                override fun onAdPlatformError(platformError: AdPlatformError?) {
                    MobLog.error(
                        tag,
                        "美数激励视频第三方平台错误: Platform=${platformError?.platform ?: "unknown"}, " +
                                "Code=${platformError?.code ?: -1}, Message=${platformError?.message ?: "unknown"}"
                    )
                }
            }
        )
        requestParams.platformLog.start()
        adLoader.loadAd()
    }

    /**
     * Nulling the field makes isLoaded false, and show does nothing afterwards.
     */
    override fun destroy() {
        rewardVideoAd?.destroy()
        rewardVideoAd = null
    }

    override fun show() {
        // showAd runs on the UI thread, and the null-safe call skips it if no ad has been readied
        // or it has been destroyed.
        ThreadUtils.runOnUiThread {
            rewardVideoAd?.showAd()
        }
    }

}

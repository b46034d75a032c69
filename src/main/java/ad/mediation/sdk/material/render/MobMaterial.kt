/*
 * Wraps a third-party rewarded-video SDK as a BaseRewardVideoView. loadAd builds a
 * RewardVideoLoader whose listener turns SDK callbacks into result-callback invocations, notify*
 * events and slot event reports. The usual flow is loadAd, then onAdReady (stores the ad and
 * attaches a click listener), then onVideoCached (hands this instance to the caller as a success),
 * then show, exposure, reward and close. rewardVideoAd is shared state: it is set only in
 * onAdReady and read by isLoaded, show, destroy and the report builders.
 */
package ad.mediation.sdk.material.render

import app.ad.AdResult
import app.ads.rewardvideo.view.BaseRewardVideoView
import app.ads.rewardvideo.view.RewardVideoView
import ad.material.slot.ThirdSlotInfo
import app.ad.slot.core.AdSlotWrapper
import app.download.confirm.PlatformNameMapper
import app.util.MobLog
import app.util.ThreadUtils
import com.meishu.sdk.core.ad.reward.RewardVideoAd
import com.meishu.sdk.core.ad.reward.RewardVideoAdListener
import com.meishu.sdk.core.ad.reward.RewardVideoLoader
import com.meishu.sdk.core.loader.AdPlatformError
import com.meishu.sdk.core.loader.InteractionListener
import com.meishu.sdk.platform.ks.reward.KSRewardAd

class MobMaterial : BaseRewardVideoView() {
    private val tag = MobMaterial::class.java.simpleName
    /**
     * Starts false and only onReward sets it, so isAvailable stays false until the reward has been
     * granted.
     */
    private var rewarded = false
    /**
     * Set at the start of loadAd, before loading begins, so the exposure and click reports can
     * read it; while it is null, no slot event is reported.
     */
    private var adSlot: ThirdSlotInfo? = null
    override fun getPlatformName(): String {
        return "MS"
    }

    override fun isAvailable(): Boolean {
        return rewarded
    }

    /**
     * Stays null until onAdReady receives a non-null ad.
     */
    private var rewardVideoAd: RewardVideoAd? = null

    fun loadAd(requestParams: AdSlotWrapper<RewardVideoView>) {
        adSlot = requestParams.slotInfo
        // The loader is created and loadAd is called on it in one expression; every listener
        // callback below captures requestParams to reach the caller's resultCallback.
        RewardVideoLoader(
            requestParams.activity,
            requestParams.slotInfo.thirdSlotId,
            object : RewardVideoAdListener {
                override fun onAdLoaded(ad: RewardVideoAd?) {
                    MobLog.error(tag, "美数激励视频广告加载成功回调: ${ad != null}")
                }

                override fun onAdClosed() {
                    notifyClose()
                    MobLog.error(tag, "美数激励视频广告关闭")
                }

                override fun onAdError() {
                    MobLog.error(tag, "美数激励视频广告请求失败")
                    // A request failure is reported as error 60006 with null data. This is the
                    // same code used for render failure, so only errorMessage tells the two apart.
                    requestParams.resultCallback.invoke(
                        AdResult(
                            data = null,
                            error = 60006,
                            errorMessage = "美数激励视频广告请求失败"
                        )
                    )
                    // destroy only acts on rewardVideoAd, so it does nothing when the failure
                    // comes before onAdReady has stored an ad.
                    destroy()
                }

                override fun onAdExposure() {
                    MobLog.error(tag, "美数激励视频广告曝光")
                    notifyShow()
                    // notifyShow runs on every exposure, but the inherited isRewarded() flag lets
                    // the "show" slot event be reported at most once per instance.
                    if (isRewarded()) return
                    setRewarded(true)
                    adSlot?.let { slot ->
                        val extraInfo = HashMap<String, String>()
                        // If the ad or its data is null, extraInfo stays empty but the "show"
                        // event is still reported. A null ecpm is sent as an empty string.
                        rewardVideoAd?.data?.also { dtBean ->
                            extraInfo["third_app_id"] = dtBean.appid
                            extraInfo["third_slot_id"] = dtBean.pid
                            extraInfo["third_slot_ecpm"] = dtBean.ecpm ?: ""
                            extraInfo["third_platform_name"] = PlatformNameMapper.mapPlatformName(
                                dtBean.sdkName
                            )
                        }
                        reportLegacySlotEvent("show", slot, extraInfo)
                    }
                }

                override fun onAdPlatformError(e: AdPlatformError?) {
                    MobLog.error(
                        tag,
                        "美数激励视频第三方平台错误: platform=${e?.platform ?: "unknown"}, code=${e?.code ?: -1}, message=${e?.message ?: "unknown"}"
                    )
                }

                // Render failure also reports 60006 but, unlike onAdError, does not call destroy.
                override fun onAdRenderFail(message: String?, code: Int) {
                    MobLog.error(tag, "美数激励视频广告渲染失败")
                    requestParams.resultCallback.invoke(
                        AdResult(
                            data = null,
                            error = 60006,
                            errorMessage = "美数激励视频广告渲染失败"
                        )
                    )
                }

                override fun onReward() {
                    MobLog.error(tag, "美数激励视频广告奖励下发")
                    // Setting rewarded here makes isAvailable report true from now on.
                    rewarded = true
                    notifyRewardResult(true)
                }

                override fun onVideoCached() {
                    MobLog.error(tag, "美数激励视频广告缓存成功")
                    // Success hands this instance to the caller as data. For KS ads this is also
                    // reached directly from onAdReady.
                    requestParams.resultCallback.invoke(AdResult(data = this@MobMaterial))
                }

                override fun onAdReady(ad: RewardVideoAd?) {
                    // A null ready ad is reported with its own code, 60005, and the load is torn
                    // down.
                    if (ad == null) {
                        MobLog.error(tag, "美数激励视频广告准备异常，返回结果为空")
                        requestParams.resultCallback.invoke(
                        AdResult(
                            data = null,
                            error = 60005,
                            errorMessage = "美数激励视频广告准备异常，返回结果为空"
                        )
                    )
                        destroy()
                        return
                    }
                    MobLog.error(tag, "美数激励视频广告准备成功")
                    rewardVideoAd = ad
                    ad.setInteractionListener(object : InteractionListener {
                        override fun onAdClicked() {
                            MobLog.error(tag, "美数激励视频广告点击")
                            notifyClick()
                            // Uses the inherited isReady/setReady flag as a once-only guard, the
                            // same way exposure uses isRewarded. notifyClick fires on every click,
                            // but the "click" slot event is reported at most once.
                            if (isReady()) return
                            setReady(true)
                            adSlot?.let { slot ->
                                val extraInfo = HashMap<String, String>()
                                rewardVideoAd?.data?.also { dtBean ->
                                    extraInfo["third_app_id"] = dtBean.appid
                                    extraInfo["third_slot_id"] = dtBean.pid
                                    extraInfo["third_slot_ecpm"] = dtBean.ecpm ?: ""
                                    extraInfo["third_platform_name"] = PlatformNameMapper.mapPlatformName(
                                        dtBean.sdkName
                                    )
                                }
                                reportLegacySlotEvent("click", slot, extraInfo)
                            }
                        }

                    })
                    // KS reward ads are reported as cached as soon as they are ready
                    if (rewardVideoAd is KSRewardAd) {
                        onVideoCached()
                    }
                }
            }).loadAd()
    }

    override fun destroy() {
        rewardVideoAd?.destroy()
    }


    /**
     * Becomes true as soon as onAdReady stores the ad, which can be before onVideoCached has
     * reported success.
     */
    override fun isLoaded(): Boolean {
        return rewardVideoAd != null
    }

    override fun show() {
        // showAd is posted to the UI thread. If no ad has been stored, the posted block does
        // nothing.
        ThreadUtils.runOnUiThread {
            rewardVideoAd?.showAd()
        }
    }

}

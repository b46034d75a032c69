package com.mobsdk.core.adapter.csj

import ad.material.AdView
import ad.mob.sdk.csj.material.CSJMaterial
import app.ad.AdPlatform
import app.ad.AdResult
import app.ad.fullscreen.VideoAd
import app.ad.slot.core.AdSlotWrapper
import app.ad.slot.core.MobSdkConfig
import app.ads.interstitial.slot.InterstitialAdView
import app.ads.rewardvideo.view.RewardVideoView
import app.reward.wrapper.RewardWrapper
import app.util.MobLog
import app.util.ThreadUtils
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.youth.mob.media.view.IMobView
import com.youth.mob.platform.toutiao.CSJBanner
import com.youth.mob.platform.toutiao.CSJNativeView
import com.youth.mob.platform.toutiao.CSJSplashView

/**
 * The CSJ (Pangle) platform: splash, banner, template feed and self-rendered feed ads.
 * Its app id comes in MobSdkConfig.deviceModel. Ad kinds this adapter has no loader for answer
 * 60009; any load before a successful init answers 60004. Both answer on the main thread, as the
 * SDK's own callbacks do.
 */
class CsjMaterialAdapter : AdPlatform {

    private val tag = CsjMaterialAdapter::class.java.simpleName

    val platformName = "CSJ"

    private var initialized = false

    override fun init(initialParams: MobSdkConfig) {
        val appId = initialParams.deviceModel ?: ""
        MobLog.error(tag, "初始化穿山甲广告SDK: $appId : ${Thread.currentThread().name}")
        val config = TTAdConfig.Builder()
            .appId(appId)
            .useTextureView(true)
            .allowShowNotify(initialParams.isEnabled)
            .debug(initialParams.isDebugEnabled)
            .supportMultiProcess(false)
            .build()
        TTAdSdk.init(initialParams.application, config, null)
        CsjAppConfig.appId = appId
        initialized = appId.isNotEmpty()
    }

    private fun <T> notInitialized(requestParams: AdSlotWrapper<T>): Boolean {
        if (initialized) return false
        ThreadUtils.runOnUiThread { requestParams.resultCallback(AdResult(null, 60004, "第三方广告平台未初始化: $platformName")) }
        return true
    }

    override fun loadNativeAd(requestParams: AdSlotWrapper<AdView>) {
        if (notInitialized(requestParams)) return
        CSJMaterial().loadAd(requestParams)
    }

    override fun loadRewardVideo(requestParams: AdSlotWrapper<RewardVideoView>) {
        ThreadUtils.runOnUiThread { requestParams.resultCallback(AdResult(null, 60009, "当前平台不支持激励视频广告: $platformName")) }
    }

    override fun loadInterstitial(requestParams: AdSlotWrapper<InterstitialAdView>) {
        ThreadUtils.runOnUiThread { requestParams.resultCallback(AdResult(null, 60009, "当前平台不支持插屏广告: $platformName")) }
    }

    override fun loadFeed(requestParams: RewardWrapper<RewardVideoView>) {
        ThreadUtils.runOnUiThread { requestParams.wrapperResult(AdResult(null, 60009, "当前平台不支持激励视频广告: $platformName")) }
    }

    override fun loadTemplateFeed(requestParams: AdSlotWrapper<IMobView>) {
        if (notInitialized(requestParams)) return
        CSJNativeView(requestParams.activity).loadAd(requestParams)
    }

    override fun loadCustomAd(requestParams: AdSlotWrapper<VideoAd>) {
        ThreadUtils.runOnUiThread { requestParams.resultCallback(AdResult(null, 60009, "当前平台不支持全屏视频广告: $platformName")) }
    }

    override fun loadSplash(requestParams: AdSlotWrapper<IMobView>) {
        if (notInitialized(requestParams)) return
        CSJSplashView(requestParams.activity).loadAd(requestParams)
    }

    override fun loadBanner(requestParams: AdSlotWrapper<IMobView>) {
        if (notInitialized(requestParams)) return
        CSJBanner(requestParams.activity).loadAd(requestParams)
    }
}

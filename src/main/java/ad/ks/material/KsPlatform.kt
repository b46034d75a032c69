/*
 * Sends each ad-format request to its own loader once the KS SDK has started, and otherwise
 * answers at once through the request's callback with a null ad and an error result. init builds
 * the SDK config from the shared MobSdkConfig and stores whether KsAdSDK.init succeeded in the
 * private initialized flag. The native, reward video, interstitial, feed and splash loaders check
 * that flag, so init must run and succeed before they do anything. Code 60004 means the SDK is not
 * initialized, and 60009 means this platform does not support the format.
 */
package ad.ks.material

import ad.ks.reward.KsRewardLoader
import ad.material.AdView
import app.ad.AdPlatform
import app.ad.AdResult
import app.ad.fullscreen.VideoAd
import app.ad.slot.core.AdSlotWrapper
import app.ad.slot.core.MobSdkConfig
import app.ads.interstitial.slot.InterstitialAdView
import app.ads.rewardvideo.view.RewardVideoView
import app.config.AppConfig
import app.reward.wrapper.RewardWrapper
import app.util.MobLog
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.SdkConfig
import com.youth.mob.media.view.IMobView
import com.youth.mob.platform.kuaishou.KSSplashView

class KsPlatform : AdPlatform {

    /**
     * Each request gets a new KsNativeMaterial. Before a successful init, the caller gets a null
     * ad with code 60004 instead.
     */
    override fun loadNativeAd(requestParams: AdSlotWrapper<AdView>) {
        if (initialized) {
            KsNativeMaterial().loadAd(requestParams)
        } else {
            requestParams.resultCallback(
                AdResult(
                    null,
                    error = 60004,
                    errorMessage = "第三方广告平台未初始化: $platformName"
                )
            )
        }
    }

    private val tag = KsPlatform::class.java.simpleName
    /**
     * Maps channelId to the SDK app id, isDebugEnabled to debug mode and isEnabled to
     * showNotification.
     */
    override fun init(initialParams: MobSdkConfig) {
        val config = SdkConfig.Builder()
            .appId(initialParams.channelId)
            .debug(initialParams.isDebugEnabled)
            .showNotification(initialParams.isEnabled)
            .build()
        MobLog.error(
            tag,
            "初始化快手联盟广告SDK: ${initialParams.channelId} : ${Thread.currentThread().name}"
        )
        // The SDK's return value decides readiness. If it returns false, every gated loader keeps
        // answering 60004.
        initialized = KsAdSDK.init(AppConfig.application, config)
    }

    override fun loadRewardVideo(requestParams: AdSlotWrapper<RewardVideoView>) {
        // Each call builds a new loader around the request's activity.
        if (initialized) KsRewardVideoLoader(requestParams.activity).let { it.load(requestParams) }
        else requestParams.resultCallback(
            AdResult(
                null,
                error = 60004,
                errorMessage = "第三方广告平台未初始化: $platformName"
            )
        )
    }

    override fun loadInterstitial(requestParams: AdSlotWrapper<InterstitialAdView>) {
        if (initialized) {
            KsInterstitialLoader().let { it.load(requestParams) }
        } else requestParams.resultCallback(
            AdResult(
                null,
                error = 60004,
                errorMessage = "第三方广告平台未初始化: $platformName"
            )
        )
    }

    /**
     * KsRewardLoader serves feed requests. Unlike the other methods, failures go back through
     * RewardWrapper.wrapperResult.
     */
    override fun loadFeed(requestParams: RewardWrapper<RewardVideoView>) {
        if (initialized) {
            KsRewardLoader(requestParams.activity).let { it.load(requestParams) }
        } else requestParams.wrapperResult(
            AdResult(
                null,
                error = 60004,
                errorMessage = "第三方广告平台未初始化: $platformName"
            )
        )
    }

    /**
     * Always fails with 60009, even after init. Banner requests below behave the same way.
     */
    override fun loadTemplateFeed(requestParams: AdSlotWrapper<IMobView>) {
        requestParams.resultCallback(
            AdResult(
                null,
                error = 60009,
                errorMessage = "当前平台不支持信息流模板广告: $platformName"
            )
        )
    }

    override fun loadCustomAd(requestParams: AdSlotWrapper<VideoAd>) {
        // Not handled by this platform.
    }

    override fun loadSplash(requestParams: AdSlotWrapper<IMobView>) {
        if (initialized) KSSplashView(requestParams.activity).let { it.load(requestParams) }
        else requestParams.resultCallback(
            AdResult(
                null,
                error = 60004,
                errorMessage = "第三方广告平台未初始化: $platformName"
            )
        )
    }

    override fun loadBanner(requestParams: AdSlotWrapper<IMobView>) {
        requestParams.resultCallback(
            AdResult(
                null,
                error = 60009,
                errorMessage = "当前平台不支持Banner广告: $platformName"
            )
        )
    }

    /**
     * Only init sets this. While it is false, no gated load reaches the SDK.
     */
    private var initialized = false
    /**
     * Appended to every error message this class returns.
     */
    val platformName = "KS"

}

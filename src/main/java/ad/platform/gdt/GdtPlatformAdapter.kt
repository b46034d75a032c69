/*
 * Adapts the GDT ad SDK to the app's AdPlatform interface. init sets the privacy consent flag,
 * initializes the SDK manager and stores whether that succeeded in sdkReady. Each supported load
 * method checks sdkReady, then either hands the wrapper to a loader for that format or reports
 * code 60004 through the wrapper's callback. Banner and template feed requests always get code
 * 60009. init therefore has to succeed before any supported load can reach the SDK.
 */
package ad.platform.gdt

import app.ad.AdPlatform
import app.ad.AdResult
import app.ad.fullscreen.VideoAd
import app.ad.slot.core.AdSlotWrapper
import app.ad.slot.core.MobSdkConfig
import app.ads.interstitial.slot.InterstitialAdView
import app.ads.rewardvideo.view.RewardVideoView
import app.reward.gdt.GdtRewardWrapperLoader
import app.reward.wrapper.RewardWrapper
import ad.material.AdView
import com.qq.e.comm.managers.GDTADManager
import com.qq.e.comm.managers.setting.GlobalSetting
import com.youth.mob.media.view.IMobView
import com.youth.mob.platform.tengxun.YLHSplashView

class GdtPlatformAdapter : AdPlatform  {
    /**
     * Appended to every error message so a caller can tell which platform produced the failure.
     */
    val platformName: String = "YLH"

    /**
     * Written only by init, from the result of initWith; until then it stays false, so earlier
     * loads fail with 60004.
     */
    private var sdkReady: Boolean = false

    /**
     * 初始化广告平台SDK
     */
    override fun init(initialParams: MobSdkConfig) {
        // The consent value comes from isPersonalizedAdEnabled and is applied before the manager
        // is initialized.
        GlobalSetting.setAgreePrivacyStrategy(initialParams.isPersonalizedAdEnabled)
        GDTADManager.getInstance().run {
            val appId = initialParams.advertisingId
            // If initWith returns false, every supported load reports 60004; calling init again
            // overwrites the flag.
            sdkReady = initWith(initialParams.application, appId)
        }
    }

    /**
     * Reports 60009 with no ad no matter what sdkReady is, so the SDK is never called for banners.
     */
    override fun loadBanner(adWrapper: AdSlotWrapper<IMobView>) {
        adWrapper.resultCallback.invoke(
            AdResult(
                null,
                60009,
                "当前平台不支持Banner广告: " + platformName
            )
        )
    }

    override fun loadInterstitial(adWrapper: AdSlotWrapper<InterstitialAdView>) {
        if (sdkReady) {
            // A new loader is created for each request, so no loader state carries over between
            // requests.
            GdtInterstitialLoader(adWrapper.activity).load(adWrapper)
        } else {
            adWrapper.resultCallback.invoke(
                AdResult(
                    null,
                    60004,
                    "第三方广告平台未初始化: " + platformName
                )
            )
        }
    }

    override fun loadNativeAd(adWrapper: AdSlotWrapper<AdView>) {
        if (sdkReady) {
            YlhMaterialAd().loadAd(adWrapper)
        } else {
            adWrapper.resultCallback.invoke(
                AdResult(
                    null,
                    60004,
                    "第三方广告平台未初始化: " + platformName
                )
            )
        }
    }

    override fun loadSplash(adWrapper: AdSlotWrapper<IMobView>) {
        if (sdkReady) {
            YLHSplashView(adWrapper.activity).load(adWrapper)
        } else {
            adWrapper.resultCallback.invoke(
                AdResult(
                    null,
                    60004,
                    "第三方广告平台未初始化: " + platformName
                )
            )
        }
    }

    override fun loadTemplateFeed(adWrapper: AdSlotWrapper<IMobView>) {
        adWrapper.resultCallback.invoke(
            AdResult(
                null,
                60009,
                "当前平台不支持信息流模板广告: " + platformName
            )
        )
    }

    /**
     * Unlike the other methods, this takes a RewardWrapper and reports failure through
     * wrapperResult instead of resultCallback.
     */
    override fun loadFeed(adWrapper: RewardWrapper<RewardVideoView>) {
        if (sdkReady) {
            GdtRewardWrapperLoader().load(adWrapper)
        } else {
            adWrapper.wrapperResult.invoke(
                AdResult(
                    null,
                    60004,
                    "第三方广告平台未初始化: " + platformName
                )
            )
        }
    }

    override fun loadRewardVideo(adWrapper: AdSlotWrapper<RewardVideoView>) {
        if (sdkReady) {
            GdtRewardVideoLoader().load(adWrapper)
        } else {
            adWrapper.resultCallback.invoke(
                AdResult(
                    null,
                    60004,
                    "第三方广告平台未初始化: " + platformName
                )
            )
        }
    }

    override fun loadCustomAd(videoAd: AdSlotWrapper<VideoAd>) {

    }
}

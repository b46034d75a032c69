/*
 * Adapts the Meishu ad SDK to the app's AdPlatform interface. init builds an MSAdConfig from the
 * MobSdkConfig and AppConfig, then passes it to AdSdk.init. Each load method hands the request to
 * a new per-format loader object. Every loader the SDK serves first calls isSdkInitialized; when
 * that is false it reports code 60006 through the request's callback and returns. Template feed
 * and banner requests report 60009 without touching the SDK. The class keeps no mutable state, so
 * init has to run before the guarded loads or they fail at once.
 */
package ad.material.render

import app.config.AppConfig
import app.ad.AdPlatform
import app.ad.AdResult
import app.ad.fullscreen.VideoAd
import ad.material.AdView
import app.ads.rewardvideo.view.RewardVideoView
import app.ad.slot.core.AdSlotWrapper
import app.ad.slot.core.MobSdkConfig
import app.ad.meishu.reward.MsRewardVideoAd
import ad.mediation.sdk.material.render.MobMaterial
import app.ads.interstitial.slot.InterstitialAdView
import app.reward.wrapper.RewardWrapper
import app.util.MobLog
import com.meishu.sdk.core.AdSdk
import com.meishu.sdk.core.MSAdConfig
import com.youth.mob.media.view.IMobView
import com.youth.mob.platform.meishu.MSSplashView

class MeishuAdPlatform : AdPlatform {

    /**
     * Tag placed in the 60009 unsupported-format messages; isEnabled checks the loader map with
     * its own "MS" literal, not this field.
     */
    val platformName: String = "MS"

    override fun init(initialParams: MobSdkConfig) {
        // A null userToken or deviceId becomes an empty string instead of failing the build. The
        // splash skip-view delay is 2000 when tracking is enabled and 0 otherwise. The
        // controller's location and phone-state answers both return isPersonalizedAdEnabled.
        val config = MSAdConfig.Builder()
            .appId(initialParams.userToken ?: "")
            .isTest(false)
            .enableDebug(initialParams.isDebugEnabled)
            .splashSkipViewRenderDelay(if (initialParams.isTrackingEnabled) 2000 else 0)
            .showFeedAdLogo(false)
            .enableOaid(false)
            .enableNotify(initialParams.isEnabled)
            .userId(AppConfig.deviceId ?: "")
            .customController(object : MSAdConfig.CustomController() {
                override fun getDevImei(): String {
                    return AppConfig.channel ?: ""
                }

                override fun getOaid(): String {
                    return AppConfig.uuid ?: ""
                }

                override fun isCanUseLocation(): Boolean {
                    return initialParams.isPersonalizedAdEnabled
                }

                override fun isCanUsePhoneState(): Boolean {
                    return initialParams.isPersonalizedAdEnabled
                }
            })
        // Sets downloadConfirm from whether AppConfig.positions is empty: an empty collection
        // passes 1 and any entry passes 0. This has to happen before build() on the next step,
        // because the built config is what AdSdk.init receives.
        if (AppConfig.positions.isEmpty()) {
            config.downloadConfirm(1)
        } else {
            config.downloadConfirm(0)
        }
        AdSdk.init(initialParams.application, config.build())
        MobLog.error(
            "MSPlatform",
            "初始化美数SDK: " + initialParams.userToken
        )
    }

    override fun loadSplash(requestParams: AdSlotWrapper<IMobView>) {
        // With no initialized SDK, the request gets an AdResult with a null result and 60006 and
        // never reaches MSSplashView.
        if (!isSdkInitialized()) {
            requestParams.resultCallback.invoke(
                AdResult(
                    null,
                    60006,
                    "美数开屏广告请求失败"
                )
            )
            return
        }
        // A new splash view is built on the request's activity for each call and is given the
        // whole wrapper, so it reports its outcome through that wrapper.
        val splashView = MSSplashView(requestParams.activity)
        splashView.loadSplashAd(requestParams)
    }

    /**
     * Replies at once with 60009 and no init check, so the result is the same whether or not the
     * SDK is initialized.
     */
    override fun loadTemplateFeed(requestParams: AdSlotWrapper<IMobView>) {
        // 美数SDK不支持信息流模板广告
        requestParams.resultCallback.invoke(
            AdResult(
                null,
                60009,
                "当前平台不支持信息流模板广告: $platformName"
            )
        )
    }

    /**
     * This reward path reports through wrapperResult and uses MsRewardVideoAd.
     * loadIncentiveVideoAd reports through resultCallback and uses the Meishu reward video MobMaterial.
     */
    override fun loadFeed(requestParams: RewardWrapper<RewardVideoView>) {
        if (!isSdkInitialized()) {
            requestParams.wrapperResult.invoke(
                AdResult(
                    null,
                    60006,
                    "美数激励视频广告请求失败"
                )
            )
            return
        }
        val loader = MsRewardVideoAd()
        loader.load(requestParams)
    }

    override fun loadNativeAd(requestParams: AdSlotWrapper<AdView>) {
        if (!isSdkInitialized()) {
            requestParams.resultCallback.invoke(
                AdResult(
                    null,
                    60006,
                    "美数自渲染广告请求失败"
                )
            )
            return
        }
        // Each call creates its own MeishuMaterialAd, so separate requests share no loader state.
        MeishuMaterialAd().loadAd(requestParams)
    }

    override fun loadBanner(requestParams: AdSlotWrapper<IMobView>) {
        // 美数SDK不支持Banner广告
        requestParams.resultCallback.invoke(
            AdResult(
                null,
                60009,
                "当前平台不支持Banner广告: $platformName"
            )
        )
    }

    override fun loadInterstitial(requestParams: AdSlotWrapper<InterstitialAdView>) {
        if (!isSdkInitialized()) {
            requestParams.resultCallback.invoke(
                AdResult(
                    null,
                    60006,
                    "美数插屏广告请求失败"
                )
            )
            return
        }
        MsInterstitialAdapter().loadInterstitial(requestParams)
    }

    override fun loadCustomAd(requestParams: AdSlotWrapper<VideoAd>) {
        if (!isSdkInitialized()) {
            requestParams.resultCallback.invoke(
                AdResult(
                    null,
                    60006,
                    "美数全屏视频广告请求失败"
                )
            )
            return
        }
        FullScreenVideoAdapter().loadAd(requestParams)
    }

    override fun loadRewardVideo(requestParams: AdSlotWrapper<RewardVideoView>) {
        if (!isSdkInitialized()) {
            requestParams.resultCallback.invoke(
                AdResult(
                    null,
                    60006,
                    "美数激励视频广告请求失败"
                )
            )
            return
        }
        MobMaterial().loadAd(requestParams)
    }

    /**
     * isEnabled short-circuits: when AppConfig.loaders has no "MS" key, the SDK is not queried at
     * all.
     */
    companion object {
        /**
         * 美数平台是否可用: registered as the "MS" loader by the mediation setup and its SDK
         * initialized.
         */
        fun isEnabled(): Boolean = AppConfig.loaders.containsKey("MS") && isSdkInitialized()

        /**
         * 检查美数SDK是否已初始化
         */
        fun isSdkInitialized(): Boolean {
            // A non-null adConfig() counts as initialized. Any Exception from that query is
            // printed and mapped to false, so load methods report 60006 instead of passing the
            // exception on.
            return try {
                AdSdk.adConfig() != null
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }
}

/*
 * Connects the BQT ad platform to the app's AdPlatform interface. init builds the Baidu SDK config
 * from the app id and sets permission flags based on runtime permissions. Each load method either
 * hands its request wrapper to a dedicated loader or view, or reports an unsupported-format error
 * through the request's callback.
 */
package ad.bqt.adapter

import app.ad.fullscreen.VideoAd
import app.ad.slot.core.AdSlotWrapper
import app.ad.slot.core.MobSdkConfig
import ad.material.AdView
import app.ads.interstitial.slot.InterstitialAdView
import app.ads.rewardvideo.view.RewardVideoView
import app.config.AppConfig
import app.config.express.bqt.BqtNativeExpressLoader
import app.ad.AdPlatform
import app.ad.AdResult
import app.reward.wrapper.RewardWrapper
import app.util.CommonUtils
import com.baidu.mobads.sdk.api.BDAdConfig
import com.baidu.mobads.sdk.api.MobadsPermissionSettings
import com.youth.mob.media.view.IMobView
import com.youth.mob.platform.baidu.BQTSplashView

/**
 * 百青藤广告平台适配器
 */
class BqtAdapter : AdPlatform {
    @JvmField
    val platformName: String = "BQT"

    fun getPlatformName(): String = platformName

    override fun init(config: MobSdkConfig) {
        // 构建百度广告SDK配置
        val adConfig = BDAdConfig.Builder()
            .setAppsid(config.customData)
            .build(config.application)
        adConfig.init()

        // 配置权限信息
        if (config.isPersonalizedAdEnabled) {
            // 权限：读取应用列表 + 读取设备信息
            if (CommonUtils.isPermissionGranted(AppConfig.application, "android.permission.READ_PHONE_STATE")) {
                // Both the app-list and device-id flags depend on READ_PHONE_STATE alone, and only
                // when personalized ads are enabled.
                MobadsPermissionSettings.setPermissionAppList(true)
                MobadsPermissionSettings.setPermissionReadDeviceID(true)
            }
            // 权限：位置
            if (CommonUtils.isPermissionGranted(AppConfig.application, "android.permission.ACCESS_COARSE_LOCATION")) {
                // Location is enabled only with coarse-location permission and personalization on.
                MobadsPermissionSettings.setPermissionLocation(true)
            }
        }
        // 权限：存储
        if (CommonUtils.isPermissionGranted(AppConfig.application, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // Storage sits outside the personalization check, so it is enabled whenever write
            // permission is granted.
            MobadsPermissionSettings.setPermissionStorage(true)
        }
    }

    override fun loadRewardVideo(requestParams: AdSlotWrapper<RewardVideoView>) {
        BqtRewardVideoLoader().load(requestParams)
    }

    // 信息流模板加载方法
    override fun loadTemplateFeed(requestParams: AdSlotWrapper<IMobView>) {
        // Fails at once with code 60009 and a null ad, and no SDK request is made.
        requestParams.resultCallback
            .invoke(
                AdResult(
                    null, 60009,
                    "当前平台不支持信息流模板广告: " + this@BqtAdapter.platformName
                )
            )
    }

    override fun loadFeed(requestParams: RewardWrapper<RewardVideoView>) {
        BqtNativeExpressLoader().loadNativeExpress(requestParams)
    }

    override fun loadBanner(requestParams: AdSlotWrapper<IMobView>) {
        // Uses the same 60009 code as template feeds, so callers can't tell the two apart by code.
        requestParams.resultCallback.invoke(
            AdResult(
                null, 60009,
                "当前平台不支持Banner广告: " + this@BqtAdapter.platformName
            )
        )
    }

    override fun loadSplash(requestParams: AdSlotWrapper<IMobView>) {
        BQTSplashView(requestParams.activity)
            .loadAd(requestParams)
    }

    override fun loadInterstitial(requestParams: AdSlotWrapper<InterstitialAdView>) {
       // Interstitial requests are delegated to BqtSplashLoader.loadSplash.
       BqtSplashLoader().loadSplash(requestParams)
    }

    override fun loadNativeAd(requestParams: AdSlotWrapper<AdView>) {
        BaiduMaterialAd().loadAd(requestParams)
    }

    override fun loadCustomAd(requestParams: AdSlotWrapper<VideoAd>) {
        // 不做任何处理
    }
}

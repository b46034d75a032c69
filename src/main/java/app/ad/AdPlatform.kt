package app.ad

import ad.material.AdView
import app.ad.fullscreen.VideoAd
import app.ad.slot.core.AdSlotWrapper
import app.ad.slot.core.MobSdkConfig
import app.ads.interstitial.slot.InterstitialAdView
import app.ads.rewardvideo.view.RewardVideoView
import app.reward.wrapper.RewardWrapper
import com.youth.mob.media.view.IMobView

/**
 * One third-party ad platform (CSJ, YLH, KS, BQT, MS) behind the mediation layer.
 * Every load answers through the wrapper's callback exactly once: with the loaded ad, or with an
 * error code (60004 not initialized, 60009 not supported, ...), so the loader can go on to the
 * next slot.
 */
interface AdPlatform {

    /** Initializes the platform's SDK with the app's ids. */
    fun init(initialParams: MobSdkConfig)

    /** Self-rendered (material) feed ad. */
    fun loadNativeAd(requestParams: AdSlotWrapper<AdView>)

    fun loadRewardVideo(requestParams: AdSlotWrapper<RewardVideoView>)

    fun loadInterstitial(requestParams: AdSlotWrapper<InterstitialAdView>)

    /** Reward video requested for a feed position, answered through the RewardWrapper. */
    fun loadFeed(requestParams: RewardWrapper<RewardVideoView>)

    /** Template (express) feed ad. */
    fun loadTemplateFeed(requestParams: AdSlotWrapper<IMobView>)

    /** Full-screen video ad. */
    fun loadCustomAd(requestParams: AdSlotWrapper<VideoAd>)

    fun loadSplash(requestParams: AdSlotWrapper<IMobView>)

    fun loadBanner(requestParams: AdSlotWrapper<IMobView>)
}

/*
 * Entry point of an ad aggregation SDK. initial() stores the Application and reporter, then on a
 * first or retried attempt sets up the resource cache and the material and reward-video managers.
 * It then registers one platform adapter per cached channel name into AppConfig.loaders. The
 * initialingMob and initialMobFailed flags decide whether an attempt runs. insertMobConfig
 * persists valid ad configs and can update the reward-video interval.
 */
package com.youth.mob

import android.app.Application
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import app.config.AppConfig
import ad.bqt.adapter.BqtAdapter
import com.mobsdk.core.adapter.csj.CsjMaterialAdapter
import ad.platform.gdt.GdtPlatformAdapter
import ad.ks.material.KsPlatform
import ad.material.render.MeishuAdPlatform
import app.cache.db.InformationDao
import ad.material.MobAdInfo
import app.media.bean.PositionConfig
import app.material.manager.MaterialManager
import ad.reward.video.RewardVideoManager
import app.ad.slot.core.MobSdkConfig
import app.resource.cache.ResourceLoader
import app.download.confirm.AdReserveCache
import app.stats.report.StatisticsHelper
import app.stats.report.StatisticsReporter
import app.util.CommonUtils
import app.util.MobLog

/**
 * 描述：聚合广告SDK入口
 */
@Keep
object YouthMob {

    /**
     * Log tag passed to MobLog.
     */
    private val classTarget: String = YouthMob::class.java.simpleName

    /**
     * Set true when an attempt starts and cleared when platform setup ends, either way.
     */
    internal var initialingMob = false

    /**
     * Starts true so the first full initial() call proceeds. It stays true when no channels are
     * cached, so a later call retries.
     */
    internal var initialMobFailed = true

    var detailCommentPositionConfig: PositionConfig? = null

    /**
     * Opaque white in ARGB.
     */
    @ColorInt
    internal var activityToolbarColor = 0xFFFFFFFF.toInt()

    /**
     * Opaque black in ARGB.
     */
    @ColorInt
    internal var activityToolbarTitleColor = 0xFF000000.toInt()

    /**
     * An adapter is created and initialised only when its matching MobSdkConfig field is non-null,
     * and otherwise it is skipped without logging. The flags are cleared after the loop even if
     * nothing was registered, e.g. ["XX"] only logs an error yet marks success.
     */
    private fun handlePlatformConfigs(supportedChannels: Array<out String>, initialParams: MobSdkConfig) {
        for (supportedChannel in supportedChannels) {
            when (supportedChannel) {
                "KS" -> {
                    if (initialParams.channelId != null) {
                        // A repeated channel name replaces the adapter stored earlier under that
                        // key.
                        AppConfig.loaders["KS"] = KsPlatform()
                        AppConfig.loaders["KS"]?.init(initialParams)
                    }
                }
                "YLH" -> {
                    if (initialParams.advertisingId != null) {
                        AppConfig.loaders["YLH"] = GdtPlatformAdapter()
                        AppConfig.loaders["YLH"]?.init(initialParams)
                    }
                }
                "CSJ" -> {
                    if (initialParams.deviceModel != null) {
                        AppConfig.loaders["CSJ"] = CsjMaterialAdapter()
                        AppConfig.loaders["CSJ"]?.init(initialParams)
                    }
                }
                "BQT" -> {
                    if (initialParams.customData != null) {
                        AppConfig.loaders["BQT"] = BqtAdapter()
                        AppConfig.loaders["BQT"]?.init(initialParams)
                    }
                }
                "MS" -> {
                    if (initialParams.userToken != null) {
                        AppConfig.loaders["MS"] = MeishuAdPlatform()
                        AppConfig.loaders["MS"]?.init(initialParams)
                    }
                }
                else -> {
                    MobLog.error(classTarget, "Demo聚合广告SDK不支持的第三方广告平台: $supportedChannel")
                }
            }
        }
        initialingMob = false
        initialMobFailed = false
    }

    private fun initialPlatforms(initialParams: MobSdkConfig) {
        // initial from cache
        val supportedChannels = AdReserveCache.getSupportedChannels()
        MobLog.error(classTarget, "从本地获取广告平台配置: ${supportedChannels?.let { CommonUtils.toJson(it) }}")
        // A null or empty list ends the attempt as failed, with no adapter touched.
        if (supportedChannels?.isEmpty() == true || supportedChannels == null) {
            initialingMob = false
            initialMobFailed = true
        } else {
            handlePlatformConfigs(supportedChannels, initialParams)
        }
    }

    /**
     * 只记录 Application，不初始化广告平台
     */
    @Synchronized
    fun initial(application: Application) {
        // Only the application is set, and the flags are untouched, so the full overload still
        // runs later.
        AppConfig.application = application
    }

    /**
     * Initialize Mob
     */
    @Synchronized
    @JvmOverloads
    fun initial(application: Application, initialParams: MobSdkConfig, reporter: StatisticsReporter? = null) {
        // The application and reporter are replaced on every call, even when the gate below skips
        // setup.
        AppConfig.application = application
        StatisticsHelper.listener = reporter
        if (!initialingMob && initialMobFailed) {
            initialingMob = true
            //Resource
            application.cacheDir?.let { ResourceLoader.initCache(it) }

            //Ad
            MaterialManager.initialize()
            RewardVideoManager.init()
            // Runs last because it resets both flags.
            initialPlatforms(initialParams)
        }
    }

    fun insertMobConfig(mobConfig: MobAdInfo) {
        if (mobConfig.isValid()) {
            InformationDao.saveMobConfig(mobConfig)
            val positionConfig = mobConfig.positionConfig
            // A missing config or a non-positive interval keeps the previous value, e.g. 0 changes
            // nothing. Invalid configs are neither saved nor applied.
            if (positionConfig != null && positionConfig.intervalSeconds > 0) {
                RewardVideoManager.intervalSeconds = positionConfig.intervalSeconds
            }
        }
    }
}

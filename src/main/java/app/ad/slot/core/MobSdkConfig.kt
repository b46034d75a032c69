/*
 * Holds SDK setup for an application. The three setter methods and three property setters copy
 * their values into the shared AppConfig, while the remaining fields stay local to this object.
 */
package app.ad.slot.core

import android.app.Application
import android.os.Build
import app.config.AppConfig

class MobSdkConfig(
    val application: Application

) {

    /**
     * PlatformKey
     */
    fun setPlatformKey(value: String?) {
        // The platform key is stored as AppConfig.channel.
        AppConfig.channel = value
    }

    /**
     * VendorKey
     */
    fun setVendorKey(value: String?) {
        AppConfig.uuid = value
    }

    /**
     * 支持的尺寸
     */
    fun setSupportedSizes(value: IntArray) {
        AppConfig.positions = value
    }

    var isDebugEnabled: Boolean = false
        set(value) {
            field = value
            // Every assignment also writes AppConfig.initialized, including false.
            AppConfig.initialized = value
        }

    var userToken: String? = null

    var channelId: String? = null

    var deviceModel: String? = null

    //是否个性化广告
    var isPersonalizedAdEnabled: Boolean = false
        set(value) {
            field = value
            AppConfig.setTestMode(value)
        }

    //是否跟踪
    var isTrackingEnabled = false
        set(value) {
            field = value
            AppConfig.setDebug(value)
        }

    var customData: String? = null

    var advertisingId: String? = null

    val isEnabled: Boolean = true

    /**
     * Fixed at construction from the running API level.
     */
    val lollipopOrLater: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

}

package ad

import app.config.AppConfig

/**
 * Ad settings the platform adapters read.
 */
object AdConfig {

    /**
     * The download-confirm policies (the supported sizes the app gave MobSdkConfig). When there are
     * none, the app's own confirm dialog handles downloads.
     */
    @JvmStatic
    fun getDownloadConfirmPolicies(): IntArray = AppConfig.positions
}

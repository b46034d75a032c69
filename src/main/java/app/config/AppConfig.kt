/*
 * Holds process-wide state: the Application used to open the database, device and channel
 * identifiers, ad platform loaders keyed by name and the ad type names.
 */
package app.config

import android.app.Application
import app.ad.AdPlatform

object AppConfig {

    lateinit var application: Application

    var uuid: String? = null
    var deviceId: String? = null
    var channel: String? = null
    var initialized = false

    val enabled = true
    val loaders = HashMap<String, AdPlatform>()
    var positions = intArrayOf()

    val adTypes = arrayListOf("splash", "rewardVideo", "material")

    fun setDebug(open: Boolean) {
    }

    fun setTestMode(open: Boolean) {
    }
}

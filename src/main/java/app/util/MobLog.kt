/*
 * Forwards to android.util.Log with every tag prefixed by tagPrefix and a hyphen. Messages are
 * dropped while AppConfig.initialized is false.
 */
package app.util

import android.util.Log

import app.config.AppConfig

/**
 * 日志工具
 */
object MobLog {
    /**
     * A change applies to all later calls; for example, tag "Net" is logged as "YouthMob-Net".
     */
    var tagPrefix = "YouthMob"

    fun debug(tag: String, message: String) {
        if (AppConfig.initialized) Log.d("$tagPrefix-$tag", message)
    }

    fun info(tag: String, message: String) {
        if (AppConfig.initialized) Log.i("$tagPrefix-$tag", message)
    }

    fun error(tag: String, message: String) {
        if (AppConfig.initialized) Log.e("$tagPrefix-$tag", message)
    }

    fun verbose(tag: String, message: String) {
        if (AppConfig.initialized) Log.v("$tagPrefix-$tag", message)
    }

    fun warn(tag: String, message: String) {
        if (AppConfig.initialized) Log.w("$tagPrefix-$tag", message)
    }
}

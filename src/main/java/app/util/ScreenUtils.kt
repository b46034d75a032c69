/*
 * Reads density and pixel width once when the object initializes, so AppConfig.application must
 * already be set.
 */
package app.util

import app.config.AppConfig

object ScreenUtils {
    var density = AppConfig.application.resources.displayMetrics.density
    var screenWidth: Float = AppConfig.application.resources.displayMetrics.widthPixels.toFloat()

    fun getScreenWidthDp() = (screenWidth / (if (density <= 0) 1f else density)) + 0.5f
}

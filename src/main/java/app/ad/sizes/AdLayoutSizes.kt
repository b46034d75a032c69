/*
 * Shared SplashConfig instances whose fixed widths come from the screen width in dp, either full
 * or reduced by 32 or 24 dp, computed once when the object is first used.
 */
package app.ad.sizes

import ad.material.slot.SplashConfig
import android.annotation.SuppressLint
import app.util.ScreenUtils

@SuppressLint("StaticFieldLeak")
object AdLayoutSizes {

    val screenWidth = SplashConfig().apply {
        fixedWidth = ScreenUtils.getScreenWidthDp().toFloat()
    }
    val fullScreenWidth = SplashConfig().apply {
        fixedWidth = ScreenUtils.getScreenWidthDp().toFloat()
    }
    val paddedWidth32 = SplashConfig().apply {
        fixedWidth = ScreenUtils.getScreenWidthDp() - 32
    }
    val paddedWidth24 = SplashConfig().apply {
        fixedWidth = ScreenUtils.getScreenWidthDp() - 24
    }
}

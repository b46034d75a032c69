package app.ad.sizes

import ad.material.slot.AdSize
import android.annotation.SuppressLint
import app.util.ScreenUtils

@SuppressLint("StaticFieldLeak")
object AdLayoutSizes {

    /**
     * Each width is read once, when this object is first used; later screen-size changes, such as
     * rotation, are not picked up.
     */
    val screenWidth = AdSize().apply {
        fixedWidth = ScreenUtils.screenWidthDp.toFloat()
    }
    val fullScreenWidth = AdSize().apply {
        fixedWidth = ScreenUtils.screenWidthDp.toFloat()
    }
    /**
     * For example, a 360 dp screen gives 328 dp.
     */
    val paddedWidth32 = AdSize().apply {
        fixedWidth = ScreenUtils.screenWidthDp - 32
    }
    val paddedWidth24 = AdSize().apply {
        fixedWidth = ScreenUtils.screenWidthDp - 24
    }
}

/*
 * Converts dp to pixels through SizeUtils and reads the screen size in pixels from the application
 * context's display metrics.
 */
package cn.callerio.news.extensions

import com.component.common.base.BaseApplication

import com.blankj.utilcode.util.SizeUtils

/**
 *  dp->px
 */
fun Int.dp2px(): Int {
    // Widened to Float so both receivers share SizeUtils' float conversion.
    return SizeUtils.dp2px(this.toFloat())
}

/**
 *  dp->px
 */
fun Float.dp2px(): Int {
    return SizeUtils.dp2px(this)
}

/**
 *  dp->px
 */
@JvmName("dp2pxOf")
fun dp2px(dp: Int): Int {
    return dp.dp2px()
}

fun getScreenHeight(): Int {
    return BaseApplication.getAppContext().resources.displayMetrics.heightPixels
}

fun getScreenWidth(): Int {
    return BaseApplication.getAppContext().resources.displayMetrics.widthPixels
}

package cn.callerio.news.extensions

import com.component.common.base.BaseApplication

import app.common.utils.density.DensityUtils

/**
 *  dp->px
 */
fun Int.dp2px(): Int {
    return DensityUtils.dp2px(this)
}

/**
 *  dp->px
 */
fun Float.dp2px(): Int {
    return DensityUtils.dp2px(this)
}

/**
 * Both values come from the application context's current display metrics, not from any particular
 * window.
 */
fun getScreenHeight(): Int {
    return BaseApplication.getAppContext().resources.displayMetrics.heightPixels
}

fun getScreenWidth(): Int {
    return BaseApplication.getAppContext().resources.displayMetrics.widthPixels
}

/*
 * Sets up an activity's status bar through ImmersionBar, using a dedicated color when a non-debug
 * build talks to the pre-release server. Each initStatusBar overload resets earlier ImmersionBar
 * settings, applies font, color and fitsSystemWindows, and ends with init(), which applies the
 * chain.
 */
package com.component.common.utils

import android.app.Activity
import androidx.annotation.ColorRes
import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.network.ZQNetUtils
import com.gyf.immersionbar.ImmersionBar

class ImmersionBarUitls {
    companion object {

        /**
         * The color is a color string, which goes through getStateBarColor(String) first.
         */
        fun initStatusBar(activity: Activity, color: String, isFitSystem: Boolean, isDarkFont: Boolean
        ) {
            ImmersionBar.with(activity)
                    .reset()
                    .statusBarDarkFont(isDarkFont)
                    .statusBarColor(getStateBarColor(color))
                    .fitsSystemWindows(isFitSystem)
                    .init()
        }

        /**
         * Same chain as above, but the color is a resource id.
         */
        fun initStatusBar(activity: Activity, @ColorRes color: Int, isFitSystem: Boolean, isDarkFont: Boolean
        ) {
            ImmersionBar.with(activity)
                    .reset()
                    .statusBarDarkFont(isDarkFont)
                    .statusBarColor(getStateBarColor(color))
                    .fitsSystemWindows(isFitSystem)
                    .init()
        }

        // 非调试包连接预发布服务器时使用专用的状态栏颜色
        @ColorRes
        fun getStateBarColor(@ColorRes color: Int): Int {
            // Debug builds always keep the caller's color, and release builds keep it unless the
            // server URL equals the pre-release address.
            val releaseState = MyApp.isDebug() || ZQNetUtils.getServerUrl() !="http://prepare.example"
            return  if (releaseState) color else R.color.state_bar_prepare_color
        }

        /**
         * String variant: it returns a fixed hex string instead of a color resource.
         */
        fun getStateBarColor(color: String): String {
            val releaseState = MyApp.isDebug() || ZQNetUtils.getServerUrl() !="http://prepare.example"
            return  if (releaseState) color else "#2CEE0A"
        }

    }
}

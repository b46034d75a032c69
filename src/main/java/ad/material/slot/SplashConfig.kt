package ad.material.slot

import android.view.ViewGroup
import app.ad.slot.core.LoadType

/**
 * Mutable splash options with defaults. The express size and mute setters below have no backing
 * field, so those values are always dropped.
 */
class SplashConfig {
    var splashShown = false
    var clickThrough = false
    /**
     * Stays null until a caller assigns a container.
     */
    var container: ViewGroup? = null
    var interactionEnabled = false
    /** 开屏超时时间 */
    var timeoutMillis = 3500L // 3.5 seconds default timeout

    /** 宽度百分比 */
    var widthPercent = 100 // 100% width default
    /** 高度百分比  */
    var heightPercent = 100 // 100% height default
    /** 固定宽度 */
    var fixedWidth = -1f // 固定宽度，默认为 -1f
    /** 固定高度 */
    var fixedHeight = -1f // 固定高度，默认为 -1f
    /** 加载条数 */
    var loadCount = 1 // 默认加载1条广告
    /** 显示类型 */
    var loadType: LoadType = LoadType.LOAD // 默认使用加载模式

    /** 是否显示跳过按钮 */
    var skipVisible: Boolean = true // 默认显示跳过按钮
    /** 是否显示关闭按钮 */
    var closeVisible: Boolean = true // 默认显示关闭按钮

    // No-op: the value is not stored.
    fun setExpressWidth(width: Int) {}

    // No-op: the value is not stored.
    fun setExpressHeight(height: Int) {}

    // No-op: the value is not stored.
    fun setVideoMuted(muted: Boolean) {}
}

/*
 * Describes one ad returned by a platform SDK: its text, images, app, ecpm and click action type.
 * registerViewForInteraction binds the container and click and creative views to click, exposure
 * and optional video callbacks. resume, release and destroy cover its lifecycle afterwards.
 */
package ad.material

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

interface AdView {

    val adListener: AdRenderType

    /**
     * 广告平台名称
     */
    val platformName: String

    /**
     * 广告类型
     */
    val adType: AdType

    val title: String

    val description: String

    val imageUrl: String

    /**
     * 广告平台SDK返回的iconUrl，如果没有则为null
     */
    val iconUrl: String?

    /**
     * 广告平台SDK返回的appName
     */
    val appName: String

    val ecpm: Int

    /**
     * 第三方的点击行为类型
     */
    val actionType: ActionType

    /**
     * 跳转应用市场的link
     */
    val deeplinkUrl: String?

    val trackingUrls: ArrayList<String>?

    fun registerViewForInteraction(
        container: ViewGroup,
        clickView: FrameLayout?,
        clickViews: List<View>,
        creativeViews: List<View>,
        listener: MaterialAdListener,
        videoListener: MaterialVideoListener? = null
    )

    fun resume()

    fun release()

    fun destroy()

}

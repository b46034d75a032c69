/*
 * Callbacks an ad view raises on click, exposure and creative-area click.
 */
package ad.material

interface MaterialAdListener {

    /**
     * 点击事件。
     */
    fun materialADClick()


    /**
     * 广告曝光事件。
     */
    fun materialADShow()

    /**
     * 广告素材区域点击事件。
     */
    fun materialADCreativeClick()

}

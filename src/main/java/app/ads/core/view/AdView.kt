package app.ads.core.view

/**
 * A loaded ad that is shown on demand (reward video): adds showing and whether it is loaded to the
 * show/click/close listeners of the shown ad.
 */
interface AdView : app.ads.sdk.ad.AdView {

    fun show()

    fun isLoaded(): Boolean
}

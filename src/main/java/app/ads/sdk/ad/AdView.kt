package app.ads.sdk.ad

/**
 * A loaded ad that shows itself (interstitial, reward video, full-screen video) and reports
 * its show, click and close.
 */
interface AdView {

    /** Name of the platform the ad came from, e.g. "CSJ". */
    fun getPlatformName(): String

    fun setViewShowListener(listener: (() -> Unit)?)

    fun setViewClickListener(listener: (() -> Unit)?)

    fun setViewCloseListener(listener: (() -> Unit)?)

    /** Releases the ad; it cannot be shown afterwards. */
    fun destroy()
}

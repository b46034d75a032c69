package app.ads.interstitial.slot

import ad.material.slot.SlotConfig
import ad.material.slot.SplashConfig
import ad.mob.loader.AdSlotLoader
import android.app.Activity
import com.youth.mob.media.MobResult

/**
 * Wraps the interstitial picked by AdSlotLoader from the slot list in slotConfig and relays its
 * show, click and close events to this object's own listeners.
 */
class InterstitialSlot(
    var activity: Activity,
    private val slotConfig: SlotConfig?
) : InterstitialAdView {

    private var adView: InterstitialAdView? = null


// Callback for when the ad is successfully loaded
    var loadCallback: (() -> Unit)? = null


// Callback for error handling during ad loading
    var errorCallback: ((Int, String) -> Unit)? = null


// Listener invoked when the ad is shown
    var showListener: (() -> Unit)? = null
        private set


// Listener invoked when the ad is clicked
    var clickListener: (() -> Unit)? = null
        private set


    // Listener invoked when the ad is closed
    var closeListener: (() -> Unit)? = null
        private set

    /**
     * Loads the ad using the provided [slotParams].
     * Sets up callbacks for show, click, close, and error handling, and triggers [loadCallback] on success.
     */
    fun loadAd(slotParams: SplashConfig) {
        AdSlotLoader(activity, slotConfig?.slotInfoList, object : MobResult<InterstitialAdView> {
            override fun requestSuccess(result: InterstitialAdView) {
                adView = result
                // These lambdas call the run methods, which read the fields when an event fires,
                // so listeners set after loading still receive events.
                adView?.setViewShowListener {
                    runShowListener()
                }
                adView?.setViewClickListener {
                    runClickListener()
                }
                adView?.setViewCloseListener {
                    runCloseListener()
                }
                // This runs only after adView is stored and wired, so the load callback can call
                // show().
                runLoadCallback()
            }

            override fun requestError(code: Int, message: String) {
                onError(code, message)
            }
        }).load(slotParams)
    }

    /**
     * Shows the ad if loaded, otherwise sets [callback] to be invoked when ad is ready.
     */
    fun showWhenReady(callback: (() -> Unit)?) {
        // Once loaded, this shows at once and ignores callback. Otherwise callback replaces
        // loadCallback and runs after the load, and that run does not show the ad.
        if (adView != null) {
            show()
        } else {
            loadCallback = callback
        }
    }

    override fun show() {
        // Does nothing before a successful load or after destroy().
        adView?.show()
    }

    /**
     * Invokes the load callback if set.
     */
    fun runLoadCallback() {
        loadCallback?.invoke()
    }

    override fun setViewClickListener(listener: (() -> Unit)?) {
        clickListener = listener
    }

    /**
     * Invokes the click listener if set.
     */
    fun runClickListener() {
        clickListener?.invoke()
    }

    override fun setViewCloseListener(listener: (() -> Unit)?) {
        closeListener = listener
    }

    /**
     * Handles errors during ad loading by invoking the error callback.
     */
    fun onError(code: Int, message: String) {
        errorCallback?.invoke(code, message)
    }

    override fun setViewShowListener(listener: (() -> Unit)?) {
        showListener = listener
    }

    /**
     * Invokes the show listener if set.
     */
    fun runShowListener() {
        showListener?.invoke()
    }

    /**
     * Destroys the ad and clears all listeners.
     */
    override fun destroy() {
        // Listeners are cleared first, so events the inner ad raises while it is destroyed reach
        // no caller.
        setViewShowListener(null)
        setViewClickListener(null)
        setViewCloseListener(null)
        adView?.destroy()
        adView = null
    }

    override fun getPlatformName(): String {
        // Returns an empty string when nothing is loaded.
        return adView?.getPlatformName() ?: ""
    }

    /**
     * Invokes the close listener if set.
     */
    fun runCloseListener() {
        closeListener?.invoke()
    }
}

/*
 * Callbacks through which an ad slot reports errors, completion and being shown.
 */
package ad.reward.video

interface AdEventListener {
    val slotId: String?
    fun onError(errorCode: Int, message: String)
    fun onComplete(completeView: Boolean)
    fun onShow(to: String)
}

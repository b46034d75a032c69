/*
 * Adds showing and play-complete callbacks to an ad view contract.
 */
package app.ad.fullscreen

import app.ads.sdk.ad.AdView

interface MaterialAdListener : AdView {
    fun show()
    fun setPlayCompleteListener(listener: (() -> Unit)?)
}

/*
 * Adds show() to the AdView contract for interstitial ads.
 */
package app.ads.interstitial.slot

import app.ads.sdk.ad.AdView

interface InterstitialAdView : AdView {

    fun show()
}

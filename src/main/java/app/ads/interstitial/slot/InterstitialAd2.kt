package app.ads.interstitial.slot

import ad.material.AdView

/**
 * An AdView that adds a way to display the loaded interstitial.
 */
interface InterstitialAd2 : AdView {

    fun show()
}

package app.ads.sdk.ad

import app.ad.AdResult

/**
 * The result an AdSlotWrapper hands back: the same thing as a platform's AdResult.
 */
typealias WrapperResult<T> = AdResult<T>

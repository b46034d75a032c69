package app.ad.slot.core

import android.app.Activity
import app.ads.sdk.ad.WrapperResult
import ad.material.slot.SplashConfig
import ad.material.slot.ThirdSlotInfo

/**
 * slotInfo and wrapperResult can be replaced after construction; activity and slotParams stay
 * fixed for the wrapper's lifetime.
 */
class AdSlotWrapper<T>
    (
    val activity: Activity,
    var slotInfo: ThirdSlotInfo,
    val slotParams: SplashConfig,
    var resultCallback: (WrapperResult<T>) -> Unit
)

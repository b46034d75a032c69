package app.ad.slot.core

import android.app.Activity
import app.ad.AdResult
import ad.material.slot.SplashConfig
import ad.material.slot.ThirdSlotInfo

/**
 * slotInfo and resultCallback can be replaced after construction; activity and slotParams stay
 * fixed for the wrapper's lifetime.
 */
class AdSlotWrapper<T>
    (
    val activity: Activity,
    var slotInfo: ThirdSlotInfo,
    val slotParams: SplashConfig,
    var resultCallback: (AdResult<T>) -> Unit
)

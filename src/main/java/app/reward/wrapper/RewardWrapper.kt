/*
 * Bundles the activity, slot info, slot config, platform log and a callback taking AdResult<T>;
 * the MediaLog argument is not kept as a property.
 */
package app.reward.wrapper

import android.app.Activity
import app.ad.AdResult
import ad.material.slot.SplashConfig
import app.media.bean.SlotInfo
import app.media.bean.log.MediaLog
import app.media.bean.log.PlatformLog

class RewardWrapper<T>(
    val activity: Activity,
    val slotInfo: SlotInfo,
    val slotParams: SplashConfig,
    // accepted but not stored
    mediaLog: MediaLog,
    val platformLog: PlatformLog,
    val wrapperResult: (AdResult<T>) -> Unit,
)

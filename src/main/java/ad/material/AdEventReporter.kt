/*
 * Turns ad show and click events into statistics reports: report builds a fresh extras map tagged
 * as Material, fills the ids and platform name, and passes it to StatisticsHelper.
 */
package ad.material

import ad.material.slot.ThirdSlotInfo
import app.stats.report.StatisticsHelper

class AdEventReporter {

    companion object {

        fun report(
            eventKey: String, slotInfo: ThirdSlotInfo,
            eventExtras: HashMap<String, String>?
        ) {
            if (eventKey == "show" || eventKey == "click") {

                val extras = HashMap<String, String>()
                extras["third_slot_type"] = "Material"

                // A null or empty caller value falls back to slotInfo; with eventExtras null, all
                // three fields come from slotInfo.
                val appId = eventExtras?.get("third_app_id")
                extras["third_app_id"] = if (appId
                        .isNullOrEmpty()
                ) slotInfo.thirdAppId else appId

                val slotId = eventExtras?.get("third_slot_id")
                extras["third_slot_id"] = if (slotId
                        .isNullOrEmpty()
                ) slotInfo.thirdSlotId else slotId

                val platformName = eventExtras?.get("third_platform_name")
                extras["third_platform_name"] =
                    if (platformName
                            .isNullOrEmpty()
                    ) slotInfo.thirdPlatform else platformName

                val ecpm = eventExtras?.get("third_slot_ecpm")
                // ecpm has no fallback: the key is left out unless the caller passed a non-empty
                // value.
                if (ecpm.isNullOrEmpty().not()) {
                    extras["third_slot_ecpm"] = ecpm.toString()
                }

                StatisticsHelper.report(eventKey, extras)
            }

        }

    }

}

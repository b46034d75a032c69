/*
 * Maps one third-party platform entry from JSON. Only thirdPlatform can be reassigned, and
 * equality is by reference.
 */
package ad.material.slot

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ThirdSlotInfo(
    @SerializedName("third_app_id")
    val thirdAppId: String,
    @SerializedName("third_slot_id")
    val thirdSlotId: String,
    @SerializedName("third_platform")
    var thirdPlatform: String,
    @SerializedName("third_request_count")
    val thirdRequestCount: Int
) : Serializable

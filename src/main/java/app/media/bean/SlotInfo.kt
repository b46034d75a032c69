/*
 * Identifies one third-party slot by app id, slot id and platform name, each mapped from JSON.
 */
package app.media.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SlotInfo : Serializable {
    /**
     *  完整的唯一标识
     */
    private var key: String? = null

    /**
     * A stored key with non-blank text wins; otherwise the three fields are dash-joined, e.g. a1,
     * s9 and p give a1-s9-p.
     */
    fun getSlotKey(): String? {
        return if (key?.isNotEmpty() == true && !key.isNullOrBlank()) {
            key
        } else {
            "${thirdAppId}-${thirdSlotId}-${thirdPlatformName}"
        }
    }

    @SerializedName("third_app_id")
    var thirdAppId = ""

    @SerializedName("third_slot_id")
    var thirdSlotId = ""

    @SerializedName("third_platform_name")
    var thirdPlatformName = ""

    override fun toString(): String {
        return "SlotInfoNew(key=${getSlotKey()}, thirdAppId='$thirdAppId', thirdSlotId='$thirdSlotId', thirdPlatformName='$thirdPlatformName')"
    }
}

/*
 * Holds one ad slot's settings as read from JSON, plus four mutable runtime fields that the JSON
 * does not supply. isValid needs a non-empty slot id and at least one third-party entry. Equality
 * and hashing use only the five constructor fields.
 */
package ad.material.slot

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SlotConfig(
    @SerializedName("slot_id")
    val slotId: String,
    @SerializedName("slot_type")
    val slotType: Int,
    @SerializedName("slot_info_list")
    val slotInfoList: ArrayList<ThirdSlotInfo>,
    @SerializedName("slot_cache_count")
    val slotCacheCount: Int,
    @SerializedName("slot_preload_state")
    val slotPreloadState: Boolean
) : Serializable {

    /**
     * -1 marks a slot whose priority has not been set.
     */
    var slotPriority: Int = -1
        set(value) {
            field = value
        }
    var slotFromType: String = "Material_Article_Feed"
        set(value) {
            field = value
        }

    var failedCount: Int = 0
        set(value) {
            field = value
        }

    var preloadMaterialVideo: Boolean = false
        set(value) {
            field = value
        }

    fun isValid(): Boolean {
        return slotId.isNotEmpty()
                && slotInfoList.isNotEmpty()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SlotConfig

        if (slotId != other.slotId) return false
        if (slotType != other.slotType) return false
        // ThirdSlotInfo does not override equals, so its elements compare by reference.
        if (slotInfoList != other.slotInfoList) return false
        if (slotCacheCount != other.slotCacheCount) return false
        if (slotPreloadState != other.slotPreloadState) return false

        return true
    }

    override fun hashCode(): Int {
        var result = slotId.hashCode()
        result = 31 * result + slotType
        result = 31 * result + slotInfoList.hashCode()
        result = 31 * result + slotCacheCount
        result = 31 * result + slotPreloadState.hashCode()
        return result
    }

    override fun toString(): String {
        return "SlotConfig(slotId='$slotId', slotType=$slotType, slotInfoList=$slotInfoList, slotCacheCount=$slotCacheCount)"
    }


}

/*
 * Describes one slot type and its third-party slot entries, keyed by joining their keys, with
 * value equality over the type and the list.
 */
package app.media.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SlotConfig : Serializable {
    /**
     * 完整的唯一标识
     */
    private var key: String? = null

    /**
     * Without a non-blank stored key, returns the slot type followed by each SlotInfo key,
     * dash-joined: type reward with one entry keyed 1-2-x gives reward-1-2-x, and an empty list
     * gives reward-.
     */
    fun getKey(): String? {
        return if (key?.isNotEmpty() == true && !key.isNullOrBlank()) {
            key
        } else {
            var subKey = ""
            slotInfoList.forEach {
                subKey = if (subKey.isEmpty()) {
                    it.getSlotKey() ?: ""
                } else {
                    "$subKey-${it.getSlotKey()}"
                }
            }
            return "$slotType-$subKey"
        }
    }

    @SerializedName("slot_type")
    var slotType = ""

    @SerializedName("slot_info_list")
    var slotInfoList = ArrayList<SlotInfo>()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SlotConfig

        if (slotType != other.slotType) return false
        // SlotInfo defines no equals, so this list comparison matches entries by reference, and
        // the private key takes no part in equals or hashCode.
        return slotInfoList == other.slotInfoList
    }

    override fun hashCode(): Int {
        var result = slotType.hashCode()
        result = 31 * result + slotInfoList.hashCode()
        return result
    }

    override fun toString(): String {
        return "SlotConfigNew(key=${getKey()}, slotType='$slotType', slotInfoList=$slotInfoList)"
    }
}

/*
 * Describes one placement mapped from JSON by Gson, together with its list of slot configurations.
 * getKey joins this position's ids with each SlotConfig key, and each of those joins its SlotInfo
 * keys, so one dash-joined string names the whole tree. isValid checks that key and the required
 * fields, and isEnabled relies on isValid.
 */
package app.media.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PositionConfig : Serializable {
    /**
     * 完整的唯一标识
     */
    private var key: String? = null

    /**
     * A stored key with any non-blank text wins; otherwise module id, position id and slot keys
     * are dash-joined, e.g. m1, p2 and slots keyed a and b give m1-p2-a-b, while no slots give
     * m1-p2-.
     */
    fun getKey(): String? {
        return if (key?.isNotEmpty() == true && !key.isNullOrBlank()) {
            key
        } else {
            var subKey = ""
            slotConfig.forEach {
                subKey = if (subKey.isEmpty()) {
                    it.getKey() ?: ""
                } else {
                    "$subKey-${it.getKey()}"
                }
            }
            return "${moduleId}-${positionId}-${subKey}"
        }
    }

    fun isValid(): Boolean {
        val key = getKey()
        // Valid only when all four id and name fields are non-empty and at least one slot is
        // configured.
        return !key.isNullOrEmpty() && moduleId?.isNullOrEmpty() == false && moduleName?.isNullOrEmpty() == false && positionId?.isNullOrEmpty() == false && positionName?.isNullOrEmpty() == false && slotConfig.isNotEmpty()
    }

    /**
     * Whether the position may be shown: it is enabled when it is fully configured (see [isValid]).
     */
    fun isEnabled(): Boolean = isValid()

    @SerializedName("module_id")
    var moduleId = ""

    @SerializedName("module_name")
    var moduleName = ""

    @SerializedName("position_id")
    var positionId = ""

    @SerializedName("position_name")
    var positionName = ""

    @SerializedName("position_cache_count")
    var positionCacheCount = 0

    /**
     * 预加载类型
     */
    @SerializedName("position_preload_state")
    var positionPreloadState = 0

    /**
     * 激励视频点击间隔: 单位秒, 0 keeps the current interval
     */
    @SerializedName("interval_seconds")
    var intervalSeconds = 0

    @SerializedName("slot_config")
    var slotConfig = ArrayList<SlotConfig>()

    override fun toString(): String {
        return "PositionConfig(key=${getKey()}, moduleId='$moduleId', moduleName='$moduleName', positionId='$positionId', positionName='$positionName', positionCacheCount=$positionCacheCount, positionPreloadState=$positionPreloadState, slotConfig=$slotConfig)"
    }
}

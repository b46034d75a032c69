/*
 * Turns a map of string parameters into an event object whose five fields take their values from
 * the map keys that share their serialized names. The map is kept as a field but left out of the
 * JSON, so only the copied values go into the output.
 */
package cn.callerio.news.mob.statistics.bean

import cn.callerio.news.service.point.sensors.bean.base.SensorBaseParam
import com.google.gson.annotations.SerializedName
import java.util.HashMap

class StatisticsMediaClick(params: HashMap<String, String>) :
    SensorBaseParam("reportMediaClient", "上报广告点击") {
    /**
     * Marked transient, so Gson leaves the whole map out of the output.
     */
    @Transient
    var params: HashMap<String, String>

    @SerializedName("third_slot_type")
    var slotType: String

    @SerializedName("third_app_id")
    var thirdAppId: String

    @SerializedName("third_slot_id")
    var thirdSlotId: String

    @SerializedName("third_platform_name")
    var thirdPlatformName: String

    @SerializedName("third_slot_ecpm")
    var thirdSlotECPM: String

    init {
        this.params = params
        // A missing key gives an empty string rather than null, so a map holding only third_app_id
        // still fills the other four fields with "".
        this.slotType = params["third_slot_type"] ?: ""
        this.thirdAppId = this.params["third_app_id"] ?: ""
        this.thirdSlotId = this.params["third_slot_id"] ?: ""
        this.thirdPlatformName = this.params["third_platform_name"] ?: ""
        this.thirdSlotECPM = this.params["third_slot_ecpm"] ?: ""
    }
}

/*
 * Flattens one MediaLog into an event object, copying its request, module, position, timing and
 * result values into fields with snake_case JSON names. The log itself is kept only as a transient
 * field, so the JSON holds the copied values and not the log.
 */
package cn.callerio.news.mob.statistics.bean

import app.media.bean.log.MediaLog
import cn.callerio.news.service.point.sensors.bean.base.SensorBaseParam
import cn.callerio.news.utils.old.JsonUtil
import com.google.gson.annotations.SerializedName

class StatisticsMediaRequest(mediaLog: MediaLog) :
    SensorBaseParam("reportMediaRequest", "上报广告请求") {
    /**
     * Transient, so Gson skips it; every field below is copied from it once, in init.
     */
    @Transient
    var mediaLog: MediaLog

    @SerializedName("request_id")
    var requestId: String

    @SerializedName("module_id")
    var moduleId: String

    @SerializedName("module_name")
    var moduleName: String

    @SerializedName("position_id")
    var positionId: String

    @SerializedName("position_name")
    var positionName: String

    @SerializedName("third_platform_info")
    var thirdPlatformInfo: String

    @SerializedName("request_result")
    var requestResult: Boolean

    @SerializedName("request_time")
    var requestTime: Long

    @SerializedName("response_time")
    var responseTime: Long

    init {
        this.mediaLog = mediaLog
        this.requestId = mediaLog.requestId
        this.moduleId = this.mediaLog.moduleId
        this.moduleName = this.mediaLog.moduleName
        this.positionId = this.mediaLog.positionId
        this.positionName = this.mediaLog.positionName
        // The platform info is turned into a JSON string here, so the event holds it as one string
        // field rather than as a nested object.
        this.thirdPlatformInfo = JsonUtil.toJson(this.mediaLog.thirdPlatformInfo)
        this.requestResult = this.mediaLog.requestResult
        // Both timestamps are copied as they are, with no conversion between them.
        this.requestTime = this.mediaLog.requestTime
        this.responseTime = this.mediaLog.responseTime
    }
}

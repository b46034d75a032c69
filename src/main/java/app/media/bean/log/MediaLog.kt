/*
 * Records one request made for a position. At construction it copies the position's module and
 * position ids and names, and it stamps a fresh random request id and the current request time.
 * markRequestResult later records the outcome and the response time.
 */
package app.media.bean.log

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.UUID

import app.media.bean.PositionConfig

class MediaLog(positionConfig: PositionConfig) : Serializable {
    /**
     * 唯一标识
     */
    @SerializedName("request_id")
    var requestId = UUID.randomUUID().toString()

    /**
     * These fields are copied once from the config, so later edits to the PositionConfig leave
     * this log unchanged.
     */
    @SerializedName("module_id")
    var moduleId = positionConfig.moduleId

    @SerializedName("module_name")
    var moduleName = positionConfig.moduleName

    @SerializedName("position_id")
    var positionId = positionConfig.positionId

    @SerializedName("position_name")
    var positionName = positionConfig.positionName

    @SerializedName("third_platform_info")
    var thirdPlatformInfo = ArrayList<ThirdPlatformInfo>()

    @SerializedName("request_result")
    var requestResult: Boolean = false

    @SerializedName("request_time")
    var requestTime: Long = System.currentTimeMillis()

    /**
     * Stays 0 until markRequestResult runs, and a later call overwrites both the result and the
     * time; responseTime minus requestTime gives the elapsed milliseconds.
     */
    @SerializedName("response_time")
    var responseTime: Long = 0

    fun markRequestResult(result: Boolean) {
        this.responseTime = System.currentTimeMillis()
        this.requestResult = result
    }

    override fun toString(): String {
        return "MediaLog(requestId='$requestId', moduleId=$moduleId, moduleName=$moduleName, positionId=$positionId, positionName=$positionName, thirdPlatformInfo=$thirdPlatformInfo, requestResult=$requestResult, requestTime=$requestTime, responseTime=$responseTime)"
    }
}

package app.media.bean.log

import ad.material.slot.ThirdSlotInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The log of one third-party platform's try within a media request: when it started, when its
 * ad was cached, and the code and message it ended with (0 = success).
 */
class PlatformLog(slotInfo: ThirdSlotInfo) : Serializable {

    @SerializedName("third_platform")
    var thirdPlatform: String = slotInfo.thirdPlatform

    @SerializedName("third_app_id")
    var thirdAppId: String = slotInfo.thirdAppId

    @SerializedName("third_slot_id")
    var thirdSlotId: String = slotInfo.thirdSlotId

    @SerializedName("start_time")
    var startTime: Long = 0

    @SerializedName("cached_time")
    var cachedTime: Long = 0

    @SerializedName("result_time")
    var resultTime: Long = 0

    @SerializedName("result_code")
    var resultCode: Int = 0

    @SerializedName("result_message")
    var resultMessage: String = ""

    /** The platform's request starts now. */
    fun start() {
        startTime = System.currentTimeMillis()
    }

    /** The platform's ad is loaded and ready to show. */
    fun cached() {
        cachedTime = System.currentTimeMillis()
        report(0, "success")
    }

    /** The platform's request ended with this code and message. */
    fun report(code: Int, message: String?) {
        resultTime = System.currentTimeMillis()
        resultCode = code
        resultMessage = message ?: ""
    }

    override fun toString(): String {
        return "PlatformLog(thirdPlatform='$thirdPlatform', thirdSlotId='$thirdSlotId', startTime=$startTime, cachedTime=$cachedTime, resultCode=$resultCode, resultMessage='$resultMessage')"
    }
}

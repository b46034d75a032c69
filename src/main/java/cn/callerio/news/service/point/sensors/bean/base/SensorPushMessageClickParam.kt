package cn.callerio.news.service.point.sensors.bean.base

import androidx.annotation.Keep

/**
 * 推送点击
 */
@Keep
class SensorPushMessageClickParam(
    var msg_id: String? = "",
    // 推送ID
    var push_mode: String? = "",
    // 推送方式
) : SensorBaseParam("pushClick", "\u63a8\u9001\u70b9\u51fb")

package cn.callerio.news.service.point.sensors.bean.base

import androidx.annotation.Keep

/**
 * 通知权限
 */
@Keep
class SensorAppNotificationParam(
    var type: Boolean? = false,
) : SensorBaseParam("isOpenNotification", "\u901a\u77e5\u6743\u9650")

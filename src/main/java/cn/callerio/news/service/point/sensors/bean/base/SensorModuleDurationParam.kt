package cn.callerio.news.service.point.sensors.bean.base

import androidx.annotation.Keep

/**
 * 模块停留时长
 */
@Keep
class SensorModuleDurationParam(
    var module_name: String? = null,
    // 模块名称
    var event_duration: String? = null,
    // 停留时长
) : SensorBaseParam("moduleDuration", "\u6a21\u5757\u505c\u7559\u65f6\u957f")

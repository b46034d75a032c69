package cn.callerio.news.service.point.sensors.bean.base

import androidx.annotation.Keep

/**
 * 启动
 */
@Keep
class SensorAppStartParam(
    var is_first_time: String? = null,
    // 是否首次启动
) : SensorBaseParam("appStart", "App\u542f\u52a8")

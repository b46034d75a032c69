package cn.callerio.news.service.point.sensors.bean.base

import androidx.annotation.Keep

/**
 * 离开页面
 */
@Keep
class SensorBaseExitPageParam(
    var page_name: String? = null,
    // 页面名称
    var page_title: String? = null,
    // 页面标题
    var event_duration: String? = null,
    // 页面停留时间
) : SensorBaseParam("exitPage", "\u79bb\u5f00\u9875\u9762")

package cn.callerio.news.service.point.sensors.bean.base

import androidx.annotation.Keep

/**
 * 弹框
 */
@Keep
class SensorPopWindowParam(
    var window_id: String="",
    // 弹窗ID
    var window_name: String? = null,
    // 弹窗名称
    var window_title: String? = null,
    var window_type: String? = null,
    // 弹窗类型
    var window_position: String? = null,
    // 弹窗位置
) : SensorBaseParam("pop_window", "\u5f39\u7a97")

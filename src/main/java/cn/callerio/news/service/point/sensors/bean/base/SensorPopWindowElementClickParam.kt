package cn.callerio.news.service.point.sensors.bean.base

import androidx.annotation.Keep

/**
 * 弹窗元素点击
 */
@Keep
class SensorPopWindowElementClickParam(
    var window_id: String="",
    // 弹窗ID
    var window_name: String? = "",
    // 弹窗名称
    var element_name: String? = "",
    // 元素名称
    var element_title: String? = "",
    // 元素标题
    val element_states: String? = "",
    // 元素状态
) : SensorBaseParam("elementClick", "\u5143\u7d20\u70b9\u51fb")

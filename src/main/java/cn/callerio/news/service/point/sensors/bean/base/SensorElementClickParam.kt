package cn.callerio.news.service.point.sensors.bean.base

import androidx.annotation.Keep

/**
 * 元素点击
 */
@Keep
class SensorElementClickParam(
    var page_name: String? = "",
    // 页面名称
    var page_type: String? = "",
    var element_title: String? = "",
    // 元素标题
    var element_name: String? = "",
    // 元素名称
    var element_status: String? = "",
    // 元素状态
) : SensorBaseParam("elementClick", "\u5143\u7d20\u70b9\u51fb")

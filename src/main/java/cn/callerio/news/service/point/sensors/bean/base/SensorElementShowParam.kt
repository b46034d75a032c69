package cn.callerio.news.service.point.sensors.bean.base

import androidx.annotation.Keep

/**
 * 元素曝光
 */
@Keep
class SensorElementShowParam(
    var page_name: String? = "",
    // 页面名称
    var page_type: String? = "",
    // 页面类型
    var element_name: String? = "",
    // 元素名称
    var element_title: String? = "",
    // 元素标题
) : SensorBaseParam("elementShow", "\u5143\u7d20\u66dd\u5149")

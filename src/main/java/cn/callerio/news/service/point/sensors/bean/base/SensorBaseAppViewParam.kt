package cn.callerio.news.service.point.sensors.bean.base

import androidx.annotation.Keep

/**
 * APP页面浏览
 */
@Keep
class SensorBaseAppViewParam(
    var page_name: String? = null,
    // 页面名称
    var page_title: String? = null,
    // 页面标题
) : SensorBaseParam("appView", "APP\u9875\u9762\u6d4f\u89c8")

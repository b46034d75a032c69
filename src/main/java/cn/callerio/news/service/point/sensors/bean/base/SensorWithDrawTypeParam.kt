package cn.callerio.news.service.point.sensors.bean.base

import androidx.annotation.Keep

/**
 * ClassName: SensorWithDrawTypeParam.
 * 进入提现页
 */
@Keep
class SensorWithDrawTypeParam(     // 页面名称
        var page_name: String = "", // 页面标题
        var page_title: String = "", // 页面类型
        var page_type: String = "") : SensorBaseParam("appView", "APP页面浏览")

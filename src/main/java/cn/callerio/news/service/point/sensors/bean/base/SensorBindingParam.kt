package cn.callerio.news.service.point.sensors.bean.base

import androidx.annotation.Keep

/**
 * 绑定第三方账号
 */
@Keep
class SensorBindingParam(
    var bound_way: String? = null,
    // 绑定渠道
    var is_success: Boolean? = null,
    // 是否成功
    var fail_reason: String? = null,
    // 失败原因
) : SensorBaseParam("binding", "\u7ed1\u5b9a\u7b2c\u4e09\u65b9\u8d26\u53f7")

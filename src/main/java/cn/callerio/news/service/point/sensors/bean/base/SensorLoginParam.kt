package cn.callerio.news.service.point.sensors.bean.base

import androidx.annotation.Keep

/**
 * 登录
 */
@Keep
class SensorLoginParam(
    var login_method: String? = null,
    // 登录渠道
    var is_success: String? = null,
    // 是否成功
    var fail_reason: String? = null,
    var login_position: String? = null,
    // 位置
) : SensorBaseParam("login", "\u767b\u5f55")

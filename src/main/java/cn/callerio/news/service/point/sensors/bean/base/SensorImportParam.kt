package cn.callerio.news.service.point.sensors.bean.base

import androidx.annotation.Keep

/**
 * 投放导流
 */
@Keep
class SensorImportParam(
    var source: String? = null,
    // 渠道
) : SensorBaseParam("guideRiverActivate", "\u6295\u653e\u5bfc\u6d41")

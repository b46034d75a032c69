/*
 * Carries the adConfigRequest event with one optional flag for the request result.
 */
package cn.callerio.news.service.point.sensors.bean.content

import androidx.annotation.Keep
import cn.callerio.news.service.point.sensors.bean.base.SensorBaseParam

/**
 * ClassName: SensorAdConfigParam.
 * 广告配置请求
 */
@Keep
class SensorAdConfigParam(request_result: Boolean? = null) : SensorBaseParam("adConfigRequest", "广告配置请求") {
    /**
     * Stays null when the constructor gets no result argument.
     */
    var request_result: Boolean? = null

    init {
        this.request_result = request_result
    }
}

/*
 * Carries the adShow event with the ad's app ID, ad slot ID, source and position, the same fields
 * the adClick event uses.
 */
package cn.callerio.news.service.point.sensors.bean.content

import androidx.annotation.Keep
import cn.callerio.news.service.point.sensors.bean.base.SensorBaseParam

/**
 * ClassName: SensorAdShowParam.
 * 广告展示
 */
@Keep
class SensorAdShowParam(app_id: String? = null, app_position_id: String? = null, ad_source: String? = null, ad_position: String? = null) : SensorBaseParam("adShow", "广告展示") {
    var app_id: String? = null

    // 广告位ID
    var app_position_id: String? = null

    // 广告来源
    var ad_source: String? = null

    // 位置
    var ad_position: String? = null

    /**
     * Copies the arguments over the null initializers; this order holds only while init stays
     * below them.
     */
    init {
        this.app_id = app_id
        this.app_position_id = app_position_id
        this.ad_source = ad_source
        this.ad_position = ad_position
    }
}

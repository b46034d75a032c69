/*
 * Carries the ad_error_message event: an ad's IDs, source and position plus its error code and
 * message, copied into properties by init.
 */
package cn.callerio.news.service.point.sensors.bean.content

import androidx.annotation.Keep
import cn.callerio.news.service.point.sensors.bean.base.SensorBaseParam

/**
 * ClassName: SensorAdErrorParam.
 * 广告错误信息
 */
@Keep
class SensorAdErrorParam(app_id: String? = null, app_position_id: String? = null, ad_source: String? = null, ad_position: String? = null, ad_error_code: Int? = 0, ad_message: String?) : SensorBaseParam("ad_error_message", "广告错误信息") {
    var app_id: String? = null

    // 广告位ID
    var app_position_id: String? = null

    // 广告来源  ANDROID_ADSDK_CSJ_SOURCE穿山甲 ANDROID_ADSDK_KS_SOURCE快手ANDROID_ADSDK_FACEBOOK_SOURCEFacebook
    var ad_source: String? = null

    // 位置
    var ad_position: String? = null

    // 错误码
    var ad_error_code: Int? = null

    // 错误信息
    var ad_message: String? = null

    /**
     * ad_error_code defaults to 0 in the constructor, so SensorAdErrorParam(ad_message = "x")
     * yields code 0 and null IDs; ad_message has no default and must be passed, possibly as null.
     */
    init {
        this.app_id = app_id
        this.app_position_id = app_position_id
        this.ad_source = ad_source
        this.ad_position = ad_position
        this.ad_error_code = ad_error_code
        this.ad_message = ad_message
    }
}

/*
 * Carries the adPlatformRequest event: an ad's app ID, slot ID, source and position, whether the
 * platform request succeeded, and a failure code and reason.
 */
package cn.callerio.news.service.point.sensors.bean.content

import androidx.annotation.Keep
import cn.callerio.news.service.point.sensors.bean.base.SensorBaseParam

/**
 * ClassName: SensorAdPlatformParam.
 * 广告平台请求参数
 */
@Keep
class SensorAdPlatformParam(app_id: String? = null, app_position_id: String? = null, ad_source: String? = null, ad_position: String? = null, request_result: Boolean? = null, error_code: Int? = -1, error_message: String? = "unknown") : SensorBaseParam("adPlatformRequest", "广告平台请求") {// 广告id
    var app_id: String? = null

    // 广告位ID
    var app_position_id: String? = null

    // 广告来源  ANDROID_ADSDK_CSJ_SOURCE穿山甲 ANDROID_ADSDK_KS_SOURCE快手ANDROID_ADSDK_FACEBOOK_SOURCEFacebook
    var ad_source: String? = null

    // 位置
    var ad_position: String? = null

    // 请求结果
    var request_result: Boolean? = null

    // 失败code
    var error_code: Int? = null

    // 失败原因
    var error_message: String? = null

    /**
     * Omitted error arguments arrive as -1 and "unknown", not null, even when request_result is
     * true; only an explicit null leaves them null, while the other fields default to null.
     */
    init {
        this.app_id = app_id
        this.app_position_id = app_position_id
        this.ad_source = ad_source
        this.ad_position = ad_position
        this.request_result = request_result
        this.error_code = error_code
        this.error_message = error_message
    }
}

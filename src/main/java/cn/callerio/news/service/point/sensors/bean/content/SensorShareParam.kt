package cn.callerio.news.service.point.sensors.bean.content

import androidx.annotation.Keep

import cn.callerio.news.model.Article

/**
 * 内容分享
 * @param share_way  分享方式
 * @param share_position  分享源
 */
@Keep
class SensorShareParam(
        article: Article,
        var share_way: String? = null,
        var share_position: String? = null,
        // 分享id
        val share_id: String? = null
) :
        SensorContentCommonParam("share", "内容分享", article)

package cn.callerio.news.service.point.sensors.bean.content

import androidx.annotation.Keep

import cn.callerio.news.model.Article

/**
 * 不感兴趣
 * @param not_interested_type  不感兴趣类型
 * @param inform_reason  不感兴趣原因
 */
@Keep
class SensorNotInterestedParam(
        article: Article,
        val not_interested_type: String? = null,
        val inform_reason: String? = null
) :
        SensorContentCommonParam("notInterested", "不感兴趣", article)

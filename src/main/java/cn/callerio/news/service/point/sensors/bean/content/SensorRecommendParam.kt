package cn.callerio.news.service.point.sensors.bean.content

import androidx.annotation.Keep

import cn.callerio.news.model.Article

/**
 * 推荐内容
 * 当前事件名称 recommend
 * 当前事件名称 详情页底部推荐
 * @param type 推荐内容
 *
 */
@Keep
class SensorRecommendParam(
        article: Article,
        val type: String = ""
) :
        SensorContentCommonParam("recommend", "详情页底部推荐", article)

package cn.callerio.news.service.point.sensors.bean.content

import androidx.annotation.Keep

import cn.callerio.news.model.Article

/**
 * 收藏
 * @param  favorite_type 收藏（取消收藏）
 */
@Keep
class SensorFavoriteParam(
        article: Article,
        val favorite_type: String = ""
) :
        SensorContentCommonParam("favorite", "收藏", article)

/*
 * Carries the awesome event for a video like: the article goes to SensorContentCommonParam, and an
 * optional awesome_type is kept here.
 */
package cn.callerio.news.service.point.sensors.bean.content

import androidx.annotation.Keep
import cn.callerio.news.model.Article

/**
 * ClassName: [SensorAwesomeVideoParam].
 * 视频点赞
 */
@Keep
class SensorAwesomeVideoParam(article: Article, awesome_type: String? = null) : SensorContentCommonParam("awesome", "视频点赞", article) {
    var awesome_type: String? = null

    init {
        this.awesome_type = awesome_type
    }
}

package cn.callerio.news.service.point.sensors.bean.content

import androidx.annotation.Keep

import cn.callerio.news.model.Article

/**
 * 发布内容评论
 * 当前事件名称 postContentComment
 */
@Keep
open class SensorPostContentCommentParam(
        article: Article,
        // 评论id
        var comment_id: String? = null,
        // 评论类型
        var comment_type: String? = null
) :
        SensorContentCommonParam("postContentComment", "发布内容评论", article)

package cn.callerio.news.service.point.sensors.bean.content

import androidx.annotation.Keep

import cn.callerio.news.model.Article

/**
 * 内容展示
 * 当前事件名称 contentShow
 * 当前事件名称 内容展示
 */
@Keep
class SensorContentShowParam(
        article: Article
) : SensorContentCommonParam("contentShow", "内容展示", article)

package cn.callerio.news.service.point.sensors.bean.content

import androidx.annotation.Keep

import cn.callerio.news.model.Article

/**
 *  搜索
 *  当前事件名称 search
 */
@Keep
class SensorSearchParam(
        article: Article,
        // 搜索框输入内容
        var keyword: String? = null,
        // 是否有搜索结果（是否有结果展示）
        var existResult: Boolean? = null,
        // 使用了历史词
        var isHistoryWordUsed: Boolean? = null,
        // 点击搜索结果是否为热词
        var is_hot_word: Boolean? = null

) :
        SensorContentCommonParam("search", "搜索", article)

package cn.callerio.news.service.point.sensors.bean.content

import androidx.annotation.Keep

import cn.callerio.news.model.Article

/**
 * 退出内容详情页
 * 当前事件名称 exitContentDetail
 * 当前事件名称 退出内容详情页
 * @param event_duration  停留时长
 * @param  exit_height    退出深度
 * @param  content_height    内容高度
 * @param  is_open_full    是否打开全文
 */
@Keep
open class SensorExitContentExitPageParam(
        article: Article,
        var event_duration: Long? = null,
        var exit_height: Int? = null,
        var content_height: Int? = null,
        var is_open_full: Boolean? = null
) :
        SensorContentCommonParam("exitContentDetail", "退出内容详情页", article)

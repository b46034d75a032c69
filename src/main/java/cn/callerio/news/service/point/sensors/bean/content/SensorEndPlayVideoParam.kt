package cn.callerio.news.service.point.sensors.bean.content

import androidx.annotation.Keep

import cn.callerio.news.model.Article

/**
 * 结束视频播放
 * 视频相关的事件
 * 当前事件名称 endPlayVideo
 * 当前事件名称 结束视频播放
 *
 * @param content_duration 视频时长
 * @param content_play_duration  视频播放时长
 */
@Keep
class SensorEndPlayVideoParam(
        article: Article,
        var content_duration: Long = 0,
        var content_play_duration: Long = 0
) : SensorContentCommonParam("endPlayVideo", "结束视频播放", article)

package cn.callerio.news.service.point.sensors.bean.content

import androidx.annotation.Keep

import cn.callerio.news.model.Article

/**
 * 重播事件 SensorReplayVideoParam
 * 当前事件名称 rePlay
 * 当前事件名称 视频重播
 */
@Keep
class SensorReplayVideoParam(article: Article) : SensorContentCommonParam("rePlay", "视频重播", article)

/*
 * Builds the common analytics payload for content events from an event's English and Chinese names
 * and an optional Article. The init block copies article fields into the public snake_case
 * properties. The names and the article are marked transient, so serializers that honour that JVM
 * modifier skip them. Subclasses pass fixed names and add their own event fields.
 */
package cn.callerio.news.service.point.sensors.bean.content

import android.text.TextUtils

import androidx.annotation.Keep

import cn.callerio.news.config.ContentLookFrom
import cn.callerio.news.model.Article
import cn.callerio.news.service.point.sensors.bean.base.SensorBaseParam

/**
 * 神策新闻相关基础参数
 * 字段值从 article 中读取
 */
@Keep
open class SensorContentCommonParam(
    eventElName: String,
    eventChName: String,
    @Transient
    var article: Article?
) :
    SensorBaseParam(eventElName, eventChName) {

    /**
     * 事件英文名
     */
    @Transient
    var eventElName: String = eventElName

    /**
     * 事件中文名
     */
    @Transient
    var eventChName: String = eventChName

    /**
     * 新闻id
     */
    var content_id: String? = null

    /**
     * 新闻标题
     */
    var content_title: String? = null

    /**
     * 新闻类型
     */
    var content_type: String? = null

    /**
     * 新闻频道来自
     */
    var scene_id: String? = null

    /**
     * 推荐实验id
     */
    var exp_id: String? = null

    /**
     * 推荐检索
     */
    var retrieve_id: String? = null

    /**
     * 推荐请求时间
     */
    var request_time: String? = null


    /**
     * 内容频道
     */
    var content_channel: String? = null


    /**
     * 推荐请求的唯一ID
     */
    var log_id: String? = null

    /**
     * 当前所在模块排序
     */
    var current_module_sort: String? = null

    /**
     * 作者
     */
    var author: String? = null

    /**
     * 推送消息id
     */
    var msg_id: String? = null


    /**
     * With a null article, the id, title, request_time, current_module_sort and msg_id fields stay
     * null, while exp_id, retrieve_id, log_id, author and content_channel become empty strings.
     */
    init {
        content_id = article?.id
        content_title = article?.title
        // Only ctype 3 maps to video; any other value, including null, is treated as an article.
        content_type = if (article?.ctype == 3) "视频" else "文章"
        scene_id = ContentLookFrom.getSensorName(article?.scene_id)
        exp_id = article?.extra_data?.exp_id ?: ""
        retrieve_id = article?.extra_data?.retrieve_id ?: ""
        request_time = article?.extra_data?.request_time
        // Falls back to catname when content_channel is null or empty; for example, "" with
        // catname "x" gives "x".
        content_channel = if (TextUtils.isEmpty(article?.content_channel)) {
            article?.catname ?: ""
        } else {
            article?.content_channel
        }
        log_id = article?.extra_data?.log_id ?: ""
        // A position of 3 becomes "3"; null stays null.
        current_module_sort = article?.statisticsPosition?.toString()
        author = article?.account_name ?: ""
        msg_id = article?.msg_id
    }


    /**
     * Prints the transient names and the article alongside the copied fields.
     */
    override fun toString(): String {
        return "SensorContentCommonParam(eventElName='$eventElName', eventChName='$eventChName', article=$article, content_id=$content_id, content_title=$content_title, content_type=$content_type, scene_id=$scene_id, exp_id=$exp_id, retrieve_id=$retrieve_id, request_time=$request_time, content_channel=$content_channel, log_id=$log_id, current_module_sort=$current_module_sort, author=$author)"
    }

}

/*
 * Holds one weather detail row: a nullable integer icon plus nullable title and content text.
 */
package cn.callerio.news.model

data class WeatherDetailContentModel(
        var icon: Int?,
        //标题
        var title: String?,
        //内容
        var content: String?)

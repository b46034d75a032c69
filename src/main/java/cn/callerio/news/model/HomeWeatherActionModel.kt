/*
 * Mutable title and icon holder; both start as empty strings.
 */
package cn.callerio.news.model

class HomeWeatherActionModel {
    /**
     * 标题
     */
    var title: String = ""
    /**
     * icon
     */
    var icon: String = ""
}

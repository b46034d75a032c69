/*
 * Immutable holder for a tip's text, link, and show and hide times.
 */
package cn.callerio.news.model

data class ArticleTipsConfig(
    val url: String,
    val tips: String,
    val show_time: Int,
    val hide_time: Int
)

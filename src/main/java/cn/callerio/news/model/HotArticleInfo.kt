/*
 * Pairs a HotArticle with a next_time Long; neither can be null.
 */
package cn.callerio.news.model

data class HotArticleInfo(
        val items: HotArticle,
        val next_time: Long
)

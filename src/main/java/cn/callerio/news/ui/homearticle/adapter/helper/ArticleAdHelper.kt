/*
 * View types that ArticleAdapterHelper gives a ten-holder recycled-view pool.
 */
package cn.callerio.news.ui.homearticle.adapter.helper

val mutableHolderType = listOf(
        3,
        4,
        6,
        22,
        40,
        41,
        42,
        2003
)

/*
 * Splits articles into two non-null lists, today and yesterday.
 */
package cn.callerio.news.model

import java.util.ArrayList

data class HotArticle(
    val today: ArrayList<Article>,
    val yesterday: ArrayList<Article>
)

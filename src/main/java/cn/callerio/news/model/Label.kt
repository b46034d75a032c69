/*
 * Describes a label; all four fields are nullable, so any may be absent.
 */
package cn.callerio.news.model

data class Label(
    val color: String?,
    val icon_url: String?,
    val id: Int?,
    val title: String?
)

/*
 * Holds two non-null strings: an image url and a jump url.
 */
package cn.callerio.news.model

data class HuodongInfo(
    val img_url: String,
    val jump_url: String
)

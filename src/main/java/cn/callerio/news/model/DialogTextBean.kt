/*
 * Holds dialog text, images and a first action; the second action and flag are set afterwards.
 */
package cn.callerio.news.model

import cn.callerio.news.service.nav.NavInfo

data class DialogTextBean(
    val title: String?,
    val score: String?,
    val desc: String?,
    val image: Int,
    val img: String,
    val button1: NavInfo?
) {
    var button2: NavInfo? = null
    var flag: String? = null
}

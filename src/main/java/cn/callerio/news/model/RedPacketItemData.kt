/*
 * Groups three nullable strings, img, name and time, into one value.
 */
package cn.callerio.news.model

data class RedPacketItemData(
        val img: String?,
        val name: String?,
        val time: String?)

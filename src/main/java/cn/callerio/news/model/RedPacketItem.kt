/*
 * Describes one red-packet entry; every field is nullable, and nickname can be reassigned.
 */
package cn.callerio.news.model

data class RedPacketItem(
        val avatar: String?,
        var nickname: String?,
        val count_down: String?,
        val desc: String?,
        val type: Int?)

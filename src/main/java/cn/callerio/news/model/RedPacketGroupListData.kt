/*
 * Pairs a list of red-packet entries with one popularity summary.
 */
package cn.callerio.news.model

data class RedPacketGroupListData(
        val list: List<RedPacketItem>,
        val popularity: RedPacketPopularity)

package cn.callerio.news.model

/**
 * <pre>
 *     @description  : 红包人气排行榜    返回 list 数据类型
 * </pre>
 */
data class RedPacketPopularityListData(
        val popularity: RedPacketPopularity?,
        val popularity_list: List<List<RedPacketFakeUser>>?)

package cn.callerio.news.model

/**
 * Every field is nullable, so callers must handle any missing value.
 */
data class RedPacketReceiveRewardData(
        // 当前人气值
        var score: String?,
        // 低人气值文案
        var low_desc: String?,
        // 金额文案
        var money_desc: String?,
        // +人气值
        var sum_desc: String?,
        /*
            红包状态：0.未开始 1.已开启 2.已结束
        */
        var status: Int?,
        val list: List<RedPacketFakeUser>?)

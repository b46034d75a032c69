package cn.callerio.news.model

/**
 * All timestamps are strings and must be parsed before comparing them.
 */
data class RedPacketTime(
        /*
        count_down : 红包倒计时时间戳
        红包开始时间戳	count_down < time is status == 1 or 0
        红包结束时间戳	count_down >= time is status == 1
        */
        val count_down: String,
        /**
         * status :
         * 红包状态：0.未开始 1.已开始 2.已结束
         */
        val status: Int,
        /*
        time : 当前时间戳
        */
        val time: String)

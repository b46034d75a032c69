/*
 * Integer gold coin counters; only receive_coin can be reassigned after construction.
 */
package cn.callerio.news.model

data class HomeWifiItemGoldCoin (
        val completed: Int,
        val day_max: Int,
        var receive_coin: Int,
        val receive_num: Int,
        val single_max: Int
)

/*
 * Pairs gold coin counters with red envelope state in one record.
 */
package cn.callerio.news.model

data class HomeWifiGoldCoin (
        val gold_coin: HomeWifiItemGoldCoin,
        val red_envelope: HomeWifiRedEnvelope
)

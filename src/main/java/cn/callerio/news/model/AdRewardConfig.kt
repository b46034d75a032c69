/*
 * Ad reward config: time_length defaults to 8, remain defaults to 0, and score may be null.
 */
package cn.callerio.news.model

data class AdRewardConfig(
        val time_length: Long = 8,
        val score: Int?,
        val remain: Int = 0
)

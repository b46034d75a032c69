/*
 * Describes a reward result; is_wap defaults to "0" and url defaults to null.
 */
package cn.callerio.news.model

data class GetRewardBean(
    val score: String,
    val text: String,
    val status: Int? = 0,
    val is_wap: String? = "0",
    val url: String? = null,
)

/*
 * Groups before and current score and money with a score, every field a nullable String.
 */
package cn.callerio.news.model

import androidx.annotation.Keep

@Keep
data class NewUserRedPacketBean(
        val before_score: String?,
        val before_money: String?,
        val current_score: String?,
        val current_money: String?,
        val score: String?

)

/*
 * Holds user money, score and withdraw hint as nullable strings, plus a nullable integer
 * isCanWithDraw.
 */
package cn.callerio.news.model

data class WifiUser(
    val money: String?,
    val score: String?,
    val withdraw_hint: String?,
    val isCanWithDraw: Int?
)

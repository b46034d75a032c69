/*
 * Holds a button's title, links, share content and reward action names; action is untyped.
 */
package cn.callerio.news.model

data class Button(
    val action: Any,
    val is_wap: Int,
    val reward_action: String,
    val send_reward_action: String,
    val share_content: String,
    val share_url: String,
    val title: String,
    val url: String
)

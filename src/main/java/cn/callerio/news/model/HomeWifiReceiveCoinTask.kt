/*
 * Non-null task record holding a Button, texts, dialog type and score.
 */
package cn.callerio.news.model

data class HomeWifiReceiveCoinTask (
        val button: Button,
        val desc: String,
        val dialog_type: String,
        val score: Int,
        val title: String
)

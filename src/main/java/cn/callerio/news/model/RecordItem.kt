/*
 * One record entry whose title, money and time are all kept as strings.
 */
package cn.callerio.news.model

data class RecordItem(
        val title: String,
        val money: String,
        val time: String
)

/*
 * Holds total seconds and total bean as strings alongside a list of record items.
 */
package cn.callerio.news.model

data class Record(
        val total_second: String,
        val total_bean: String,
        val list: List<RecordItem>
)

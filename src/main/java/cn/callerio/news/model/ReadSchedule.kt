/*
 * Groups reading time and money with a task list, tip, splash and activity; no field is nullable.
 */
package cn.callerio.news.model

data class ReadSchedule(
        val title: String,
        val splash: RecordSplash,
        val read_time: Int,
        val read_money: String,
        val list: List<TaskItem>,
        val tip: String,
        val activity: HuodongInfo


)

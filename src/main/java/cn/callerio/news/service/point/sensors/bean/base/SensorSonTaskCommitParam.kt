/*
 * Carries the sonTaskCommit event for a completed task: six optional task values, copied from
 * constructor arguments into mutable properties that stay null when an argument is omitted.
 */
package cn.callerio.news.service.point.sensors.bean.base

import androidx.annotation.Keep

/**
 * ClassName: [SensorSonTaskCommitParam].
 * 任务提交成功
 */
@Keep
class SensorSonTaskCommitParam(taskAction: String? = null, task_type: Boolean? = null, task_name: String? = null, task_origin_page: String? = null, exist_coins_award: String? = null, coin_counts: String? = null) : SensorBaseParam("sonTaskCommit", "完成任务") {
    // 任务内容
    var taskAction: String? = null

    // 是否为新手任务
    var task_type: Boolean? = null

    // 任务名称
    var task_name: String? = null

    // 任务来源页
    var task_origin_page: String? = null

    // 是否有金币奖励
    var exist_coins_award: String? = null

    // 预估到账金币数
    var coin_counts: String? = null

    /**
     * Runs after the property initializers above, so these copies replace their null defaults; if
     * this block were moved above them, the initializers would undo it.
     */
    init {
        this.taskAction = taskAction
        this.task_type = task_type
        this.task_name = task_name
        this.task_origin_page = task_origin_page
        this.exist_coins_award = exist_coins_award
        this.coin_counts = coin_counts
    }
}

/*
 * Carries sign-in data. is_sign is its only non-null field, and reward_action and dialog are the
 * only fields that can change after construction.
 */
package cn.callerio.news.model.taskcenter

import cn.callerio.news.model.Sign
import cn.callerio.news.model.http.HttpDialogRewardInfo

data class TaskCenterSignInfo(
    val sign: MutableList<Sign>?,
    val is_sign: Boolean,
    val sign_day: Int?,
    val sign_score: Int?,
    val is_show_automatic_countdown: Int?,
    var reward_action: String?,
    var dialog: HttpDialogRewardInfo?
)

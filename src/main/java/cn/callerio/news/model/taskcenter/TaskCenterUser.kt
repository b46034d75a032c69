package cn.callerio.news.model.taskcenter

import java.io.Serializable

/**
 * The user's account as the task centre shows it: coins (score), their money value, the hint under
 * the money and whether withdrawing shows the hint dialog (is_withdraw == 1).
 * score and money are reassigned when collected bubbles are added locally.
 */
data class TaskCenterUser(
    var score: String?,
    var money: String?,
    val desc: String?,
    val is_withdraw: Int
) : Serializable

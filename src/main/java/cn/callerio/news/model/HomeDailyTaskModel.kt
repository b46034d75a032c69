/*
 * Carries home daily-task data: three Int values, a NavInfo route, and TaskCenterItemInfo entries
 * in foot_float.
 */
package cn.callerio.news.model

import cn.callerio.news.model.taskcenter.TaskCenterItemInfo
import cn.callerio.news.service.nav.NavInfo

data class HomeDailyTaskModel(var is_three_steps: Int,
                              var is_bgs: Int,
                              var route: NavInfo,
                              var is_show_time_guide: Int,
                              var foot_float: List<TaskCenterItemInfo>)

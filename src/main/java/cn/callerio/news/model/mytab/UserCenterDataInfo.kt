/*
 * Holds user-center balances, scores, sign-in state and unread counts, and derives a display score
 * and two flags from those raw fields.
 */
package cn.callerio.news.model.mytab

import androidx.annotation.Keep
import cn.callerio.news.helper.CtHelper

@Keep
class UserCenterDataInfo {
    var money: String? = null
    var money_str: String? = null
    var score: String? = null
    var url: String? = null
    var income_url: String? = null
    var unread_reply = 0
    var is_show: Int? = null
    var read_time_num: Long = 0 //阅读时长
    var read_time_type: UserCenterItemInfo? = null
    var sign_info: UserCenterItemInfo? = null
    var msg_notice: UserCenterItemInfo? = null
    var button: UserCenterItemInfo? = null

    var unread_notice: Int = 0

    var unread_message: Int = 0

    var sign_status = 0 // 1-已签到, 0-未签到

    var sign_reward_score: Int? = 0 //签到赠送的金币数

    var activity_score: String? = null //活动赠送的金币数

    var today_score: String? = null //今日领取的金币

    var active_days: String = ""//签到天数

    fun getShowScore(): String {
        // Sums score and activity_score after CtHelper.parseInt; if they parse to 120 and 30, the
        // result is "150".
        return (CtHelper.parseInt(score) + CtHelper.parseInt(activity_score)).toString()
    }

    fun hasTodaySign(): Boolean {
        return sign_status == 1
    }

    fun isShow(): Boolean {
        // A null is_show, or any value other than 1, gives false.
        return is_show != null && is_show == 1
    }
}

/*
 * Holds a home wifi task payload; only sign_info is non-null, and three fields can be reassigned.
 */
package cn.callerio.news.model

import java.util.ArrayList

data class HomeWifiTaskData(
    val middle_icon: List<MiddleIcon>?,
    val user: WifiUser?,
    val red_envelope_gold_coin: HomeWifiGoldCoin?,
    var is_show_sign: Int?,
    var sign_info: HomeWifiSign,
    var wifi_ad: ArrayList<CommonAdModel>?
)

/*
 * Holds mall data and builds links by appending the token to stored base URLs.
 */
package cn.callerio.news.model

import androidx.annotation.Keep

@Keep
class ExchangeMallInfo(
    var token: String? = "",
    var exchange_title: String? = "",
    var title: String? = "",
    var list: List<MallInfo> = ArrayList(),
    var text: String? = "",
    var type: Int = 0,
    var limit: Int = 0,
    var exchange_url: String? = "",
    var detail_url: String? = ""
) {
    fun getDetailParamsUrl(): String {
        // Ends with an empty goods_id, so a goods id must be appended after it.
        return detail_url + "&token=" + token + "&goods_id="
    }

    fun getExchangeRecordUrl(): String {
        return exchange_url + "&token=" + token
    }
}

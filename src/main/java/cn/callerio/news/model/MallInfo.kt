/*
 * Holds one mall goods entry; two properties are recomputed from its fields on each read.
 */
package cn.callerio.news.model

import androidx.annotation.Keep

@Keep
data class MallInfo(
        var bean_number: Int = 0,
        var template: Int = 0,
        var price_type: Int = 0,
        var coupon_money: String? = "",
        var button_title: String? = "",
        var exchange_text: String? = "",
        var goods_name: String? = "",
        var id: String? = "",
        var price: String? = "",
        var sales_price: String? = "",
        var sales_quantity: String? = "",
        var show_img_url: String? = "",
        var user_info: MutableList<String>? = mutableListOf(),
) {
    /**
     * True only when price_type is 1.
     */
    val isSurprisePrice: Boolean
        get() = price_type == 1

    /**
     * With id "7" and template 2 this yields "7&template=2"; a null id gives "null&template=2".
     */
    val paramsUrl: String
        get() = "$id&template=$template"
}

/*
 * Binds each MallInfo row of the exchange-mall list: a source tag chosen by the adapter-wide
 * mType, price, sales, coupon and title text, an optional exchange text and the product image. The
 * surprise-price flag sets the old price's colour, strike-through and weight. Together with an
 * empty exchange text, it also decides whether the coupon block shows. Tapping a row opens
 * WebViewFragment in a new task with mDetailUrl joined to the item's paramsUrl.
 */
package cn.callerio.news.ui.usercenter.adapter

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.callerio.news.R
import cn.callerio.news.base.MoreActivity
import cn.callerio.news.extensions.isGone
import cn.callerio.news.extensions.isVisible
import cn.callerio.news.extensions.setBold
import cn.callerio.news.extensions.setCancelBold
import cn.callerio.news.extensions.setCancelDeleteLines
import cn.callerio.news.extensions.setDeleteLines
import cn.callerio.news.extensions.setHtmlText
import cn.callerio.news.model.MallInfo
import cn.callerio.news.service.webview.WebViewFragment
import cn.callerio.news.utils.ImageLoaderHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.component.common.utils.DeviceScreenUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 兑换商城
 */
class WithDrawExchangeMallAdapter : BaseQuickAdapter<MallInfo, BaseViewHolder>(R.layout.item_with_draw_exchange_mall) {

    /**
     * Tag selector shared by all rows: 1 and 2 pick fixed labels and 0 hides the tag; any other
     * value leaves the tag visible with empty text.
     */
    var mType = 0
    /**
     * Prefix for every row's detail link, read inside the click listener, so a later change also
     * affects rows already bound.
     */
    var mDetailUrl = ""
    override fun convert(helper: BaseViewHolder, item: MallInfo) {
        val tv_tag = helper.getView<TextView>(R.id.tv_tag)
        when (mType) {
            1 -> {
                tv_tag.text = "自营"
            }
            2 -> {
                tv_tag.text = "拼多多"
            }
            else -> {
                tv_tag.text = ""
            }
        }
        tv_tag.isGone(mType == 0)

        helper.setText(R.id.tv_old_price, item.price)
                .setText(R.id.tv_sales_num, item.sales_quantity)
                .setText(R.id.tv_ticket_price, item.coupon_money + "元")
                .setText(R.id.tv_change_num, item.button_title)
                .setText(com.xzkj.sharewifimanage.R.id.tv_title, item.goods_name)
        val tv_coin_num = helper.getView<TextView>(R.id.tv_coin_num)
        // True when exchange_text is empty; then the coin text is hidden and the coupon block may
        // show, e.g. empty exchange_text with isSurprisePrice false shows rl_ticket_show.
        val isCoin = TextUtils.isEmpty(item.exchange_text)

        tv_coin_num.isGone(isCoin)
        tv_coin_num.text = item.exchange_text

        helper.getView<View>(R.id.rl_ticket_show).isVisible(isCoin && !item.isSurprisePrice)

        val tv_old_price = helper.getView<TextView>(R.id.tv_old_price)
        tv_old_price.setTextColor(DeviceScreenUtils.getResourcesColor(if (item.isSurprisePrice) R.color.color_FF4E52 else R.color.color_999999))

        // Both branches set strike-through and bold state, since a recycled view keeps whatever
        // the previous row left on it.
        if (item.isSurprisePrice) {
            //特惠
            tv_old_price.setCancelDeleteLines()
            tv_old_price.setBold()
        } else {
            tv_old_price.setDeleteLines()
            //取消加粗
            tv_old_price.setCancelBold()
        }
        val tv_current_price = helper.getView<TextView>(R.id.tv_current_price)
        // For sales_price 9.9 the markup is a bold red small ¥ followed by 9.9, passed after the
        // 券后 prefix.
        tv_current_price.setHtmlText(
                "券后",
                "<b><font color='#FF4E52'><small> ¥</small>" + item.sales_price + "</font></b>")

        ImageLoaderHelper.get().load(helper.getView<ImageView>(com.xzkj.sharewifimanage.R.id.image_view), item.show_img_url)
        helper.itemView.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("url", mDetailUrl + item.paramsUrl)
            MoreActivity.toActivityNewTask(context, WebViewFragment::class.java, bundle)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

}

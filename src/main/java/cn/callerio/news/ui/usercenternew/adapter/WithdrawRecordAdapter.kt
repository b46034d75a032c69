/*
 * Shows a user's withdrawal history as one list holding record rows, a load-more footer and an
 * empty-state row. The row kind is chosen per item by the item type each WithDrawRecord reports to
 * BaseMultiItemQuickAdapter. The init block maps types 0, 1 and 2 to their layouts and sizes the
 * two payment icons, which are then shared by every record row. convert fills a record row from
 * the item's status, method, account, amount and times, and fills the footer from footerStatus,
 * which the owner changes through notifyFooterStatus; the empty row gets no binding.
 */
package cn.callerio.news.ui.usercenternew.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.model.WithDrawRecord
import cn.callerio.news.utils.old.UnitUtils
import cn.callerio.news.view.dialog.CustomDialog

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.component.common.base.BaseApplication
import com.component.common.utils.DeviceScreenUtils

/**
 * @Description 提现记录
 */
class WithdrawRecordAdapter : BaseMultiItemQuickAdapter<WithDrawRecord, BaseViewHolder>() {

    /**
     * 预先加载图片
     */
    private val alipayDrawable: Drawable by lazy {
        // Created on first use, which happens in the init block below; this one instance serves
        // every record row.
        DeviceScreenUtils.getDrawable(R.drawable.ic_zhifubao)
    }
    private val wechatDrawable: Drawable by lazy {
        DeviceScreenUtils.getDrawable(R.drawable.weixin_icon)
    }

    /**
     * The type ids here must match the itemType of the records handed in: 0 is a withdrawal, 1 the
     * footer and 2 the empty state.
     */
    init {
        addItemType(0, R.layout.item_withdrawal_record)
        addItemType(1, R.layout.item_withdrawal_footer)
        // add layout_empty
            addItemType(2, R.layout.item_withdrawal_empty)

        // pre load image
        val iconSize = UnitUtils.dip2px(BaseApplication.getAppContext(), 16f)
        // setCompoundDrawables draws with the drawable's current bounds, so they are fixed here to
        // a 16dp square once for all rows.
        alipayDrawable.setBounds(0, 0, iconSize, iconSize)
        wechatDrawable.setBounds(0, 0, iconSize, iconSize)
    }

    /**
     * A value of 0 shows the load-more prompt, 1 the progress indicator and 2 the no-more label;
     * any other value leaves the footer as it was last bound.
     */
    var footerStatus: Int = 0

    /**
     * Rebinds every row, not only the footer, so the new state shows at once.
     */
    fun notifyFooterStatus(status: Int) {
        footerStatus = status
        notifyDataSetChanged()
    }


    override fun convert(helper: BaseViewHolder, item: WithDrawRecord) {
        when (helper.itemViewType) {
            0 -> {
                item.run {
                    helper.setText(R.id.add_time_text, "申请时间：${item.add_time}")

                    // 提现方式
                    val leftDrawable = if (item.type == 1) alipayDrawable else wechatDrawable
                    val textView: TextView = helper.getView(R.id.account_text)
                    textView.setCompoundDrawables(leftDrawable, null, null, null)

                    // 审核状态
                    when (item.status) {
                        "1" -> {
                            helper.setTextColor(R.id.status_text, Color.parseColor("#222222"))
                            helper.setTextColor(R.id.account_text, Color.parseColor("#222222"))
                            helper.setTextColor(R.id.money_text, Color.parseColor("#222222"))
                            helper.setText(R.id.status_text, "已到账（ ")
                            helper.setText(R.id.last_time_text, "到账时间：${item.last_time}")
                            helper.setVisible(R.id.loadReason, false)
                        }
                        "0" -> {
                            helper.setTextColor(R.id.status_text, Color.parseColor("#888888"))
                            helper.setTextColor(R.id.account_text, Color.parseColor("#888888"))
                            helper.setTextColor(R.id.money_text, Color.parseColor("#888888"))
                            helper.setText(R.id.status_text, "审核中（ ")
                            helper.setText(R.id.last_time_text, "到账时间：预计两个工作日到账")
                            helper.setVisible(R.id.loadReason, false)
                        }
                        "2" -> {
                            helper.setTextColor(R.id.status_text, Color.parseColor("#888888"))
                            helper.setTextColor(R.id.account_text, Color.parseColor("#888888"))
                            helper.setTextColor(R.id.money_text, Color.parseColor("#888888"))
                            helper.setText(R.id.status_text, "未通过（ ")
                            helper.setText(R.id.last_time_text, "到账时间：已退回")
                            helper.setVisible(R.id.loadReason, true)
                            // Opens a dialog showing the record's description. Rows of other
                            // statuses hide loadReason, so a listener left from an earlier bind
                            // cannot be reached there.
                            helper.getView<View>(R.id.loadReason).setOnClickListener {
                                CustomDialog.getInstance(it.context)
                                        .showWithDrawErrorDialog(item.description, "知道了")
                                        .show()
                            }
                        }

                        else -> {
                            helper.setTextColor(R.id.status_text, Color.parseColor("#888888"))
                            helper.setTextColor(R.id.account_text, Color.parseColor("#888888"))
                            helper.setTextColor(R.id.money_text, Color.parseColor("#888888"))
                            helper.setVisible(R.id.loadReason, false)
                            helper.setText(R.id.status_text, "审核中（ ")
                            helper.setText(R.id.last_time_text, "到账时间：预计两个工作日到账")
                        }
                    }

                    helper.setText(R.id.account_text, "${item.nickname}）")
                    // The money value is shown as given, followed by the yuan suffix, with no
                    // formatting.
                    helper.setText(R.id.money_text, "${item.money}元")
                    helper.setText(R.id.add_time_text, "申请时间：${item.add_time}")
                }

            }

            1 -> {
                // footer
                when (footerStatus) {
                    0 -> {
                        helper.setVisible(R.id.loadMore, true)
                        helper.setVisible(R.id.noMore, false)
                        helper.setVisible(R.id.loading_progress, false)

                    }

                    1 -> {
                        helper.setVisible(R.id.loadMore, false)
                        helper.setVisible(R.id.loading_progress, true)
                        helper.setVisible(R.id.noMore, false)
                    }

                    2 -> {
                        helper.setVisible(R.id.loadMore, false)
                        helper.setVisible(R.id.loading_progress, false)
                        helper.setVisible(R.id.noMore, true)
                    }
                }
            }
        }

    }


}

/*
 * Lists withdrawal amount choices, each showing its money, prompt, an optional flag and a selected
 * state kept in the MoneyItemValue itself. A click on an unselected row marks it as the selected
 * item, rebinds the whole list and then reports the click. Binding a selected row reports it
 * through onSelectedItem when the listener implements OnSelectedListener. The listener therefore
 * hears of the current selection on every rebind, not only on clicks.
 */
package cn.callerio.news.ui.usercenter.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import cn.callerio.news.R
import cn.callerio.news.model.MoneyItemValue
import cn.callerio.news.ui.homearticle.adapter.BaseRecyclerViewAdapter
import cn.callerio.news.ui.homearticle.adapter.BaseViewHolder
import cn.callerio.news.ui.homearticle.listener.OnItemClickListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@SuppressLint("SetTextI18n")
class WithdrawalAmountItemAdapter : BaseRecyclerViewAdapter<MoneyItemValue, BaseViewHolder>() {

    /**
     * Adds a callback fired while binding each selected item, on top of the plain item click.
     */
    interface OnSelectedListener : OnItemClickListener {
        fun onSelectedItem(item: MoneyItemValue)
    }


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = inflater.inflate(R.layout.item_withdrawal_child_amount, parent, false)
        return BaseViewHolder(view)
    }


    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val itemView = holder.itemView

        val item = getItem(position)
        //提现金额
        val tvAmount = itemView.findViewById<TextView>(R.id.tv_amount)
        // A money of 10 shows as 10元.
        tvAmount.text = item.money.toString() + "元"
        //描述
        val tvDesc = itemView.findViewById<TextView>(R.id.tv_amount_desc)
        tvDesc.text = item.prompt
        //活动标签
        bindFlag(item, position, itemView)

        //选中状态
        if (item.isSelected) {
            setSelected(itemView, true)
            // Runs on every bind of a selected row, so scrolling it back into view reports it
            // again.
            val listener = mItemClickListener
            if (listener is OnSelectedListener) {
                listener.onSelectedItem(item)
            }
        } else {
            setSelected(itemView, false)
        }

        itemView.setOnClickListener(
                object : View.OnClickListener {
                    @SensorsDataInstrumented
                    override fun onClick(v: View) {
                        // Clicking the row that is already selected changes nothing and fires no
                        // callback; only tracking runs.
                        if (!item.isSelected) {
                            setSelected(itemView, true)

                            for (value in itemList) {
                                // Selection uses ==, so any item equal to the clicked one is also
                                // marked selected.
                                value.isSelected = value == item
                            }
                            // Rebinding every row clears the old highlight and, through the bind
                            // path, calls onSelectedItem for the new choice before onItemClick
                            // runs; position is the value captured at bind time.
                            notifyDataSetChanged()
                            mItemClickListener?.onItemClick(item, position)
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    }
                })

    }


    /**
     * Active items get the first flag background only at position 0 and the second elsewhere,
     * while inactive items always get the first; the flag is hidden when subText is empty.
     */
    private fun bindFlag(item: MoneyItemValue, position: Int, itemView: View) {

        val flag = item.subText
        if (item.isActice) {
            if (position == 0) {
                itemView.findViewById<TextView>(R.id.tv_amount_flag).setBackgroundResource(R.drawable.ic_withdrawal_money_flag1)

            } else {
                itemView.findViewById<TextView>(R.id.tv_amount_flag).setBackgroundResource(R.drawable.ic_withdrawal_money_flag2)
            }
        } else {
            itemView.findViewById<TextView>(R.id.tv_amount_flag).setBackgroundResource(R.drawable.ic_withdrawal_money_flag1)
        }
        itemView.findViewById<TextView>(R.id.tv_amount_flag).text = flag
        itemView.findViewById<TextView>(R.id.tv_amount_flag).visibility = if (TextUtils.isEmpty(flag)) View.GONE else View.VISIBLE

    }

    /**
     * 是否选中
     *
     * @param itemView
     */
    private fun setSelected(itemView: View, isSelected: Boolean) {
        // Sets the same state on the container and both texts so they change together.
        itemView.findViewById<FrameLayout>(R.id.rl_amount).isSelected = isSelected
        itemView.findViewById<TextView>(R.id.tv_amount).isSelected = isSelected
        itemView.findViewById<TextView>(R.id.tv_amount_desc).isSelected = isSelected
    }
}

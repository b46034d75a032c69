/*
 * Shows a two-column grid of withdrawal amounts and the explanation text for the amount picked.
 * The holder builds its own WithdrawalAmountItemAdapter and registers itself as that adapter's
 * listener, so grid events come here first. On a click it refreshes the explanation labels and
 * then forwards the event to the outer listener. bindData preselects the first amount and shows
 * its explanation, while refreshAllItem clears every selection.
 */
package cn.callerio.news.ui.usercenter.holder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.callerio.news.R
import cn.callerio.news.model.MoneyItemValue
import cn.callerio.news.ui.homearticle.adapter.BaseViewHolder
import cn.callerio.news.ui.usercenter.adapter.WithdrawalAmountItemAdapter
import cn.callerio.news.utils.StringUtils

@SuppressLint("SetTextI18n")
class WithdrawalActiveAmountHolder : BaseViewHolder, WithdrawalAmountItemAdapter.OnSelectedListener {

    var mAdapter: WithdrawalAmountItemAdapter? = null
    /**
     * Outer listener that gets every click and selection forwarded from the grid; when null, the
     * events stop in this holder.
     */
    val mMoneyItemListener: WithdrawalAmountItemAdapter.OnSelectedListener?

    constructor(view: View, mMoneyItemListener: WithdrawalAmountItemAdapter.OnSelectedListener?) : super(view) {
        this.mMoneyItemListener = mMoneyItemListener
        view.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(view.context, 2)
        mAdapter = WithdrawalAmountItemAdapter()
        // The holder is registered, not the outer listener, so it can update the explanation views
        // before passing events on.
        mAdapter?.setItemClickListener(this)
        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
    }

    fun bindData(items: ArrayList<MoneyItemValue>?) {
        items?.let {
            // An empty list leaves both the grid and the explanation views unchanged.
            if (it.size > 0) {
                var index = 0
                for (value in it) {
                    if (index == 0) {
                        value.isSelected = true
                    } else {
                        value.isSelected = false
                    }
                    // Every amount here is tagged with way 1; the normal-amount holder tags its
                    // amounts with 2.
                    value.way = 1
                    index++
                }
                // The flags are set before the update, so the grid first draws with one item
                // highlighted: three amounts give true, false, false.
                mAdapter?.update(it)
                // Index 0 exists because the list was checked to be non-empty, so the labels
                // describe the preselected amount.
                val selectItem = it[0]
                selectItem.let { value ->
                    view.findViewById<TextView>(R.id.tv_withdrawal_explanation).text = value.money + "元提现说明："
                    view.findViewById<TextView>(R.id.tv_withdrawal_desc).text = StringUtils.fromHtmlSafe(value.desc)
                }
            }
        }
    }

    override fun onItemClick(any: Any, position: Int) {
        if (any is MoneyItemValue) {
            val moneyItemValue: MoneyItemValue = any
            view.findViewById<TextView>(R.id.tv_withdrawal_explanation).text = moneyItemValue.money + "元提现说明："
            view.findViewById<TextView>(R.id.tv_withdrawal_desc).text = StringUtils.fromHtmlSafe(moneyItemValue.desc)
        } else {
            view.findViewById<TextView>(R.id.tv_withdrawal_explanation).text = "提现说明："
        }
        // The event is forwarded for any payload type, after the local labels have changed.
        mMoneyItemListener?.onItemClick(any, position)
    }

    override fun onSelectedItem(item: MoneyItemValue) {
        mMoneyItemListener?.onSelectedItem(item)
    }

    /**
     * Clears the flag on each passed object in place and redraws with nothing highlighted; a null
     * list does nothing.
     */
    fun refreshAllItem(items: ArrayList<MoneyItemValue>?) {
        items?.let {
            for (value in it) {
                value.isSelected = false
            }
            mAdapter?.update(it)
        }
    }

}

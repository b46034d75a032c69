/*
 * Shows a two-column grid of amounts for one payout way, with that way's notice below. Like the
 * active-amount holder, it owns its adapter and acts as its listener. Here, though, clicks and
 * selections pass unchanged to the outer listener, with no local view updates. bindData sets each
 * amount's selection flag and way tag before handing the list to the adapter, and refreshAllItem
 * clears all flags.
 */
package cn.callerio.news.ui.usercenter.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.callerio.news.R
import cn.callerio.news.model.MoneyItem
import cn.callerio.news.model.MoneyItemValue
import cn.callerio.news.ui.homearticle.adapter.BaseViewHolder
import cn.callerio.news.ui.usercenter.adapter.WithdrawalAmountItemAdapter
import cn.callerio.news.utils.StringUtils

class WithdrawalNormalAmountHolder : BaseViewHolder, WithdrawalAmountItemAdapter.OnSelectedListener {

    var mAdapter: WithdrawalAmountItemAdapter? = null

    /**
     * Outer listener that gets every grid event; when null, the events are dropped.
     */
    val mMoneyItemListener: WithdrawalAmountItemAdapter.OnSelectedListener?

    constructor(view: View, mMoneyItemListener: WithdrawalAmountItemAdapter.OnSelectedListener?) : super(view) {
        this.mMoneyItemListener = mMoneyItemListener
        view.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(view.context, 2)
        mAdapter = WithdrawalAmountItemAdapter()
        mAdapter?.setItemClickListener(this)
        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
    }

    fun bindData(moneyItem: MoneyItem, mWay: Int) {
        var list = moneyItem.moneyList
        list?.let {
            var index = 0
            for (value in it) {
                // the first amount starts selected, except for way 0
                if (mWay == 0 && index == 0) {
                    value.isSelected = false
                } else
                    value.isSelected = index == 0

                // Every amount here is tagged with way 2, unlike the 1 used by the active-amount
                // holder.
                value.way = 2
                index++
            }
            // A null moneyList skips the grid update, but the notice below is still set.
            mAdapter?.update(it)
        }
        view.findViewById<TextView>(R.id.tv_withdrawal_desc).apply {
            text = StringUtils.fromHtmlSafe(moneyItem.notice)
        }
    }

    /**
     * A pure pass-through, since this holder has no explanation labels to refresh.
     */
    override fun onItemClick(any: Any, position: Int) {
        mMoneyItemListener?.onItemClick(any, position)
    }

    override fun onSelectedItem(item: MoneyItemValue) {
        mMoneyItemListener?.onSelectedItem(item)
    }

    /**
     * Clears the flag on each passed object in place and redraws the grid; a null list does
     * nothing.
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

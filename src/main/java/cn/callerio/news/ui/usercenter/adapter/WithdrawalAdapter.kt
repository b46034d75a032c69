/*
 * Shows the withdrawal screen as a list whose rows are typed by WithdrawalBean.type: 1 is a
 * header, 2 the activity amounts, 3 the normal amounts, and anything else an error layout. mWay
 * picks which entry of each row's config list the amount rows show, and the header also receives
 * it. Full binds pick holders by type and cast them, while binds carrying a payload only refresh
 * an amount holder's selection state. setWithdrawalWay only stores the way, so the caller must
 * trigger a rebind for the change to show.
 */
package cn.callerio.news.ui.usercenter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.callerio.news.R
import cn.callerio.news.model.WithdrawalBean
import cn.callerio.news.ui.homearticle.adapter.BaseRecyclerViewAdapter
import cn.callerio.news.ui.homearticle.adapter.BaseViewHolder
import cn.callerio.news.ui.usercenter.holder.WithdrawalActiveAmountHolder
import cn.callerio.news.ui.usercenter.holder.WithdrawalHeaderHolder
import cn.callerio.news.ui.usercenter.holder.WithdrawalNormalAmountHolder

/**
 * 提现
 */
class WithdrawalAdapter internal constructor(val mHeaderListener: OnWithdrawalHeaderListener, val mMoneyItemListener: WithdrawalAmountItemAdapter.OnSelectedListener) : BaseRecyclerViewAdapter<WithdrawalBean, BaseViewHolder>() {

    /**
     * Index into config for amount rows; with the default 2, config must hold at least three
     * entries or binding throws.
     */
    var mWay = 2

    /**
     * Out-of-range positions map to -1, which onCreateViewHolder turns into the error layout.
     */
    override fun getItemViewType(position: Int): Int {
        val count = itemCount
        return if (position < 0 || count <= position) {
            -1
        } else {
            getItem(position).type
        }
    }


    fun setWithdrawalWay(way: Int) {
        this.mWay = way
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            1 -> {
                val v = inflater.inflate(R.layout.item_withdrawal_header, parent, false)
                WithdrawalHeaderHolder(v, mHeaderListener)
            }

            2 -> {
                //活动提现
                val v = inflater.inflate(R.layout.item_withdrawal_active_amount, parent, false)
                WithdrawalActiveAmountHolder(v, mMoneyItemListener)
            }
            3 -> {
                val v = inflater.inflate(R.layout.item_withdrawal_normal_amount, parent, false)
                WithdrawalNormalAmountHolder(v, mMoneyItemListener)
            }
            else -> {
                val v = inflater.inflate(R.layout.item_err, parent, false)
                BaseViewHolder(v)
            }
        }
    }


    /**
     * Types other than 1 to 3 bind nothing; each cast relies on onCreateViewHolder having built
     * the matching holder for the same type.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (getItemViewType(position)) {
            1 -> {
                (holder as WithdrawalHeaderHolder).bindData(getItem(position), mWay)
            }
            2 -> {
                val list = getItem(position).config[mWay].activeMoneyList
                (holder as WithdrawalActiveAmountHolder).bindData(list)
            }
            3 -> {
                val moneyItem = getItem(position).config[mWay]
                (holder as WithdrawalNormalAmountHolder).bindData(moneyItem, mWay)
            }
        }
    }

    /**
     * Only the first payload is read: 2 refreshes a normal-amount row from moneyList and 1 an
     * activity row from activeMoneyList; any other payload or holder does nothing and also skips
     * the full bind.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            if (holder is WithdrawalNormalAmountHolder) {
                if (payloads[0] == 2) {
                    //更新item 选择状态
                    val moneyItem = getItem(position).config[mWay]
                    holder.refreshAllItem(moneyItem.moneyList)
                }
            } else if (holder is WithdrawalActiveAmountHolder) {
                if (payloads[0] == 1) {
                    //更新item 选择状态
                    val moneyItem = getItem(position).config[mWay]
                    holder.refreshAllItem(moneyItem.activeMoneyList)
                }
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }


    interface OnWithdrawalHeaderListener {

        fun onClickBindAccount()

        fun onClickExchange()


        fun onClickWay(way: Int)

        fun onInputPhone(phoneNumber: String)

        fun isBindAccount(isBind: Boolean)


    }
}

/*
 * Drives the header of the withdrawal screen: balances, three payout-way tabs, the bound-account
 * row and a phone-number field. Taps on the tabs, exchange and bind-account, and each edit in the
 * phone field, go to the OnWithdrawalHeaderListener. The holder itself only toggles the tabs'
 * selected state. The isSelected flag on each tab view is the shared state that marks the active
 * way. bindData clears all tabs, selects the one for the given way, and shows either the account
 * row for ways 0 and 1 or the phone row for way 2.
 */
package cn.callerio.news.ui.usercenter.holder

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.model.MoneyItem
import cn.callerio.news.model.WithdrawalBean
import cn.callerio.news.ui.homearticle.adapter.BaseViewHolder
import cn.callerio.news.ui.usercenter.adapter.WithdrawalAdapter
import cn.callerio.news.utils.ImageLoaderHelper

import com.flyco.roundview.RoundTextView

class WithdrawalHeaderHolder : BaseViewHolder {

    /**
     * May be null, in which case every header callback is dropped.
     */
    val mHeaderListener: WithdrawalAdapter.OnWithdrawalHeaderListener?

    constructor(view: View, mHeaderListener: WithdrawalAdapter.OnWithdrawalHeaderListener?) : super(view) {
        this.mHeaderListener = mHeaderListener
        view.findViewById<LinearLayout>(R.id.ll_wechat_way).setOnClickListener {
            // Tapping the tab that is already selected does nothing, so the listener hears only of
            // real changes; resetView runs first so one tab stays selected.
            if (!it.isSelected) {
                resetView()
                selectWechat(true)
                // These codes match the ones bindData switches on.
                this.mHeaderListener?.onClickWay(0)
            }
        }

        view.findViewById<LinearLayout>(R.id.ll_alipay_way).setOnClickListener {
            if (!it.isSelected) {
                resetView()
                selectAlipay(true)
                this.mHeaderListener?.onClickWay(1)
            }
        }

        view.findViewById<LinearLayout>(R.id.ll_phone_way).setOnClickListener {
            if (!it.isSelected) {
                resetView()
                selectPhone(true)
                this.mHeaderListener?.onClickWay(2)
            }
        }

        // Forwarded without checking the selected way or whether an account is bound.
        view.findViewById<RoundTextView>(R.id.tv_exchange).setOnClickListener {
            this.mHeaderListener?.onClickExchange()
        }

        // This label's isSelected is true while the account is unbound and false once bound, as
        // the bind methods set it.
        view.findViewById<TextView>(R.id.tv_bind_account).setOnClickListener {
            this.mHeaderListener?.onClickBindAccount()
        }

        view.findViewById<EditText>(R.id.et_phone_number).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs after every edit, so the listener gets the full current text each time,
            // including an empty string after the last delete.
            override fun afterTextChanged(s: Editable?) {
                this@WithdrawalHeaderHolder.mHeaderListener?.onInputPhone(s.toString())
            }

        })
    }

    /**
     * Selects the Alipay tab and shows the account row instead of the phone row. A bound account
     * shows its name and round avatar with a change label. An unbound one shows placeholder text,
     * the fixed Alipay icon and a bind-now label.
     */
    private fun bindAlipayData(data: WithdrawalBean, wayItem: MoneyItem) {
        var mAlipay = data.alipay
        selectAlipay(true)
        view.findViewById<RelativeLayout>(R.id.rl_withdrawal_way_layout).visibility = View.VISIBLE
        view.findViewById<LinearLayout>(R.id.rl_phone_layout).visibility = View.GONE
        if (wayItem.isBind) {
            // A null name shows as empty text.
            view.findViewById<TextView>(R.id.tv_user_name).text = mAlipay.getName() ?: ""
            ImageLoaderHelper.get().loadCircle(view.findViewById<ImageView>(R.id.iv_user_avatar), mAlipay.avatar,false)
            view.findViewById<TextView>(R.id.tv_bind_account).text = "更换"
            view.findViewById<TextView>(R.id.tv_bind_account).isSelected = false

        } else {
            view.findViewById<TextView>(R.id.tv_user_name).text = "未绑定支付宝"
            view.findViewById<ImageView>(R.id.iv_user_avatar).setImageResource(R.drawable.ic_withdrawal_alipay)
            view.findViewById<TextView>(R.id.tv_bind_account).text = "立即绑定"
            view.findViewById<TextView>(R.id.tv_bind_account).isSelected = true
        }
        // Reported on every bind, so the listener always knows whether the current way has an
        // account.
        mHeaderListener?.isBindAccount(wayItem.isBind)

    }

    /**
     * WeChat counterpart of bindAlipayData, with the same layout switch and the same bound or
     * unbound branches, using the wechat data and icon.
     */
    private fun bindWechatData(data: WithdrawalBean, wayItem: MoneyItem) {
        var mWechat = data.wechat
        selectWechat(true)
        view.findViewById<RelativeLayout>(R.id.rl_withdrawal_way_layout).visibility = View.VISIBLE
        view.findViewById<LinearLayout>(R.id.rl_phone_layout).visibility = View.GONE
        if (wayItem.isBind) {
            view.findViewById<TextView>(R.id.tv_user_name).text = mWechat.getName() ?: ""
            ImageLoaderHelper.get().loadCircle(view.findViewById<ImageView>(R.id.iv_user_avatar), mWechat.avatar,false)
            view.findViewById<TextView>(R.id.tv_bind_account).text = "更换"
            view.findViewById<TextView>(R.id.tv_bind_account).isSelected = false

        } else {
            view.findViewById<TextView>(R.id.tv_user_name).text = "未绑定微信"
            view.findViewById<ImageView>(R.id.iv_user_avatar).setImageResource(R.drawable.ic_withdrawal_wechat)
            view.findViewById<TextView>(R.id.tv_bind_account).text = "立即绑定"
            view.findViewById<TextView>(R.id.tv_bind_account).isSelected = true
        }
        mHeaderListener?.isBindAccount(wayItem.isBind)

    }

    /**
     * Clears all three tabs; each caller then selects one, so at most one tab is highlighted.
     */
    private fun resetView() {
        selectWechat(false)
        selectAlipay(false)
        selectPhone(false)
    }

    /**
     * The container and its label both get the flag, so selected-state styling applies to both
     * together.
     */
    private fun selectAlipay(isSelected: Boolean) {
        view.findViewById<LinearLayout>(R.id.ll_alipay_way).isSelected = isSelected
        view.findViewById<TextView>(R.id.tv_alipay_way).isSelected = isSelected
    }

    private fun selectPhone(isSelected: Boolean) {
        view.findViewById<LinearLayout>(R.id.ll_phone_way).isSelected = isSelected
        view.findViewById<TextView>(R.id.tv_phone_way).isSelected = isSelected
    }


    private fun selectWechat(isSelected: Boolean) {
        view.findViewById<LinearLayout>(R.id.ll_wechat_way).isSelected = isSelected
        view.findViewById<TextView>(R.id.tv_wechat_way).isSelected = isSelected
    }

    @SuppressLint("SetTextI18n")
    fun bindData(item: WithdrawalBean, way: Int) {
        var mUser = item.user
        // The score is shown as it is, while the money value gets a prefix and a currency suffix.
        view.findViewById<TextView>(R.id.tv_qd_amount).text = mUser.score
        view.findViewById<TextView>(R.id.tv_money_amount).text = "约" + mUser.money + "元"
        // The way is used as an index into config, so way 1 reads entry 1 for Alipay's bind state.
        var wayItem = item.config.get(way)
        // Cleared first because only one branch selects a tab; a way outside 0 to 2 leaves every
        // tab cleared and the rows' visibility as it was.
        resetView()
        // 0 = WeChat, 1 = Alipay, 2 = phone
        when (way) {
            0 -> {
                bindWechatData(item, wayItem)
            }
            1 -> {
                bindAlipayData(item, wayItem)
            }
            2 -> {
                // The phone way reads no bind state and only swaps which row is visible.
                selectPhone(true)
                view.findViewById<RelativeLayout>(R.id.rl_withdrawal_way_layout).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.rl_phone_layout).visibility = View.VISIBLE
            }
        }

    }

}

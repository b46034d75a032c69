/*
 * Drives the header of a withdrawal screen: setData takes a Money payload, splits its config into
 * alipay and wechat entries, and renders the balance, the binding state of the payout account and
 * a grid of withdrawal amounts. Tab clicks and grid taps update shared state (currentMoneyItem,
 * currentMoneyItemValue, selectedMoney, selectedExtra), which the submit path reads later.
 * Submitting runs a chain of checks: account binding, phone binding, then an optional step dialog,
 * before the alipay or wechat withdraw API is called. setData must run before a submit, or the
 * parameter check in sureWithdrawal rejects it. Results reach the host through
 * WithdrawHeaderCallBack, and request subscriptions go into the shared compositeDisposable.
 */
package cn.callerio.news.ui.usercenternew.adapter

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.base.MoreActivity
import cn.callerio.news.base.MyFragment
import cn.callerio.news.databinding.FragmentWithdrawalHeaderBinding
import cn.callerio.news.helper.CtHelper
import cn.callerio.news.listener.OnDelayedClickListener
import cn.callerio.news.model.Money
import cn.callerio.news.model.MoneyItem
import cn.callerio.news.model.MoneyItemValue
import cn.callerio.news.model.MoneyUser
import cn.callerio.news.model.UserInfo
import cn.callerio.news.model.WithDrawResult
import cn.callerio.news.model.ZqModel
import cn.callerio.news.model.login.AbLoginCallBack
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.service.nav.NavHelper
import cn.callerio.news.service.nav.NavInfo
import cn.callerio.news.service.point.sensors.SensorsUtils
import cn.callerio.news.service.point.sensors.bean.base.SensorWithDrawParam
import cn.callerio.news.service.point.xlhd.LDTracking
import cn.callerio.news.service.point.xlhd.TrackingConstants
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.ui.usercenter.activity.BindPhone1Activity
import cn.callerio.news.ui.usercenter.fragment.DownloadTaskFragment
import cn.callerio.news.ui.usercenternew.dialog.WithdrawItemPopDialog
import cn.callerio.news.utils.AnimUtils
import cn.callerio.news.utils.FileUtils
import cn.callerio.news.utils.ImageLoaderHelper
import cn.callerio.news.utils.JsonUtils
import cn.callerio.news.utils.ListUtils
import cn.callerio.news.utils.StringUtils
import cn.callerio.news.utils.ToastUtils
import cn.callerio.news.utils.old.NetCheckUtils
import cn.callerio.news.utils.old.UnitUtils
import cn.callerio.news.view.adapter.MoneyAdapterNew
import cn.callerio.news.view.dialog.CustomDialog
import cn.callerio.news.view.dialog.JVerificationDialog

import com.component.common.core.control.preference.preference.PrefernceUtils
import com.component.common.utils.DeviceScreenUtils
import com.component.common.utils.RunUtils

import java.util.ArrayList

import cn.callerio.news.extensions.dp2px

/**
 * Holds the activity for dialogs and navigation, the header view binding, and the disposable
 * container that receives every withdraw request subscription.
 */
@SuppressLint("UseCompatLoadingForDrawables")
class WithdrawHeaderViewHolder(
    val activity: Activity, var binding: FragmentWithdrawalHeaderBinding, val compositeDisposable: CompositeDisposable
) {

    /**
     * Stays null until setCallBack is called, and every use goes through ?., so type changes and
     * refresh requests before that are dropped.
     */
    private var headerCallBack: WithdrawHeaderCallBack? = null

    /**
     * Text handed to the step dialog: the bound nickname or account, or the placeholder "收款账号：未绑定"
     * when the account is unbound.
     */
    private var currentAcccountName: String? = null

    /**
     * 为 true 时，选中金额不自动弹出提现步骤弹框
     */
    var isInitNotAutoPop: Boolean = false

    /**
     * Uses 1 for alipay and 2 for wechat, the values matched in initSelectWithdrawTypeView. It
     * keeps its value across setData calls, so a refresh stays on the same tab.
     */
    var currentWithdrawType = 2

    private var selectIndex = 0

    /**
     * Filled by setData from money.config. An entry that is missing from a later payload keeps its
     * previous value, because the loop only assigns on a match.
     */
    private var alipayConfig: MoneyItem? = null
    private var wechatConfig: MoneyItem? = null
    private var mMoney: Money? = null
    /**
     * Source of the balance that choiceState compares against each amount.
     */
    private var currentMoneyUser: MoneyUser? = null
    /**
     * The selected amount entry. Its step list is set to null after a step dialog is confirmed, so
     * the retried submit skips the dialog branch.
     */
    private var currentMoneyItemValue: MoneyItemValue? = null

    /**
     * Either alipayConfig or wechatConfig, depending on currentWithdrawType. Its type decides
     * which withdraw API runs and which label trackSensors reports.
     */
    private var currentMoneyItem: MoneyItem? = null

    private var wxMoneyAdapter: MoneyAdapterNew? = null

    /**
     * Cancelled before each restart so that two guide animations never run on the hand view
     * together.
     */
    private var smallHandAnim: AnimatorSet? = null

    /**
     * Snapshot of the selected amount taken in choiceState. It is sent as the request amount and
     * reused by the success dialog and by tracking.
     */
    private var selectedMoney: String? = null
    private var selectedExtra = ""

    /**
     * setCompoundDrawables draws nothing without bounds, so init gives both icons a 16dp square
     * bound before they are used.
     */
    private val alipayDrawable: Drawable by lazy {
        activity.resources.getDrawable(R.drawable.ic_zhifubao)
    }

    private val wechatDrawable: Drawable by lazy {
        activity.resources.getDrawable(R.drawable.weixin_icon)
    }


    /**
     * Parsed once, on first access, from the asset local_users.json. It feeds the scrolling hint
     * list, and startAutoItem does nothing when it is empty.
     */
    val userInfoList: List<UserInfo> by lazy {
        JsonUtils.fromJsonList(
            FileUtils.getContentFromAssets(activity.resources, "local_users.json"), UserInfo::class.java
        )
    }


    /**
     * Touching the lazy drawables here creates them and sets their bounds, and the click listeners
     * are attached once for the life of the holder.
     */
    init {
        val dip16 = UnitUtils.dip2px(activity, 16f)
        alipayDrawable.setBounds(0, 0, dip16, dip16)
        wechatDrawable.setBounds(0, 0, dip16, dip16)
        initClick()
    }

    /**
     * Set to true only when the first JVerificationDialog callback in bindPhone opens
     * BindPhone1Activity.
     */
    var bindPhoneFormWithdraw = false

    /**
     * Reads two stored preference strings. When both are non-empty, a JVerificationDialog is
     * shown; otherwise BindPhone1Activity opens straight away. Both dialog callbacks return early
     * if the activity is finishing.
     */
    private fun bindPhone() {
        val mobile = PrefernceUtils.getString(524)
        val token = PrefernceUtils.getString(525)

        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(mobile)) {
            JVerificationDialog(activity).showDialog(token, mobile, {
                if (activity.isFinishing) return@showDialog
                bindPhoneFormWithdraw = true

                BindPhone1Activity.newIntent(activity)

            }, {
                if (activity.isFinishing) return@showDialog
                // Marks the cached user as phone-bound and saves it, then retries with bindSuccess
                // true, which skips the phone check in sureWithdrawal.
                val user = MyApp.getUser()
                user.phone_status = 1
                ZqModel.getLoginModel().updateUser(user)
                sureWithdrawal(true)
            })
        } else {

            BindPhone1Activity.newIntent(activity)
        }
    }

    private fun bindWechat() {
        // An already bound wechat account cannot be rebound here, so only the next allowed edit
        // date is shown.
        if (ZqModel.getLoginModel().isBindApp) {
            mMoney?.wechat?.let { ToastUtils.toast(it.edit_next_date) }
            return
        }
        ToastUtils.showToast(R.string.wechat_bind_user_wechat_open)
        ZqModel.getLoginModel().wxLogin(object : AbLoginCallBack() {
            override fun onFail(t: Throwable) {
                ToastUtils.toast(DeviceScreenUtils.getStr(R.string.wx_bind_faile))
            }

            // After a successful wechat login the host is asked to refresh, so the binding state
            // shown in the header can change.
            override fun onSuccess() {
                headerCallBack?.refreshData()
            }

        })
    }

    private fun bindAlipay() {
        // When the server reports that the alipay binding may not be modified, only the next edit
        // date is shown. Otherwise a web page opens, using the server-given bind URL or the
        // built-in relative path as a fallback.
        if (mMoney?.alipay?.isModify == false) {
            ToastUtils.toast(mMoney!!.alipay.edit_next_date)
            return
        }
        if (mMoney!!.alipay != null && !TextUtils.isEmpty(mMoney!!.alipay.bind_alipay_url)) {
            MyFragment.toWeb(activity, activity.getString(R.string.bind_alipay), mMoney!!.alipay.bind_alipay_url)
        } else {
            MyFragment.toWeb(
                activity, activity.getString(R.string.bind_alipay), "/h5/activitys/withdraw/bind/index.html?full_screen=1"
            )
        }
    }

    private fun initClick() {
        binding.alipayText.setOnClickListener {
            initSelectWithdrawTypeView(1)
        }
        binding.wechatText.setOnClickListener {
            initSelectWithdrawTypeView(2)
        }
        // 阻止RecyclerView事件传递
        binding.autoScrollRV.setOnClickListener {}
        // Does nothing while currentMoneyItem is still null, that is, before setData has selected
        // a config.
        binding.accountLayout.setOnClickListener(OnDelayedClickListener(View.OnClickListener {
            currentMoneyItem?.let { item ->
                if (item.isAlipay) {
                    bindAlipay()
                } else {
                    bindWechat()
                }

            }
        }))

        // Uses the parameterless overload, which first routes type 1 task amounts before the
        // general withdrawal checks.
        binding.submit.setOnClickListener {
            sureWithdrawal()
        }

    }

    /**
     * @param moneyList 商品金额列表
     * @param type      提现方式：微信 支付宝
     */
    private fun initSelectTypeGridView(
        type: Int = 2, moneyList: ArrayList<MoneyItemValue>?
    ) {
        // A new adapter is built on every tab switch. choiceState(0) then preselects the first
        // amount while isInitNotAutoPop is still true, so the step dialog does not open
        // automatically.
        wxMoneyAdapter = MoneyAdapterNew(activity, moneyList)
        binding.moneyGridView.adapter = wxMoneyAdapter
        // Only a real tap clears the suppression flag, so tapping an amount that has steps opens
        // its step dialog.
        binding.moneyGridView.setOnItemClickListener { _, _, position, _ ->
            isInitNotAutoPop = false
            choiceState(position)
        }
        selectIndex = 0

        choiceState(0)
    }


    /**
     * 选择不同的提现方式
     *
     * @param type
     */
    private fun initSelectWithdrawTypeView(type: Int = 2) {
        // Set before the grid is rebuilt so that the automatic preselection of item 0 does not pop
        // a step dialog.
        isInitNotAutoPop = true
        currentWithdrawType = type
        binding.alipayText.isSelected = type == 1
        binding.wechatText.isSelected = type == 2


        //提现方式选择框，默认显示绑定微信的头
        if (ZqModel.getLoginModel().isBindApp) {
            // The tab row is shown only when the app login is bound. Otherwise it is hidden and
            // the wechat header is displayed by default.
            binding.withdrawalTypeLayout.visibility = View.VISIBLE
        } else {
            binding.withdrawalTypeLayout.visibility = View.GONE
        }


        //根据是否绑定wechat，微信小手margin 高度适配
        val layoutParams = binding.handFlag.layoutParams as FrameLayout.LayoutParams
        // The top margin of 80dp when bound and 30dp when not matches what startSmallHandAnim
        // sets, so the hand points at the account row in both layouts.
        layoutParams.setMargins(
            0,
            (if (ZqModel.getLoginModel().isBindApp) 80f else 30f).dp2px(),
            6f.dp2px(),
            0
        )
        binding.handFlag.layoutParams = layoutParams

        when (type) {
            2 -> {
                currentMoneyItem = wechatConfig
                binding.wechatText.delegate.setBackgroundColor(DeviceScreenUtils.getResourcesColor(R.color.white))
                binding.alipayText.delegate.setBackgroundColor(DeviceScreenUtils.getResourcesColor(R.color.COLOR_F7F7F7))
                binding.accountText.setCompoundDrawables(wechatDrawable, null, null, null)

                // Wechat counts as unbound if any of these is true: the app login is not bound,
                // the payload has no wechat data, or the config is not bound. The row then shows
                // "去绑定", while the dialog label gets "未绑定".
                if (!ZqModel.getLoginModel().isBindApp || mMoney?.wechat == null || wechatConfig?.isBind != true) {
                    currentAcccountName = "收款账号：未绑定"
                    binding.iconLeft.visibility = View.VISIBLE
                    binding.accountText.text = "收款账号：去绑定"
                    binding.accountText.text = "收款账号：去绑定"
                } else {
                    binding.accountText.text = "收款账号：" + StringUtils.taskSubString(
                        mMoney?.wechat?.nickname, 8
                    )
                    currentAcccountName = mMoney?.wechat?.nickname
                    binding.iconLeft.visibility = View.GONE
                }

                initSelectTypeGridView(type = type, moneyList = wechatConfig?.moneyList)
            }

            1 -> {
                currentMoneyItem = alipayConfig
                binding.wechatText.delegate.setBackgroundColor(DeviceScreenUtils.getResourcesColor(R.color.COLOR_F7F7F7))
                binding.alipayText.delegate.setBackgroundColor(DeviceScreenUtils.getResourcesColor(R.color.white))
                binding.accountText.setCompoundDrawables(alipayDrawable, null, null, null)
                // Unlike wechat, the alipay binding ignores isBindApp, and the left icon stays
                // visible in both states.
                if (mMoney?.alipay == null || alipayConfig?.isBind != true) {
                    currentAcccountName = "收款账号：未绑定"
                    binding.accountText.text = "收款账号：去绑定"
                } else {
                    binding.accountText.text = "收款账号：" + StringUtils.taskSubString(
                        mMoney?.alipay?.account, 11
                    )
                    currentAcccountName = mMoney?.alipay?.account
                }
                binding.iconLeft.visibility = View.VISIBLE

                initSelectTypeGridView(type = type, moneyList = alipayConfig?.moneyList)
            }
        }


        // Reports the new item to the host. It can be null when the payload had no config for the
        // chosen type.
        headerCallBack?.onChangeType(currentMoneyItem)
    }

    /**
     * 选择提现金额
     *
     * @param position
     */
    private fun choiceState(position: Int) {
        // Compares the balance with the amount after parsing both. For example, a balance of
        // "5.00" against an amount of "10" gives 5.0 >= 10.0, which is false, so the button reads
        // "余额不足" at alpha 0.6. The click listener stays attached either way.
        wxMoneyAdapter?.selectPosition = position
        wxMoneyAdapter?.notifyDataSetChanged()

        currentMoneyItemValue = wxMoneyAdapter?.getItem(position) as MoneyItemValue?
        selectedExtra = currentMoneyItemValue?.extra ?: ""
        if (currentMoneyItemValue != null) {
            val canWithdraw = CtHelper.parseDouble(
                currentMoneyUser?.money
            ) >= CtHelper.parseDouble(currentMoneyItemValue?.money) // 是否足够提现
            if (!canWithdraw) {
                binding.submit.text = "余额不足"
                binding.submit.alpha = 0.6f
            } else {
                binding.submit.text = "立即提现"
                binding.submit.alpha = 1f
            }
            selectIndex = position
            selectedMoney = currentMoneyItemValue?.money

            // An affordable type 1 amount only relabels the button: status 1 means it can be
            // withdrawn now, and any other status means an unlock task comes first. Every other
            // case, including an unaffordable type 1 amount, can open the step dialog when steps
            // exist and popping is not suppressed.
            if (canWithdraw && 1 == CtHelper.parseInt(currentMoneyItemValue!!.type)) {
                if (1 == CtHelper.parseInt(currentMoneyItemValue!!.status)) {
                    binding.submit.text = "立即提现"
                } else {
                    binding.submit.text = "立即解锁提现任务"
                }
            } else if (!isInitNotAutoPop && !ListUtils.isEmpty(currentMoneyItemValue!!.step)) {
                val dialog = WithdrawItemPopDialog.createDialog(
                    activity, currentWithdrawType, currentMoneyItemValue!!.step
                )
                if (dialog != null) {
                    dialog.showDialog(
                        currentMoneyItemValue!!.arrival_time,
                        currentMoneyItemValue!!.money,
                        currentAcccountName,
                        currentMoneyItemValue!!
                    ) {
                        // Clearing the steps before retrying makes the next pass through
                        // sureWithdrawal skip this dialog and go on to the request.
                        currentMoneyItemValue?.step = null
                        sureWithdrawal()
                    }
                }
            }
        }
    }


    fun setCallBack(headerCallBack: WithdrawHeaderCallBack) {
        this.headerCallBack = headerCallBack
    }

    /**
     * Releases the scrolling hint list. It touches nothing else, so pending requests are still
     * owned by compositeDisposable.
     */
    fun release() {
        binding.autoScrollRV.release()
    }

    /**
     * An empty config returns early and leaves all earlier state and views as they were. If
     * several entries share a type, the last one wins.
     */
    fun setData(money: Money) {
        if (ListUtils.isEmpty(money.config)) return
        for (moneyItem in money.config) {
            if (moneyItem.isAlipay) {
                this.alipayConfig = moneyItem
            } else if (moneyItem.isWechat) {
                this.wechatConfig = moneyItem
            }
        }
        this.mMoney = money

        currentMoneyUser = mMoney?.user
        initView()
    }

    /**
     * Suppresses the auto-pop before rebuilding the current tab, so a data refresh never opens a
     * step dialog by itself.
     */
    private fun initView() {
        //金额
        binding.userCoinText.paint.isFakeBoldText = true
        binding.userCoinText.text = String.format("%s", currentMoneyUser?.money)
        binding.userCoin2Text.text = "(金币:${currentMoneyUser?.score})"


        binding.alipayText.visibility = if (alipayConfig != null) View.VISIBLE else View.GONE
        binding.wechatText.visibility = if (wechatConfig != null) View.VISIBLE else View.GONE

        isInitNotAutoPop = true
        initSelectWithdrawTypeView(currentWithdrawType)

        initUserWithdrawHints()

        // Without a top image the banner is set to INVISIBLE, not GONE, so it keeps its space in
        // the layout.
        if (mMoney?.top_image != null) {
            binding.bannerImage.visibility = View.VISIBLE
            ImageLoaderHelper.get().load(binding.bannerImage, mMoney?.top_image?.image)
            binding.bannerImage.setOnClickListener {
                NavHelper.nav(
                    activity, mMoney?.top_image
                )
            }
        } else {
            binding.bannerImage.visibility = View.INVISIBLE
        }
    }

    /**
     * 显示自动提现滚播
     */
    private fun initUserWithdrawHints() {
        // In the no-task-reward mode the hint list is hidden and never receives an adapter.
        if (AppConfigHelper.isNoTaskReward()) {
            binding.autoScrollRV.visibility = View.GONE
            return
        }
        val layoutManager = LinearLayoutManager(activity)
        binding.autoScrollRV.layoutManager = layoutManager
        val scrollAdapter = AutoScrollWithdrawInfoAdapter2(
            R.layout.item_withdraw_small_info, userInfoList
        )
        // Resets the scroll target so that a new adapter starts from the first entry.
        binding.autoScrollRV.lastTargetPosition = 0
        //滚动时间
        binding.autoScrollRV.setScrollOnceTime(3f)
        binding.autoScrollRV.setScrollSize(1)
        binding.autoScrollRV.adapter = scrollAdapter
    }


    fun stopAutoItem() {
        binding.autoScrollRV.stopAutoItem()
    }


    fun startAutoItem() {
        if (!ListUtils.isEmpty(userInfoList)) {
            binding.autoScrollRV.startAutoItem()
        }
    }

    /**
     * Only the top margin of the existing layout params is changed. The params object is not
     * reassigned, unlike in initSelectWithdrawTypeView.
     */
    fun startSmallHandAnim() {
        smallHandAnim?.cancel()
        if (binding.handFlag.layoutParams is FrameLayout.LayoutParams) {
            val layoutParams = binding.handFlag.layoutParams as FrameLayout.LayoutParams
            layoutParams.topMargin = if (ZqModel.getLoginModel().isBindApp) {
                UnitUtils.dip2px(activity, 80f)
            } else {
                UnitUtils.dip2px(activity, 30f)
            }

        }
        binding.handFlag.visibility = View.VISIBLE
        smallHandAnim = AnimUtils.showGuide(
            binding.handFlag, 6
        )
    }

    /**
     * Logs the click, then handles one special case: a type 1 amount whose status is not 1 and
     * that carries task_info. For that case it either demands account binding or opens
     * DownloadTaskFragment for the task. Every other path goes to sureWithdrawal(false).
     */
    private fun sureWithdrawal() {
        SensorsUtils.trackElementClickEvent(
            "my_withdraw_page", "my_withdraw_promptly_button", "立即提现"
        )
        if (currentMoneyItemValue != null) {
            if (1 == CtHelper.parseInt(currentMoneyItemValue!!.type)) {
                if (1 == CtHelper.parseInt(currentMoneyItemValue!!.status)) {
                    sureWithdrawal(false)
                } else if (currentMoneyItemValue!!.task_info != null) {
                    if (!ZqModel.getLoginModel().isBindApp || !currentMoneyItem!!.isBind) {
                        ToastUtils.toast("请先绑定收款账号~")
                        startSmallHandAnim()
                    } else {
                        MoreActivity.toActivity(
                            activity, DownloadTaskFragment.newInstance(currentMoneyItemValue?.task_info)
                        )
                    }
                } else {
                    sureWithdrawal(false)
                }
            } else {
                sureWithdrawal(false)
            }
        } else {
            sureWithdrawal(false)
        }
    }


    /**
     * Uses the amount and extra stored by the last choiceState call.
     */
    fun sureWithdrawal(bindSuccess: Boolean) {
        sureWithdrawal(bindSuccess, selectedMoney, selectedExtra)
    }

    fun sureWithdrawal(
        bindSuccess: Boolean, selectedMoney: String?, selectedExtra: String?
    ) {
        // Any missing piece of state is treated as stale data: the user sees a toast and the host
        // is asked to reload instead of sending a request.
        if (currentMoneyItem == null || currentMoneyUser == null || currentMoneyItemValue == null || TextUtils.isEmpty(
                selectedMoney
            )
        ) {
            ToastUtils.toast("参数错误~")
            headerCallBack?.refreshData()
            return
        }
        // The checks run in a fixed order: payout account binding, then phone binding (skipped
        // when bindSuccess is true), then the step dialog. Only when all pass is the request sent.
        if (!ZqModel.getLoginModel().isBindApp || !currentMoneyItem!!.isBind) {
            ToastUtils.toast("请先绑定收款账号~")
            startSmallHandAnim()
        } else if (!bindSuccess && currentMoneyItemValue!!.needBindPhone() && !MyApp.getUser().isBindPhone) {
            bindPhone()
        } else if (!ListUtils.isEmpty(currentMoneyItemValue!!.step)) {
            val dialog = WithdrawItemPopDialog.createDialog(
                activity, currentWithdrawType, currentMoneyItemValue!!.step
            )
            if (dialog != null) {
                dialog.showDialog(
                    currentMoneyItemValue!!.arrival_time, currentMoneyItemValue!!.money, currentAcccountName,
                    currentMoneyItemValue!!
                ) {
                    currentMoneyItemValue?.step = null
                    sureWithdrawal()
                }
            }
        } else {
            var disposable: Disposable? = null
            // Indeterminate and not cancelable, so the user waits until getResponse or getError
            // dismisses it.
            var progressDialog: ProgressDialog? = ProgressDialog.show(activity, null, null, true, false)
            // Type 1 sends the alipay username and account, and type 2 sends the wechat name. For
            // any other type no request is made and the progress dialog is dismissed below.
            if (currentMoneyItem!!.type == 1) {
                disposable =
                    ApiService.instance.alipay_withdraw(1, mMoney!!.alipay.username, mMoney!!.alipay.account, selectedMoney, selectedExtra) // 提现
                        .subscribe({
                            // The raw body is split into a parameter map: "success" is parsed to a
                            // boolean, and "items" is parsed to a WithDrawResult that may be null.
                            val responseParams = JsonUtils.getResponseParams(it.string())
                            val success = CtHelper.parseBoolean(responseParams["success"] as String?)
                            val withDrawResult = JsonUtils.getObject(
                                responseParams["items"] as String?, WithDrawResult::class.java
                            )
                            getResponse(withDrawResult, success, progressDialog)
                        }, { e: Throwable -> getError(progressDialog, e) })
            } else if (currentMoneyItem!!.type == 2) {
                disposable =
                    ApiService.instance.wechat_withdraw(2, mMoney!!.wechat.getName(), selectedMoney, selectedExtra)
                        .subscribe({
                            val responseParams = JsonUtils.getResponseParams(it.string())
                            val success = CtHelper.parseBoolean(responseParams["success"] as String?)
                            val withDrawResult = JsonUtils.getObject(
                                responseParams["items"] as String?, WithDrawResult::class.java
                            )
                            getResponse(withDrawResult, success, progressDialog)
                        }, { e: Throwable -> getError(progressDialog, e) })
            }
            // Adding the subscription to the shared container lets the owner dispose it when the
            // screen goes away.
            if (disposable != null) {
                compositeDisposable.add(disposable)
            } else {
                progressDialog?.dismiss()
            }
        }
    }

    /**
     * 提现回调
     *
     * @param withDrawResult
     * @param success
     * @param progressDialog
     */
    private fun getResponse(
        withDrawResult: WithDrawResult?, success: Boolean, progressDialog: ProgressDialog?
    ) {
        RunUtils.run { progressDialog?.dismiss() }
        // There are three outcomes. On success with a result, the host refreshes, a success dialog
        // opens with optional navigation, and the success is tracked. A result flagged is_toast
        // "1" only shows its text and is not tracked. Anything else shows a prompt dialog or a
        // generic toast and is tracked as a failure.
        if (success && withDrawResult != null) {
            headerCallBack?.refreshData()
            CustomDialog.getInstance(activity)
                .withdrawSuccess(selectedMoney, withDrawResult) {
                    if (!TextUtils.isEmpty(withDrawResult.action)
                        || !TextUtils.isEmpty(withDrawResult.url)
                    ) {
                        NavHelper.nav(
                            activity, NavInfo.getInfo(
                                withDrawResult.is_wap, withDrawResult.action, withDrawResult.url, "", "", ""
                            )
                        )
                    }
                }
            trackSensors(true, "")
            // The extra register tracking fires only when the tracking type is 1.
            if (TrackingConstants.getTrackingType() == 1) {
                LDTracking.trackRegister()
            }
        } else if (withDrawResult != null && withDrawResult.is_toast == "1") {
            ToastUtils.showToast(withDrawResult.text)
        } else {
            if (withDrawResult != null) {
                CustomDialog.getInstance(activity)
                    .withdrawPrompt(
                        withDrawResult.text, withDrawResult.icon, withDrawResult.button
                    ) {
                        // The prompt button starts phone binding when the action is
                        // "to_bind_phone", and otherwise navigates with the action and URL from
                        // the result.
                        if ("to_bind_phone" == withDrawResult.action) {
                            bindPhone()
                        } else {
                            NavHelper.nav(
                                activity, NavInfo.getInfo(
                                    withDrawResult.is_wap, withDrawResult.action, withDrawResult.url, "", "", ""
                                )
                            )
                        }
                    }
            } else {
                ToastUtils.toast("提现失败")
            }
            trackSensors(false, "提现失败")
        }
    }

    /**
     * When the network is down, only a network hint is shown and nothing is tracked. Any other
     * error is reported and tracked as a failed withdrawal.
     */
    private fun getError(progressDialog: ProgressDialog?, throwable: Throwable) {
        RunUtils.run { progressDialog?.dismiss() }
        if (!NetCheckUtils.isNetworkAvailable(activity)) {
            ToastUtils.toast("请检查网络")
        } else {
            ToastUtils.toast("提现失败")
            trackSensors(false, "提现失败")
        }
    }

    // 微信支付宝提现指标埋点
    private fun trackSensors(success: Boolean, msg: String) {
        // Maps item type 1 to "支付宝" and 2 to "微信", and any other type to an empty label, with the
        // result and message alongside the selected amount.
        val type: String? = if (currentMoneyItem!!.type == 1) {
            "支付宝"
        } else if (currentMoneyItem!!.type == 2) {
            "微信"
        } else {
            ""
        }
        SensorsUtils.track(
            SensorWithDrawParam(type, selectedMoney, if (success) "成功" else "失败", msg)
        )
    }

    /**
     * onChangeType fires after every tab switch. refreshData fires after a wechat bind succeeds,
     * when the submit parameters are missing, and after a successful withdrawal.
     */
    interface WithdrawHeaderCallBack {
        fun onChangeType(currentMoneyItem: MoneyItem?)
        fun refreshData()
    }

}

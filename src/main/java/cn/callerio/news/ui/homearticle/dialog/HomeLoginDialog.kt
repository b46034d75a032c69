/*
 * Shows a sign-in prompt anchored to the bottom with a blurred background. It has a reward badge,
 * an agreement checkbox, two agreement links and a WeChat sign-in row. All wiring happens in init,
 * and showDialog only stores the fallback runnable and opens the dialog. Tapping the sign-in row
 * starts login() when the checkbox is selected; otherwise it closes and runs the runnable. login()
 * shows a loading view, then on either result hides it, forwards the outcome once to
 * LoginDialogHelper.listener, clears that listener and closes the dialog.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.callerio.news.R
import cn.callerio.news.base.MyFragment
import cn.callerio.news.config.AppCons
import cn.callerio.news.model.ZqModel
import cn.callerio.news.model.login.AbLoginCallBack
import cn.callerio.news.ui.homearticle.helper.LoginDialogHelper
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.utils.NClick
import cn.callerio.news.utils.TextFontUtils
import com.component.common.base.BaseActivity
import com.component.common.utils.DeviceScreenUtils
import com.flyco.roundview.RoundLinearLayout

class HomeLoginDialog constructor(mContext: Context) : HomeBaseDialog(mContext) {
    private var runnable: Runnable? = null

    init {
        initDialog(R.layout.dialog_home_login, Gravity.BOTTOM)
        //任务奖励标识
        val loginDialogFlag = findViewById<TextView>(R.id.login_dialog_flag)
        if (AppConfigHelper.isNoTaskReward()) {
            loginDialogFlag.visibility = View.GONE
        } else {
            loginDialogFlag.visibility = View.VISIBLE
        }

        findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener { dismiss() }
        findViewById<RoundLinearLayout>(R.id.ll_dialog_login).setOnClickListener {
            // The row acts only when NClick.isFastClick() returns true. The selector's state is
            // read at tap time, so the latest toggle decides between login and the fallback.
            if (NClick.isFastClick()) {
                val ivAgreementSelector = findViewById<ImageView>(R.id.iv_dialog_agreement_selector)
                if (ivAgreementSelector.isSelected) {
                    login()
                } else {
                    dismiss()
                    // runnable stays null until showDialog sets it, so a dialog opened without one
                    // just closes here.
                    runnable?.run()
                }
            }
        }
        // Outside the market channel the agreement starts selected, so the first tap on the
        // sign-in row goes straight to login.
        if (!AppCons.isMarketChannel()) {
            findViewById<ImageView>(R.id.iv_dialog_agreement_selector).isSelected = true
        }
        TextFontUtils.setWordColor(findViewById<TextView?>(R.id.login_hint), DeviceScreenUtils.getResourcesColor(R.color.COLOR_4AC662), "微信零钱")
        findViewById<ImageView>(R.id.iv_dialog_agreement_selector).setOnClickListener { v -> v.isSelected = !v.isSelected }
        // Tapping the agreement text toggles the same selector as the icon, so both controls act
        // on one state.
        findViewById<TextView>(R.id.tv_dialog_agree).setOnClickListener {
            findViewById<ImageView>(R.id.iv_dialog_agreement_selector).isSelected = !findViewById<ImageView>(R.id.iv_dialog_agreement_selector).isSelected
        }
        findViewById<TextView>(R.id.tv_dialog_user_agreement).setOnClickListener {
            if (NClick.isFastClick()) {
                // Both links open a web page from the config's h5_url and leave the dialog open.
                MyFragment.toWeb(mActivity, AppConfigHelper.getConfig().h5_url.userProtocol)
            }
        }
        findViewById<TextView>(R.id.tv_dialog_private_agreement).setOnClickListener {
            if (NClick.isFastClick()) {
                MyFragment.toWeb(mActivity, AppConfigHelper.getConfig().h5_url.yhxy)
            }
        }
    }

    /**
     * 执行登录
     */
    private fun login() {
        //执行登录
        if (mActivity is BaseActivity) {
            (mActivity as BaseActivity).showLoading("正在登录中...", true)
        }
        ZqModel.getLoginModel()
                .wxLogin(object : AbLoginCallBack() {
                    override fun onFail(t: Throwable) {
                        // The loading view is hidden only when mActivity is a BaseActivity,
                        // matching the condition used when it was shown.
                        if (mActivity is BaseActivity) {
                            (mActivity as BaseActivity).hideLoading()
                        }
                        LoginDialogHelper.listener?.onFail(t)
                        // Cleared after use so each registered listener fires at most once and
                        // later logins never reach it.
                        LoginDialogHelper.listener = null
                        dismiss()
                    }

                    override fun onSuccess() {
                        if (mActivity is BaseActivity) {
                            (mActivity as BaseActivity).hideLoading()
                        }
                        LoginDialogHelper.listener?.onSuccess()
                        LoginDialogHelper.listener = null
                        dismiss()
                    }
                })
    }

    fun showDialog(runnable: Runnable?) {
        // Stored before show, so the sign-in row's fallback branch can see it.
        this.runnable = runnable
        super.show()
    }

    override fun isBackGroundBlur(): Boolean {
        return true
    }

    companion object {
        fun showDialog(activity: Activity, runnable: Runnable? = null) {
            HomeLoginDialog(activity).showDialog(runnable)
        }
    }
}

/*
 * Runs a WeChat login through two dialogs: the login dialog's action opens the agreement dialog,
 * confirming that calls wxLogin, and the agreement dialog's other action reopens the login dialog.
 * The caller's callback waits in the shared listener field until login succeeds or fails, and is
 * then cleared so it fires once.
 */
package cn.callerio.news.ui.homearticle.helper

import cn.callerio.news.model.ZqModel
import cn.callerio.news.model.login.AbLoginCallBack
import cn.callerio.news.ui.homearticle.dialog.HomeBaseDialog
import cn.callerio.news.ui.homearticle.dialog.HomeLoginDialog
import cn.callerio.news.ui.homearticle.dialog.WxLoginAgreementDialog

import com.component.common.base.BaseActivity

object LoginDialogHelper {
    /**
     * A second showLoginDialog call before a result arrives replaces the earlier callback, and the
     * earlier one is then never notified.
     */
    var listener: AbLoginCallBack? = null

    private fun login(activity: BaseActivity?, dialog: HomeBaseDialog?) {
        if (activity == null) {
            return
        }
        activity.showLoading("正在登录中...", true)
        ZqModel.getLoginModel().wxLogin(object : AbLoginCallBack() {
            override fun onFail(t: Throwable) {
                activity.hideLoading()

                listener?.onFail(t)
                listener = null
            }

            override fun onSuccess() {
                activity.hideLoading()

                listener?.onSuccess()
                listener = null
                dialog?.dismiss()
            }
        })
    }

    fun showLoginDialog(activity: BaseActivity?, listener: AbLoginCallBack?) {
        if (activity == null) {
            return
        }
        this.listener = listener

        HomeLoginDialog.showDialog(activity) {
            showUserAgreementDialog(activity)
        }
    }

    /**
     * 用户协议
     */
    fun showUserAgreementDialog(activity: BaseActivity?) {
        if (activity == null) {
            return
        }
        val dialog = WxLoginAgreementDialog(activity)
        dialog.showDialog({
            login(activity, dialog)
        }, {
            // Passes the stored listener back in, so the same callback is kept when the login
            // dialog reopens.
            showLoginDialog(activity, listener)
        })
    }
}

/*
 * Shows a withdrawal notice filled with an amount, a name and a description; its button runs a
 * caller action and then closes the dialog.
 */
package cn.callerio.news.view.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.ui.homearticle.dialog.BaseDialog
import cn.callerio.news.utils.NClick

class NewUserWithdrawDialog(activity: Activity) : BaseDialog(activity) {

    init {
        // Layout and exit button are set up at construction, so show only fills in the texts and
        // the action.
        initDialog(R.layout.dialog_new_user_withdraw, 80)
        findViewById<View>(R.id.dialog_withdraw_exit).setOnClickListener { dismiss() }
    }


    fun show(money: String?, nickname: String?, des: String?, action: Runnable): NewUserWithdrawDialog {
        var money = money
        var nickname = nickname
        var des = des
        if (money == null) {
            money = ""
        }
        // A missing nickname falls back to the current user's nickname, then to an empty string.
        if (nickname == null) {
            nickname = MyApp.getUser().nickname
            if (nickname == null) {
                nickname = ""
            }
        }
        if (des == null) {
            des = ""
        }
        findViewById<TextView>(R.id.dialog_withdraw_score).text = money
        findViewById<TextView>(R.id.dialog_withdraw_wetchat_name).text = nickname
        findViewById<TextView>(R.id.dialog_withdraw_des).text = des
        findViewById<View>(R.id.dialog_withdraw_btn).setOnClickListener { v ->
            if (NClick.isFastClick()) {
                action.run()
                dismiss()
            }
        }
        show()
        return this
    }

    companion object {
        fun showDialog(
            activity: Activity,
            money: String?,
            nickname: String?,
            des: String?,
            action: Runnable
        ): NewUserWithdrawDialog {
            // Building and showing happen in one call, which returns the dialog already shown.
            return NewUserWithdrawDialog(activity)
                .show(money, nickname, des, action)
        }
    }
}

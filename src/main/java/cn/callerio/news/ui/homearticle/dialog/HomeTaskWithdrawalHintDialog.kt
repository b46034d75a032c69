/*
 * Shows a cancelable withdrawal hint whose title and confirm-button text can be overridden; the
 * confirm button only closes it.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.app.Activity
import android.widget.TextView

import cn.callerio.news.R

class HomeTaskWithdrawalHintDialog(context: Activity) : HomeBaseDialog(context) {

    init {
        initDialog(R.layout.dialog_task_withdrawal_hint)
        setCancelable(true)
        findViewById<TextView>(R.id.tv_confirm)
                .setOnClickListener { dismiss() }
    }


    fun showDialog(title: String?, btnText: String?) {
        // A null argument keeps the text the layout already provides, which the companion helper
        // relies on by passing nulls.
        findViewById<TextView>(R.id.tv_title).text = title ?: findViewById<TextView>(R.id.tv_title).text
        findViewById<TextView>(R.id.tv_confirm).text = btnText ?: findViewById<TextView>(R.id.tv_confirm).text
        show()
    }


    companion object {
        fun showDialog(activity: Activity) {
            if (StaticVariable.isShowHomeDialog) return
            HomeTaskWithdrawalHintDialog(activity).showDialog(null, null)
        }
    }
}

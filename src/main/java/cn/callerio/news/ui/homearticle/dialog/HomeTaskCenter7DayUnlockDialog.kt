/*
 * Shows an unlock dialog from a NavDialogInfo with title, amount, prompt and button text. Its
 * confirm button passes bean.button to NavHelper.nav and then dismisses the dialog.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.content.Context
import android.widget.Button
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.model.NavDialogInfo
import cn.callerio.news.service.nav.NavHelper

class HomeTaskCenter7DayUnlockDialog(context: Context) : HomeBaseDialog(context) {


    init {
        initDialog(R.layout.dialog_home_task_center_7_day_unlock)
    }

    fun showDialog(bean: NavDialogInfo) {

        // The title is set as plain text rather than through StringUtils.fromHtmlSafe as in the
        // 7-day dialog. A null title keeps the layout's text.
        findViewById<TextView>(R.id.tv_title).text = bean.title ?: findViewById<TextView>(R.id.tv_title).text
        findViewById<TextView>(R.id.tv_amount).text = bean.score ?: findViewById<TextView>(R.id.tv_amount).text
        findViewById<TextView>(R.id.tv_money_flag).text = bean.prompt
                ?: findViewById<TextView>(R.id.tv_money_flag).text
        findViewById<Button>(R.id.btn_confirm).text = bean.btnTitle
                ?: findViewById<Button>(R.id.btn_confirm).text

        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            NavHelper.nav(mActivity, bean.button)
            dismiss()
        }
        show()
    }

    companion object {
        fun showDialog(activity: Context, info: NavDialogInfo) {
            // Skips building the dialog entirely when StaticVariable.isShowHomeDialog is true.
            if (StaticVariable.isShowHomeDialog) return

            HomeTaskCenter7DayUnlockDialog(activity).showDialog(info)
        }
    }
}

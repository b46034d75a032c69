/*
 * Shows a dialog built from a NavDialogInfo, whose confirm button navigates to the info's button
 * target before closing. The companion entry returns without showing while
 * StaticVariable.isShowHomeDialog is set; otherwise, it builds a new dialog on each call and fills
 * it through showDialog.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.content.Context
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.model.NavDialogInfo
import cn.callerio.news.service.nav.NavHelper

import com.flyco.roundview.RoundTextView

class HomeTaskCenter7DayDelayDialog(context: Context)
    : HomeBaseDialog(context) {

    init {
        initDialog(R.layout.dialog_home_task_center_7_day_delay)

        findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener {
            dismiss()
        }
    }

    fun showDialog(bean: NavDialogInfo) {

        findViewById<TextView>(R.id.tv_title).apply {
            // Unlike the bottom variant, the title is shown as plain text. A null title, desc, or
            // button label keeps whatever the layout already holds.
            text = bean.title ?: findViewById<TextView>(R.id.tv_title).text
        }

        findViewById<RoundTextView>(R.id.tv_desc).apply {
            text = bean.desc ?: findViewById<RoundTextView>(R.id.tv_desc).text
        }
        findViewById<Button>(R.id.btn_confirm).apply {
            text = bean.btnTitle ?: findViewById<Button>(R.id.btn_confirm).text
        }

        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            // Navigates with the host activity, then dismisses.
            NavHelper.nav(this@HomeTaskCenter7DayDelayDialog.mActivity, bean.button)
            dismiss()
        }

        show()
    }

    companion object {

        fun showDialog(activity: Context, info: NavDialogInfo) {
            //判断是否需要弹框
            if (StaticVariable.isShowHomeDialog) {
                return
            }
            HomeTaskCenter7DayDelayDialog(activity).showDialog(info)
        }
    }
}

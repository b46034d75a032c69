/*
 * Shows a follow-up task-center dialog from a NavDialogInfo. It copies amount, prompt, description
 * and button text into the layout and starts an AnimUtils rotation on the box light image. Its
 * earn-more text passes bean.button to NavHelper.nav and then dismisses the dialog.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.model.NavDialogInfo
import cn.callerio.news.service.nav.NavHelper
import cn.callerio.news.utils.AnimUtils

/**
 * 任务中心弹窗
 */
class HomeTaskCenter7DayTomorrowDialog(context: Context) : HomeBaseDialog(context) {

    init {
        initDialog(R.layout.dialog_home_task_center_7_day_tomorrow)
        findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener { dismiss() }
    }

    fun showDialog(bean: NavDialogInfo) {

        // A null field leaves the layout's own text in place.
        findViewById<TextView>(R.id.tv_amount).text = bean.score ?: findViewById<TextView>(R.id.tv_amount).text
        findViewById<TextView>(R.id.tv_money_flag).text = bean.prompt
                ?: findViewById<TextView>(R.id.tv_money_flag).text
        findViewById<TextView>(R.id.tv_desc).text = bean.desc ?: findViewById<TextView>(R.id.tv_desc).text
        AnimUtils.rotationAnimated(findViewById(R.id.iv_box_light))

        findViewById<TextView>(R.id.tv_dialog_earn_more).text = bean.btnTitle
                ?: findViewById<TextView>(R.id.tv_dialog_earn_more).text

        findViewById<TextView>(R.id.tv_dialog_earn_more).setOnClickListener {
            NavHelper.nav(mActivity, bean.button)
            dismiss()
        }
        show()
    }

    companion object {
        /**
         * Unlike the other companion entry points here, this one does not check
         * StaticVariable.isShowHomeDialog and always builds and shows the dialog.
         */
        fun showDialog(activity: Context, info: NavDialogInfo) {
            HomeTaskCenter7DayTomorrowDialog(activity).showDialog(info)
        }
    }
}

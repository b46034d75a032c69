/*
 * Shows a bottom-anchored dialog built from a NavDialogInfo, whose confirm button navigates to the
 * info's button target and then closes. The companion entry returns without showing while
 * StaticVariable.isShowHomeDialog is set. Otherwise, each call builds a fresh dialog and fills it
 * through showDialog.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.model.NavDialogInfo
import cn.callerio.news.service.nav.NavHelper
import cn.callerio.news.utils.StringUtils

import com.flyco.roundview.RoundTextView

class HomeTaskCenter7DayBottomDialog(context: Context) : HomeBaseDialog(context) {

    init {
        initDialog(R.layout.dialog_home_task_center_7_day_bottom, Gravity.BOTTOM)

        findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener {
            dismiss()
        }
    }

    fun showDialog(bean: NavDialogInfo) {

        // A non-empty title is rendered as HTML; a null or empty one clears the view.
        if (!TextUtils.isEmpty(bean.title)) {
            findViewById<TextView>(R.id.tv_dialog_title).apply {
                text = StringUtils.fromHtmlSafe(bean.title)
            }
        } else {
            findViewById<TextView>(R.id.tv_dialog_title).apply {
                text = ""
            }
        }

        findViewById<RoundTextView>(R.id.tv_dialog_desc).apply {
            // A null desc keeps the text already in the layout, and the confirm label below
            // follows the same rule.
            text = bean.desc ?: findViewById<RoundTextView>(R.id.tv_dialog_desc).text
        }

        findViewById<RoundTextView>(R.id.tv_confirm).apply {
            text = bean.btnTitle ?: findViewById<RoundTextView>(R.id.tv_confirm).text
        }
        findViewById<RoundTextView>(R.id.tv_confirm).setOnClickListener {
            // Navigation uses the dialog's host activity, and the dialog closes only after the nav
            // call returns.
            NavHelper.nav(this@HomeTaskCenter7DayBottomDialog.mActivity, bean.button)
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
            HomeTaskCenter7DayBottomDialog(activity).showDialog(info)
        }
    }


}

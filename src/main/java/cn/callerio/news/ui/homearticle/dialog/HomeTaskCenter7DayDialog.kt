/*
 * Shows a task-center dialog filled from a NavDialogInfo and reports, when it closes, whether the
 * user left through the confirm button. The companion showDialog builds the dialog unless
 * StaticVariable.isShowHomeDialog is set. The instance showDialog fills the texts, wires the
 * confirm button and calls show(). Listeners stored by the chained setters are read later: the
 * confirm click runs mOkListener, and every dismiss passes isJump to mDismissListener.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.model.NavDialogInfo
import cn.callerio.news.service.nav.NavHelper
import cn.callerio.news.utils.StringUtils

import com.flyco.roundview.RoundTextView

/**
 * 任务中心弹窗
 */
class HomeTaskCenter7DayDialog(context: Context) : HomeBaseDialog(context) {

    /**
     * Starts false and is set true only by the confirm click, so closing through the close icon
     * reports false to the dismiss listener.
     */
    private var isJump: Boolean = false
    private var mOkListener: Runnable? = null
    private var mDismissListener: OnDismissListener? = null

    init {
        initDialog(R.layout.dialog_home_task_center_7_day)
        findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener { dismiss() }
    }

    /**
     * The dialog is dismissed first and the listener is told afterwards, so closing by the close
     * icon yields dismiss(false) and closing by confirm yields dismiss(true).
     */
    override fun dismiss() {
        super.dismiss()
        if (mDismissListener != null) {
            mDismissListener!!.dismiss(this.isJump)
        }
    }

    interface OnDismissListener {
        fun dismiss(isJump: Boolean)
    }

    fun setOnDismissListener(dismissListener: OnDismissListener?): HomeTaskCenter7DayDialog {
        mDismissListener = dismissListener
        return this
    }

    fun setOnOkClickListener(listener: Runnable?): HomeTaskCenter7DayDialog {
        mOkListener = listener
        return this
    }

    fun showDialog(bean: NavDialogInfo): HomeTaskCenter7DayDialog {

        val tvTitle = findViewById<TextView>(R.id.tv_title)

        if (!TextUtils.isEmpty(bean.title)) {
            tvTitle.text = StringUtils.fromHtmlSafe(bean.title)
        } else {
            tvTitle.text = tvTitle.text
        }

        //不同样式的弹窗展示
        if (1 == bean.dialog_style_type) {
            // Style 1 shows the plus sign and clears the money flag when prompt is null or empty.
            // Other styles hide the plus sign and keep the layout's text only when prompt is null,
            // so an empty prompt still blanks it.
            val tvPlus = findViewById<TextView>(R.id.tv_plus)
            tvPlus.visibility = View.VISIBLE
            if (TextUtils.isEmpty(bean.prompt)) {
                findViewById<TextView>(R.id.tv_money_flag).text = ""
            } else {
                findViewById<TextView>(R.id.tv_money_flag).text = bean.prompt
            }

        } else {
            findViewById<TextView>(R.id.tv_plus).visibility = View.GONE
            findViewById<TextView>(R.id.tv_money_flag).text = bean.prompt
                    ?: findViewById<TextView>(R.id.tv_money_flag).text
        }


        // Each null field keeps the text the layout already holds.
        findViewById<TextView>(R.id.tv_amount).text = bean.score ?: findViewById<TextView>(R.id.tv_amount).text
        findViewById<RoundTextView>(R.id.tv_desc).text = bean.desc
                ?: findViewById<RoundTextView>(R.id.tv_desc).text
        findViewById<Button>(R.id.btn_confirm).text = bean.btnTitle
                ?: findViewById<Button>(R.id.btn_confirm).text

        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            NavHelper.nav(mActivity, bean.button)
            // Set before dismiss() so the dismiss listener sees true.
            isJump = true
            if (mOkListener != null) {
                mOkListener!!.run()
            }
            dismiss()
        }
        show()
        return this
    }

    companion object {
        fun showDialog(activity: Context, info: NavDialogInfo): HomeTaskCenter7DayDialog? {
            // Returns null, building nothing, when StaticVariable.isShowHomeDialog is true, so
            // callers must handle a null result.
            return if (StaticVariable.isShowHomeDialog) null else HomeTaskCenter7DayDialog(activity).showDialog(info)
        }
    }
}

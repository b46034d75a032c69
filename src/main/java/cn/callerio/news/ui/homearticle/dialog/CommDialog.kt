/*
 * Confirm dialog with a description and OK and cancel buttons. The centred layout is inflated and
 * both buttons are wired in the constructor, so every setter can look up its view right away. Each
 * setter returns the dialog so calls can be chained before show(). A button click first dismisses
 * the dialog, which also clears its disposables, and then calls the matching listener if one is
 * set.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import cn.callerio.news.R
import cn.callerio.news.utils.UiUtil
import com.flyco.roundview.RoundTextView

/**
 * 通用弹窗
 */
class CommDialog(context: Context) : HomeBaseDialog(context) {

    /**
     * Optional; with no listener set, clicking OK only dismisses the dialog.
     */
    var mCommDialogOkListener: CommDialogOkListener? = null // 确认弹窗按钮点击事件
    var mCommDialogCancelListener: CommDialogCancelListener? = null // 取消弹窗按钮点击事件


    init {
        // Inflation must come before initListener, because findViewById returns views only after
        // the content is set.
        initDialog(R.layout.dialog_center_comm)
        initListener()
    }


    private fun initListener() {
        findViewById<RoundTextView>(R.id.btn_comm_dialog_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Dismisses before the callback, so the listener runs with the dialog already
                // closing and may show another one.
                dismiss()
                if (mCommDialogCancelListener != null) {
                    mCommDialogCancelListener!!.cancel()
                }
            }
        })
        findViewById<RoundTextView>(R.id.btn_comm_dialog_ok).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
                if (mCommDialogOkListener != null) {
                    mCommDialogOkListener!!.ok()
                }
            }
        })
    }

    private fun setDialogWidth() {
        val window = window
        if (window != null) {
            val wlp = window.attributes
            // Sets the window to 80% of screen width, truncated; for example 1080 px gives 864 px.
            wlp.width = (UiUtil.getScreenWidth().toDouble() * 0.8).toInt()
            window.attributes = wlp
            window.setGravity(Gravity.CENTER)
        }
    }

    fun setCommDialogOkListener(commDialogOkListener: CommDialogOkListener): CommDialog {
        this.mCommDialogOkListener = commDialogOkListener
        return this
    }

    fun setCommDialogCancelListener(commDialogCancelListener: CommDialogCancelListener): CommDialog {
        this.mCommDialogCancelListener = commDialogCancelListener
        return this
    }


    fun setSingleBtn(): CommDialog {
        // Hides both the cancel button and the divider, leaving OK as the only action; a cancel
        // listener then can no longer be triggered by a click.
        findViewById<TextView>(R.id.btn_comm_dialog_cancel).visibility = View.GONE
        findViewById<View>(R.id.center_line).visibility = View.GONE
        return this
    }

    fun setDescText(desc: String): CommDialog {
        val tv_comm_dialog_desc = this.findViewById<TextView>(R.id.tv_comm_dialog_desc)
        tv_comm_dialog_desc.text = desc
        return this
    }

    /**
     * This overload keeps spans in styled text, while the String overload sets plain text.
     */
    fun setDescText(text : CharSequence):CommDialog{
        val tv_comm_dialog_desc = this.findViewById<TextView>(R.id.tv_comm_dialog_desc)
        tv_comm_dialog_desc.text = text
        return this
    }

    /**
     * Takes a string resource id; the TextView resolves it.
     */
    fun setDescText(@StringRes textId: Int): CommDialog {
        findViewById<TextView>(R.id.tv_comm_dialog_desc).setText(textId)
        return this
    }

    fun setCancelText(cacelText: String): CommDialog {
        val btn_comm_dialog_cancel = this.findViewById<TextView>(R.id.btn_comm_dialog_cancel)
        btn_comm_dialog_cancel.text = cacelText
        return this
    }

    fun setCancelText(@StringRes textId: Int): CommDialog {
        findViewById<RoundTextView>(R.id.btn_comm_dialog_cancel).setText(textId)
        return this
    }

    fun setOkText(okText: String): CommDialog {
        val btn_comm_dialog_ok = this.findViewById<TextView>(R.id.btn_comm_dialog_ok)
        btn_comm_dialog_ok.text = okText
        return this
    }

    fun setOkText(@StringRes textId: Int): CommDialog {
        findViewById<RoundTextView>(R.id.btn_comm_dialog_ok).setText(textId)
        return this
    }


    /**
     * 设置成居中显示
     */
    fun setDescTextCenter(): CommDialog {
        val tv_comm_dialog_desc = this.findViewById<TextView>(R.id.tv_comm_dialog_desc)
        tv_comm_dialog_desc.gravity = Gravity.CENTER
        return this
    }

    /**
     * Expects a resolved colour value, not a colour resource id.
     */
    fun setOkColor(color: Int): CommDialog {
        findViewById<RoundTextView>(R.id.btn_comm_dialog_ok).setTextColor(color)
        return this
    }

    fun setCancelColor(color: Int): CommDialog {
        findViewById<RoundTextView>(R.id.btn_comm_dialog_cancel).setTextColor(color)
        return this
    }


    interface CommDialogOkListener {
        fun ok()
    }

    interface CommDialogCancelListener {
        fun cancel()
    }

    companion object {

        /**
         * Equivalent to the constructor, so the layout is inflated here too.
         */
        fun instance(context: Context): CommDialog {
            return CommDialog(context)
        }
    }
}

/*
 * Shows a cancelable dialog with a push message's title and content, and runs an optional action
 * when the user confirms. Callers set the action with setOnOkClickListener, which returns the
 * dialog for chaining, before calling showDialog.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.content.Context
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.third.jpush.bean.PushBean

import com.flyco.roundview.RoundTextView

class HomePushDialog(context: Context) : HomeBaseDialog(context) {

    private var mRunnable: Runnable? = null

    init {
        initDialog(R.layout.dialog_push)

        setCancelable(true)

        findViewById<RoundTextView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        findViewById<RoundTextView>(R.id.tv_sure).setOnClickListener {
            // The action runs before the dialog closes. With no action set, the tap only
            // dismisses.
            mRunnable?.run()
            dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    fun setOnOkClickListener(runnable: Runnable?): HomePushDialog {
        mRunnable = runnable
        return this
    }

    override fun show() {
        super.show()
    }

    fun showDialog(pushBean: PushBean) {
        findViewById<TextView>(R.id.tv_title).apply {
            text = pushBean.push_title
        }
        findViewById<TextView>(R.id.tv_msg).apply {
            text = pushBean.push_content
        }
        show()

    }

}

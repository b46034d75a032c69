/*
 * Shows a login prompt dialog with a close icon and a pulsing confirm button. The companion skips
 * it entirely while StaticVariable.isShowHomeDialog is set. showDialog stores the two callbacks,
 * starts the button animation, records "HAS_SHOW_LOGIN_DIALOG" in SP2Util and shows. Confirm runs
 * okClick and then dismisses. Every dismissal, confirm included, runs closeClick and cancels the
 * animation.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.app.Activity
import android.content.Context
import android.widget.Button
import android.widget.ImageView

import cn.callerio.news.R
import cn.callerio.news.utils.AnimUtils
import cn.callerio.news.utils.SP2Util

import com.nineoldandroids.animation.AnimatorSet

class ArticleDetailsLoginDialog(context: Context) : HomeBaseDialog(context) {

    private var okClick: Runnable? = null
    private var closeClick: Runnable? = null
    private var mAnim: AnimatorSet? = null

    init {
        initDialog(R.layout.dialog_article_details_login)
        findViewById<ImageView>(R.id.iv_dialog_close)
                .setOnClickListener {
                    dismiss()
                }

        findViewById<Button>(R.id.btn_confirm)
                .setOnClickListener {
                    okClick?.run()
                    // Cleared so okClick runs at most once, even if the button is tapped again
                    // before the dialog closes.
                    okClick = null
                    dismiss()
                }
    }

    private fun showDialog(okClick: Runnable?, closeClick: Runnable?) {
        this.okClick = okClick
        this.closeClick = closeClick
        // The returned AnimatorSet is kept so dismiss can cancel it.
        mAnim = AnimUtils.animScale(findViewById(R.id.btn_confirm), 1.06f, 1500L)
        SP2Util.putBoolean("HAS_SHOW_LOGIN_DIALOG", true)
        show()
    }


    /**
     * Runs for both buttons, so closeClick fires after a confirm as well as after a close.
     */
    override fun dismiss() {
        super.dismiss()
        closeClick?.run()
        mAnim?.cancel()
    }

    companion object {
        fun showDialog(activity: Activity, okClick: Runnable? = null, closeClick: Runnable? = null) {
            if (StaticVariable.isShowHomeDialog) return
            ArticleDetailsLoginDialog(activity).showDialog(okClick, closeClick)
        }
    }
}

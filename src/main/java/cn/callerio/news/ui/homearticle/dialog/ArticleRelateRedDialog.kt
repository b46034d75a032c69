/*
 * Shows a reward dialog with an HTML prompt and a score. The look button and the close icon both
 * dismiss it. Because the runnable is attached as the dismiss listener, it runs after any
 * dismissal, not just after one of those buttons.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.utils.StringUtils

import com.flyco.roundview.RoundTextView

class ArticleRelateRedDialog(context: Context) : HomeBaseDialog(context) {

    init {
        initDialog(R.layout.dialog_article_relate_red)
    }

    fun showDialog(score: String, prompt: String, runnable: Runnable?) {
        findViewById<TextView>(R.id.tv_dialog_title).text = StringUtils.fromHtmlSafe(prompt)
        findViewById<TextView>(R.id.tv_dialog_reward).text = score
        findViewById<RoundTextView>(R.id.tv_dialog_look).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener {
            dismiss()
        }
        // Registered on each showDialog call, so only the most recent runnable is kept.
        setOnDismissListener {
            runnable?.run()
        }
        show()
    }
}

package cn.callerio.news.mob.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A small modal "loading" box (spinner and text) shown while an ad loads. Back cancels it and
 * tells the cancel listener; touches outside do not.
 */
class LoadingPromptDialog(
    private val excuteActivity: Activity,
    private val loadingText: String
) : Dialog(excuteActivity) {

    private var cancelListener: (() -> Unit)? = null

    fun setCancelListener(listener: (() -> Unit)?) {
        cancelListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val density = context.resources.displayMetrics.density
        val padding = (20 * density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#CC000000"))
                cornerRadius = 8 * density
            }
        }
        content.addView(ProgressBar(context))
        content.addView(TextView(context).apply {
            text = loadingText
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setPadding(0, (10 * density).toInt(), 0, 0)
        })
        setContentView(content)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCanceledOnTouchOutside(false)
        setOnCancelListener { cancelListener?.invoke() }
    }

    override fun show() {
        if (excuteActivity.isFinishing || excuteActivity.isDestroyed) return
        super.show()
    }

    override fun dismiss() {
        if (isShowing) super.dismiss()
    }
}

package cn.callerio.news.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import androidx.appcompat.widget.AppCompatTextView

/**
 * A one-line text that rolls upwards: after next() the text set next comes in from below while
 * fading in, as the home title's rotating hot-search words do.
 */
class AutoVerticalScrollTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setSingleLine()
    }

    /** Rolls the text up one line: the current text leaves upwards and the next one comes in from below. */
    fun next() {
        val distance = if (height > 0) height.toFloat() else textSize
        val rollIn = AnimationSet(true).apply {
            addAnimation(TranslateAnimation(0f, 0f, distance, 0f))
            addAnimation(AlphaAnimation(0f, 1f))
            duration = DURATION
        }
        clearAnimation()
        startAnimation(rollIn)
    }

    companion object {
        private const val DURATION = 300L
    }
}

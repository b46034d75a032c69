package cn.callerio.news.utils

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.callerio.news.model.SpanBean

/**
 * Styles parts of a TextView's text: the setWord* methods style every occurrence of the given words
 * in the text already shown; setSpan builds the text from styled pieces.
 */
object TextFontUtils {

    @JvmStatic
    fun setWordColor(textView: TextView?, color: Int, vararg words: Any?) {
        applyToWords(textView, words, listOf({ ForegroundColorSpan(color) }))
    }

    @JvmStatic
    fun setWordTypedFace(textView: TextView?, style: Int, vararg words: Any?) {
        applyToWords(textView, words, listOf({ StyleSpan(style) }))
    }

    @JvmStatic
    fun setWordColorAndTypedFace(textView: TextView?, color: Int, style: Int, vararg words: Any?) {
        applyToWords(textView, words, listOf({ ForegroundColorSpan(color) }, { StyleSpan(style) }))
    }

    @JvmStatic
    fun setWordResize(textView: TextView?, proportion: Float, vararg words: Any?) {
        applyToWords(textView, words, listOf({ RelativeSizeSpan(proportion) }))
    }

    /**
     * Each piece: its text, size in sp (0 keeps the view's), colour resource (0 keeps the view's)
     * and an optional click action.
     */
    @JvmStatic
    fun setSpan(textView: TextView?, vararg beans: SpanBean?) {
        textView ?: return
        val builder = SpannableStringBuilder()
        var clickable = false
        for (bean in beans) {
            bean ?: continue
            val text: String = bean.text?.toString() ?: continue
            if (text.isEmpty()) continue
            val start = builder.length
            builder.append(text)
            val end = builder.length
            if (bean.size > 0) {
                builder.setSpan(AbsoluteSizeSpan(bean.size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val colorInt = if (bean.color != 0) ContextCompat.getColor(textView.context, bean.color) else null
            if (colorInt != null) {
                builder.setSpan(ForegroundColorSpan(colorInt), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val runnable = bean.runnable
            if (runnable != null) {
                clickable = true
                builder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        runnable.run()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        if (colorInt != null) ds.color = colorInt
                        ds.isUnderlineText = false
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        textView.text = builder
        if (clickable) {
            textView.movementMethod = LinkMovementMethod.getInstance()
            textView.highlightColor = Color.TRANSPARENT
        }
    }

    private fun applyToWords(textView: TextView?, words: Array<out Any?>, spans: List<() -> Any>) {
        textView ?: return
        val content = textView.text?.toString() ?: return
        val spannable = SpannableString(textView.text)
        for (w in words) {
            val word = w?.toString() ?: continue
            if (word.isEmpty()) continue
            var index = content.indexOf(word)
            while (index >= 0) {
                for (span in spans) {
                    spannable.setSpan(span(), index, index + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                index = content.indexOf(word, index + word.length)
            }
        }
        textView.text = spannable
    }
}

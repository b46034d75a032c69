/*
 * Restyles a TextView: font weight, strike-through and underline paint flags, HTML-formatted text,
 * and a rounded background span over a leading run of characters.
 */
package cn.callerio.news.extensions

import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.widget.TextView

import androidx.annotation.ColorInt

import cn.callerio.news.ui.usercenter.view.RoundedBackgroundSpan

fun TextView.setBold() {
    // defaultFromStyle returns the default font family in that style, so any custom typeface
    // already set is replaced.
    typeface = Typeface.defaultFromStyle(Typeface.BOLD)
}

fun TextView.setCancelBold() {
    typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
}

fun TextView.setIsBold(isBold: Boolean) {
    typeface = Typeface.defaultFromStyle(if (isBold) Typeface.BOLD else Typeface.NORMAL)
}

fun TextView.setDeleteLines() {
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}

fun TextView.setCancelDeleteLines() {
    // Clearing with the inverted mask drops only the strike-through bit and keeps other flags such
    // as underline.
    paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
}

fun TextView.setBottomLine() {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

/**
 * 多个带粗体字符串拼接
 * @param data
 */
fun TextView.setHtmlText(vararg data: String) {
    // The pieces are joined with no separator before parsing, so setHtmlText("<b>A</b>", "b")
    // shows a bold A directly followed by b.
    val sb = StringBuilder()
    for (datum in data) {
        sb.append(datum)
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        text = Html.fromHtml(sb.toString(), Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        text = Html.fromHtml(sb.toString())
    }
}

/**
 * 设置参数文本
 * @param params
 */
fun TextView.setParamsText(params: String) {
    val sb = StringBuilder()
    for (i in params.indices) {
        sb.append(params[i])
    }
    text = sb.toString()
}

/**
 * 文字加下划线--包含某些文字
 * @param msg
 */
fun TextView.setBottomLine(msg: String) {
    // msg is wrapped as is, so any markup inside it is parsed as HTML too.
    this.setHtmlText("<u>$msg</u>")
}

/**
 * 文字背景色--包含某些文字
 * @param tvLength
 * @param normalMsg
 * @param bgColor
 * @param tvColor
 */
fun TextView.setHtmlText(tvLength: Int = 0, normalMsg: String, @ColorInt bgColor: Int, @ColorInt tvColor: Int) {
    val spannable = SpannableString(normalMsg)
    val roundedBackgroundSpan = RoundedBackgroundSpan(bgColor, tvColor)
    // The span covers indices 0 until tvLength, so the default 0 styles nothing, and a value above
    // normalMsg.length makes setSpan throw.
    spannable.setSpan(roundedBackgroundSpan, 0, tvLength, Spanned.SPAN_COMPOSING)
    this.text = spannable
}

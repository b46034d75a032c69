package cn.callerio.news.utils

import android.text.Spanned

/**
 * The string as HTML, or the plain string when it is no valid HTML; empty for null or "".
 */
fun String?.fromHtmlSafe(): Spanned = StringUtils.fromHtmlSafe(this)

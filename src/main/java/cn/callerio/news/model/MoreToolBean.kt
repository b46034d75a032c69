/*
 * Describes one tool entry with a drawable id, a styled Spanned description, button text and an
 * action string.
 */
package cn.callerio.news.model

import android.text.Spanned
import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
data class MoreToolBean(
        @DrawableRes var imgId: Int = 0,
        var title: String,
        var desc: Spanned,
        var btnText: String,
        var action: String
)

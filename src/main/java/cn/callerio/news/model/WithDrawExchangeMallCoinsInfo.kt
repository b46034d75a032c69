/*
 * Wraps a single bean_text string that defaults to empty; @Keep stops code shrinking from removing
 * or renaming the class.
 */
package cn.callerio.news.model

import androidx.annotation.Keep

@Keep
data class WithDrawExchangeMallCoinsInfo(
        var bean_text: String? = ""
)

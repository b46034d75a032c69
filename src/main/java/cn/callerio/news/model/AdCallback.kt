/*
 * Holds an ad callback's model string with optional ad type and action; instances come from the
 * public constructor or from a Builder.
 */
package cn.callerio.news.model

/**
 * 广告回调
 */

class AdCallback(
    val model: String?,
    var adType: AdType? = null,
    var adAction: AdAction? = null
) {

    private constructor(builder: Builder) : this(builder.model, builder.adType, builder.adAction)

    class Builder {
        var model: String? = null
        var adType: AdType? = null
        var adAction: AdAction?=null

        fun build(): AdCallback {
            return AdCallback(this)
        }

    }

    companion object {
        /**
         * Runs block on a fresh Builder, then builds from it; any field block leaves unset stays
         * null.
         */
        inline fun build(block: (Builder) -> Unit): AdCallback {
            val builder = Builder()
            block.invoke(builder)
            return builder.build()
        }
    }
}

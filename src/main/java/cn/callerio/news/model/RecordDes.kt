/*
 * Pairs a tip with an optional splash, which defaults to null when not passed.
 */
package cn.callerio.news.model

data class RecordDes(
        val tip: String,
        val splash: RecordSplash? = null

)

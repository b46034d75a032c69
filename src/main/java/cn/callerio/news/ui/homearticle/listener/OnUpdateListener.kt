/*
 * Callback that hands listeners a time string and an integer type code.
 */
package cn.callerio.news.ui.homearticle.listener

interface OnUpdateListener {
    fun updateTime(time: String, type: Int)
}

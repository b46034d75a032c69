/*
 * Callback pair that reports whether an article reward succeeded or failed, without any result
 * data.
 */
package cn.callerio.news.ui.homearticle.helper

interface OnArticleRewardCallback {

    fun onSuccess()
    fun onFail()
}

/*
 * Callbacks for a share flow: target position, red box visibility, share type and result.
 */
package cn.callerio.news.ui.homearticle.dialog

interface OnArticleDetailShareCallback {
    fun getTargetLocation(): Array<Int>

    fun onRedBoxVisibility(isVisibility: Boolean)

    fun onShare(type: Int)

    fun onShareSuccess()

    fun onShareFail()
}

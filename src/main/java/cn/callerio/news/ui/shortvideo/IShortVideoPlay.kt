/*
 * Declares a single callback that receives an Article together with the ShortVideoPlayer to
 * change.
 */
package cn.callerio.news.ui.shortvideo

import cn.callerio.news.model.Article

interface IShortVideoPlay {

    fun changeVideoForReward(article: Article, videoPlayer: ShortVideoPlayer)
}

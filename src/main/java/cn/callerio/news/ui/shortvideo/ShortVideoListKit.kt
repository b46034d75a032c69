package cn.callerio.news.ui.shortvideo

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.view.WindowManager
import cn.callerio.news.mob.widget.MaterialBannerView
import cn.callerio.news.model.Article
import cn.callerio.news.ui.homearticle.helper.RewardViewHelper
import cn.callerio.news.video.GSYVideoManager
import cn.callerio.news.video.listener.GSYSampleCallBack
import cn.callerio.news.video.utils.GSYVideoHelper
import cn.callerio.news.video.video.StandardGSYVideoPlayer
import com.component.common.base.BaseApplication

/**
 * Holds the one short-video player of the app and its state: the feed plays a video in a row,
 * the detail page takes the same player over (so playback goes on), the reward ring follows the
 * playback, and the banner under a playing row is loaded here.
 */
class ShortVideoListKit {

    companion object {
        const val TAG = "ShortVideoListKit"

        private var player: ShortVideoPlayer? = null
        private var helper: GSYVideoHelper? = null
        private var rewardViewHelper: RewardViewHelper? = null
        private var complete: Runnable? = null
        private var blockSystemShareListener: ((Article) -> Unit)? = null
        private var blockFullListener: ((Boolean) -> Unit)? = null
        private var bannerView: MaterialBannerView? = null

        private var toDetail = false
        private var playerVisibility = true
        private var finished = false
        private var changeVideoInDetail = false
        private var playingArticleId: String? = null
        private var fullScreen = false

        var mIsShowPatchAd = false
        var mVideoPlayIsRemove = false
        var mResumeTime = 0L
        var mVideoOkId: String? = ""
        var lastPlayUrl: String? = null
        var lastIndex = -1

        /** A pre-roll (patch) ad is showing instead of the video. */
        val isShowPatch: Boolean
            @JvmName("getIsShowPatch") get() = mIsShowPatchAd

        fun isShowPatch() = mIsShowPatchAd

        /** The shared player, made on first use. */
        fun instance(): ShortVideoPlayer {
            var p = player
            if (p == null) {
                p = ShortVideoPlayer(BaseApplication.getAppContext())
                p.setVideoAllCallBack(object : GSYSampleCallBack() {
                    override fun onPrepared(url: String?, vararg objects: Any?) {
                        finished = false
                        // A page paused while preparing keeps the video paused; its ring waits too.
                        if (player?.isPlaying() == true) rewardViewHelper?.startProgress()
                    }

                    override fun onAutoComplete(url: String?, vararg objects: Any?) {
                        finished = true
                        rewardViewHelper?.pauseProgress()
                        player?.dispatchComplete()
                        complete?.run()
                    }

                    override fun onPlayError(url: String?, vararg objects: Any?) {
                        rewardViewHelper?.pauseProgress()
                    }

                    override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
                        fullScreen = true
                        blockFullListener?.invoke(true)
                    }

                    override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                        fullScreen = false
                        blockFullListener?.invoke(false)
                    }
                })
                // The player's share button goes to the page's own share (not the system one).
                p.shareImageView.setOnClickListener { p.article?.let { blockSystemShareListener?.invoke(it) } }
                player = p
                GSYVideoManager.setCurrentPlayer(p)
            }
            return p
        }

        val gsyVideoHelper: GSYVideoHelper?
            get() {
                if (helper == null) {
                    helper = GSYVideoHelper(BaseApplication.getAppContext())
                }
                return helper
            }

        fun isToDetail() = toDetail

        fun setToDetail(toDetail: Boolean) {
            this.toDetail = toDetail
            gsyVideoHelper?.setDetail(toDetail)
        }

        fun isPlayerVisibility() = playerVisibility

        fun setPlayerVisibility(visible: Boolean) {
            playerVisibility = visible
        }

        /** The current video played to its end. */
        fun isFinish() = finished

        fun setComplete(complete: Runnable?) {
            this.complete = complete
        }

        /** The reward ring of the page follows the playback. */
        fun initListen(helper: RewardViewHelper?) {
            rewardViewHelper = helper
            if (helper != null && player?.isPlaying() == true) {
                helper.startProgress()
            }
        }

        fun setChangeVideoInDetail(change: Boolean) {
            changeVideoInDetail = change
        }

        /** True when the player holds another video than this article's. */
        fun isChangeVideo(article: Article?): Boolean {
            return article == null || article.id != playingArticleId || changeVideoInDetail
        }

        /** Puts the article on the player (title, detail mode) without starting it. */
        fun initPlayerDetail(context: Context?, article: Article?, isDetail: Boolean) {
            val p = instance()
            p.setArticle(article)
            p.isDetail = isDetail
            if (context is Activity) {
                p.setActivity(context)
            }
        }

        /** Plays the article's video on the shared player from the start. */
        fun playerVideo(context: Context?, article: Article?, isDetail: Boolean) {
            val url = article?.video_play_url ?: return
            initPlayerDetail(context, article, isDetail)
            val p = instance()
            if (url != lastPlayUrl || p.currentState == StandardGSYVideoPlayer.STATE_IDLE || finished) {
                p.setUp(url, true, article.title)
                p.startPlayLogic()
                lastPlayUrl = url
            } else {
                p.onVideoResume()
            }
            playingArticleId = article.id
            finished = false
            changeVideoInDetail = false
        }

        fun onResume() {
            player?.onVideoResume()
            if (player?.isPlaying() == true) {
                rewardViewHelper?.startProgress()
            }
        }

        fun onPause() {
            player?.onVideoPause()
            rewardViewHelper?.pauseProgress()
        }

        fun release() {
            player?.release()
            player?.let { (it.parent as? ViewGroup)?.removeView(it) }
            lastPlayUrl = null
            playingArticleId = null
            finished = false
            rewardViewHelper = null
            complete = null
        }

        /** The position reached in the current video, ms. */
        fun getLastPlayProgress(): Long = player?.currentPositionWhenPlaying ?: 0L

        /** The length of the current video, ms. */
        fun getTotalProgress(): Long = player?.duration ?: 0L

        fun setIsKeepScreenOn(activity: Activity?, keepOn: Boolean) {
            val window = activity?.window ?: return
            if (keepOn) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }

        fun setBlockSystemShareListener(listener: ((Article) -> Unit)?) {
            blockSystemShareListener = listener
        }

        fun setBlockFullListener(listener: ((Boolean) -> Unit)?) {
            blockFullListener = listener
        }

        /** The player is shown full screen. */
        fun isOnFullVideo(): Boolean = fullScreen

        /** Leaves full screen: the player goes back to its place. */
        fun exitFullVideo() {
            gsyVideoHelper?.backFromFull()
            fullScreen = false
            blockFullListener?.invoke(false)
        }

        /** The pre-roll ad is dropped; the video itself plays. */
        fun destroyPatchAd() {
            mIsShowPatchAd = false
        }

        /**
         * Loads the banner shown under the playing row; {@code onLoaded} runs once it is ready.
         * Special (reward) videos get the same banner; the flag is not used here.
         */
        fun loadBannerAd(activity: Activity?, isSpecial: Boolean, onLoaded: Runnable?) {
            activity ?: return
            destroyBannerAd()
            val view = MaterialBannerView(activity)
            bannerView = view
            view.requestSuccessListener = { onLoaded?.run() }
            view.requestFailListener = { if (bannerView === view) bannerView = null }
            view.bannerDeleteListener = { destroyBannerAd() }
            view.requestMaterialBanner()
        }

        fun getMaterialBannerView(): MaterialBannerView? = bannerView

        fun destroyBannerAd() {
            bannerView?.let {
                (it.parent as? ViewGroup)?.removeView(it)
                it.destroy()
            }
            bannerView = null
        }

        /** Ads in the video list resume with the page. */
        fun resumeMaterialMedia() {
            if (playerVisibility && !toDetail && player?.isPaused() == true) {
                player?.onVideoResume()
            }
        }
    }
}

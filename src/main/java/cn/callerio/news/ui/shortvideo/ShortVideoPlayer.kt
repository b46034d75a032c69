package cn.callerio.news.ui.shortvideo

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import cn.callerio.news.model.Article
import cn.callerio.news.video.video.StandardGSYVideoPlayer

/**
 * The shared short-video player (one instance, moved between the feed rows and the detail page by
 * [ShortVideoListKit]): the player with the video's title over it, and the state the feed and the
 * detail page keep on it.
 */
class ShortVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    StandardGSYVideoPlayer(context, attrs) {

    val titleTextView: TextView = TextView(context)

    /** True while the player sits in the detail page, false in a feed row. */
    var isDetail = false

    private var currentArticle: Article? = null

    /** The article whose video the player holds. */
    val article: Article?
        get() = currentArticle

    private var activity: Activity? = null
    private var specialOK = false
    private var fragmentFinishing = false
    private var onComplete: Runnable? = null

    init {
        titleTextView.setTextColor(0xFFFFFFFF.toInt())
        titleTextView.maxLines = 2
        addView(titleTextView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    fun getActivity(): Activity? = activity

    fun setArticle(article: Article?) {
        currentArticle = article
        titleTextView.text = article?.title
    }

    /** The row is a special video whose reward was already given ("OK" shown). */
    fun setSpecialOK(ok: Boolean) {
        specialOK = ok
    }

    fun isSpecialOK() = specialOK

    /** Hides the title over the video (the detail page shows its own). */
    fun hideBottomControll() {
        titleTextView.visibility = GONE
    }

    fun setFragmentFinishing(finishing: Boolean) {
        fragmentFinishing = finishing
    }

    fun isFragmentFinishing() = fragmentFinishing

    fun setOnComplete(onComplete: Runnable?) {
        this.onComplete = onComplete
    }

    /** Called when the video played to its end. */
    fun dispatchComplete() {
        onComplete?.run()
    }

    fun isPlaying() = currentState == StandardGSYVideoPlayer.STATE_PLAYING

    fun isPaused() = currentState == StandardGSYVideoPlayer.STATE_PAUSED
}

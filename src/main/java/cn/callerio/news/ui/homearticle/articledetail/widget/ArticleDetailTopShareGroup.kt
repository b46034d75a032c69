/*
 * Shows a red-envelope share banner, hidden until initShareView gets data with a non-empty type.
 * For an incomplete task with time left, a one-second Timer counts expire_time down on the UI
 * thread, rewriting the tip with the remaining time. It hides the banner once the count goes below
 * zero. The timer is cancelled on every new call and when the hosting FragmentActivity is
 * destroyed.
 */
package cn.callerio.news.ui.homearticle.articledetail.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import cn.callerio.news.databinding.LayoutArticleTopShareBinding
import cn.callerio.news.extensions.isVisible
import cn.callerio.news.extensions.setHtmlText
import cn.callerio.news.ui.homearticle.HomeActivity
import cn.callerio.news.ui.homearticle.articledetail.ArticleDetailConfigInfo
import java.util.Timer
import java.util.TimerTask
import common.utils.time.format.TimeFormatter

class ArticleDetailTopShareGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: LayoutArticleTopShareBinding =
        LayoutArticleTopShareBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Only one countdown runs at a time; each initShareView call and ON_DESTROY cancel and clear
     * it.
     */
    private var currentTimer: Timer? = null

    /**
     * Starts hidden. The lifecycle hook is added only when the context is a FragmentActivity.
     */
    init {
        visibility = View.GONE
        (context as? FragmentActivity)?.lifecycle?.addObserver(
            object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        currentTimer?.cancel()
                        currentTimer = null
                    }
                }
            }
        )
    }

    fun initShareView(data: ArticleDetailConfigInfo.RedEnvelope?) {
        currentTimer?.cancel()
        currentTimer = null
        if (data == null || data.type.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // A completed task shows the button group and the plain prompt, with no countdown.
        if (data.completed == "1") {
            binding.shareBtnGroup.isVisible(true)
            binding.shareTipsText.setHtmlText(data.prompt_speech)
            binding.shareBtnText.setHtmlText(data.button)
        } else {
            binding.shareBtnGroup.isVisible(false)
            binding.shareBtnText.setHtmlText(data.button)
            // Example: expire_time 2 gives ticks at 0, 1 and 2 seconds showing 2000, 1000 and 0
            // ms. After the third tick the value is -1, so the banner hides.
            if (data.expire_time > 0) {
                currentTimer = Timer()
                currentTimer?.scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        // TimerTask runs on a background thread, so the view updates are posted to
                        // the view's thread.
                        post {
                            val minuteSecond = TimeFormatter.formatMillis(data.expire_time * 1000)
                            binding.shareTipsText.setHtmlText("<font color='#FC4245'>$minuteSecond</font>${data.prompt_speech}")
                            // Decrements the field on the passed object itself, so the caller's
                            // RedEnvelope also holds the remaining time.
                            data.let { it.expire_time-- }
                            if (data.expire_time < 0) {
                                // Passing null cancels this timer and hides the view.
                                initShareView(null)
                            }
                        }
                    }
                }, 0, 1000)
            } else {
                binding.shareTipsText.setHtmlText(data.prompt_speech)
            }
        }
        // Reached only when the banner is shown. A click opens the Wi-Fi page via HomeActivity
        // when the context is an Activity.
        binding.shareBtnText.setOnClickListener {
            (context as? Activity)?.let { activity -> HomeActivity.jumpToWifiPage(activity) }
        }
    }
}

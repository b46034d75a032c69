package cn.callerio.news.view

import Oo0.O8u3007oO8u300788.u3007u3007_2
import Oo0.O8u3007oO8u300788.u3007oO00O.u3007Ooo_2
import Oo0.O8u3007oO8u300788.u30078u30070.u3007Ooo.O8u3007oO8u300788
import Oo0.O8u3007oO8u300788.ou30070u30078ou3007.u3007oO_2
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit

class AutoScrollChatRecyclerView : RecyclerView {
    private var mAutoTask: u3007Ooo_2? = null
    var lastTargetPosition = 3

    /**
     * True once extent plus offset reach the range, including when the content is shorter than the
     * view.
     */
    val isSlideToBottom: Boolean
        get() = computeVerticalScrollExtent() + computeVerticalScrollOffset() >= computeVerticalScrollRange()

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    @SuppressLint("CustomViewStyleable")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }

    fun start() {
        // Does nothing while an undisposed task exists, so repeated calls never stack two scroll
        // loops.
        if (mAutoTask != null && !mAutoTask!!.isDisposed) {
            return
        }
        mAutoTask = u3007u3007_2.`o〇〇〇8O0〇8`(0L, 100L, TimeUnit.MILLISECONDS)
                .`O8O〇`(O8u3007oO8u300788.`O8〇oO8〇88`())
                .OO880(object : u3007oO_2<Long> {
                    override fun accept(aLong: Long) {
                        // The task stops itself at the bottom; otherwise each call scrolls a
                        // further 500 px down.
                        if (isSlideToBottom) {
                            stop()
                            return
                        }
                        smoothScrollBy(0, 500)
                    }
                })
    }

    fun stop() {
        if (mAutoTask != null && !mAutoTask!!.isDisposed) {
            mAutoTask!!.dispose()
            mAutoTask = null
        }
    }
}

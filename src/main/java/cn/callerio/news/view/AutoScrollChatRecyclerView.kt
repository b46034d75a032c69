/*
 * Scrolls a RecyclerView down automatically until its content reaches the bottom. start runs a 100
 * ms timer on the main thread that smooth-scrolls by 500 px each tick and calls stop at the
 * bottom. stop disposes the timer so that start can run again.
 */
package cn.callerio.news.view

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit

class AutoScrollChatRecyclerView : RecyclerView {
    private var mAutoTask: Disposable? = null
    var lastTargetPosition = 3

    /**
     * True once extent plus offset reaches the range, for example 800 plus 1200 against 2000. It
     * is also true when the content fits the view.
     */
    val isSlideToBottom: Boolean
        get() = computeVerticalScrollExtent() + computeVerticalScrollOffset() >= computeVerticalScrollRange()

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    @SuppressLint("CustomViewStyleable")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }

    fun start() {
        // A second start while the timer is live is ignored, so ticks never double up.
        if (mAutoTask != null && !mAutoTask!!.isDisposed) {
            return
        }
        mAutoTask = Observable.interval(0L, 100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Long> {
                    override fun accept(aLong: Long) {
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

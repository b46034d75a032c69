/*
 * Advances a vertical list item by item on a timer, and each step is a smooth scroll that snaps
 * the target item to the top. startAutoItem scrolls to lastTargetPosition after 1.5 s, then every
 * 2.5 s to positions scrollSize further on. stopAutoItem saves the last visible position, so a
 * later start resumes there. The layout manager must be a LinearLayoutManager. dispatchTouchEvent
 * returns true without dispatching, so touches neither scroll the list nor reach its items.
 */
package cn.callerio.news.view

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import cn.callerio.news.network.RxSchedulers
import com.component.common.utils.Logcat
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmName

class AutoScrollRecyclerView : RecyclerView {
    private var mAutoTask: Disposable? = null
    private var runByMainThreadDelayed: Disposable? = null
    var lastTargetPosition = 3
    var scrollSize = 3
    /**
     * Milliseconds per pixel at density 1. calculateSpeedPerPixel divides it by density, so 2 at
     * density 3 gives about 0.67 ms per pixel, and larger values scroll slower.
     */
    var scrollOnceTime = 2f

    /**
     * The JvmName keeps this from clashing with the property's generated setter, which has the
     * same JVM signature.
     */
    @JvmName("setScrollOnceTime1")
    fun setScrollOnceTime(size: Float) {
        scrollOnceTime = size
    }

    @JvmName("setScrollSize1")
    fun setScrollSize(size: Int) {
        scrollSize = size
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    private var mSmoothScroll: LinearSmoothScroller? = null

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    @SuppressLint("CustomViewStyleable")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mSmoothScroll = object : LinearSmoothScroller(context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                return scrollOnceTime / (displayMetrics?.density ?: 1f)
            }

            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
    }

    /**
     * 执行滚动
     */
    private fun scroll(targetPosition: Int) {
        Logcat.t("AutoScrollRecyclerView").i("scroll " + targetPosition)
        // The same scroller object is reused, with its target reset before each start.
        mSmoothScroll?.targetPosition = targetPosition
        (layoutManager as LinearLayoutManager).startSmoothScroll(mSmoothScroll)
    }

    /*释放资源*/
    fun release() {
        stop()
        stopAutoItem()
    }

    fun startAutoItem() {
        if (mAutoTask != null && !mAutoTask!!.isDisposed) {
            mAutoTask?.dispose()
        }
        if (runByMainThreadDelayed != null && !runByMainThreadDelayed!!.isDisposed) {
            runByMainThreadDelayed?.dispose()
        }
        runByMainThreadDelayed = Observable.timer(1500L, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.io_main())
                .subscribe { scroll(lastTargetPosition) }

        // The first tick comes at the same 1.5 s as the timer, with aLong 0, and targets
        // lastTargetPosition again. Later ticks step by scrollSize: from 10 with a size of 3 they
        // go to 13, then 16.
        mAutoTask = Observable.interval(1500L, 2500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { aLong ->
                    val position = lastTargetPosition + aLong.toInt() * scrollSize
                    scroll(position)
                }
    }

    fun stopAutoItem() {
        if (layoutManager != null) {
            // Saving the last visible item lets the next startAutoItem resume from what is on
            // screen.
            lastTargetPosition = (layoutManager as LinearLayoutManager?)!!.findLastVisibleItemPosition()
        }
        if (mAutoTask != null && !mAutoTask!!.isDisposed) {
            mAutoTask?.dispose()
            mAutoTask = null
        }
        if (runByMainThreadDelayed != null && !runByMainThreadDelayed!!.isDisposed) {
            runByMainThreadDelayed?.dispose()
        }
    }

    /**
     * Unlike stopAutoItem, this leaves lastTargetPosition unchanged and also clears the delayed
     * handle.
     */
    fun stop() {
        if (mAutoTask != null && !mAutoTask!!.isDisposed) {
            mAutoTask?.dispose()
            mAutoTask = null
        }
        if (runByMainThreadDelayed != null && !runByMainThreadDelayed!!.isDisposed) {
            runByMainThreadDelayed?.dispose()
            runByMainThreadDelayed = null
        }
    }
}

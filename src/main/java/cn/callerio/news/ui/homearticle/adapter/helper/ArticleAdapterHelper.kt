/*
 * Registers exactly one scroll listener per attach: on the parent ConsecutiveScrollerLayout when
 * the RecyclerView sits directly in one, otherwise on the RecyclerView itself. Both listeners
 * share the isScrolling flag. onAttachedToRecyclerView must run before onDetachedFromRecyclerView,
 * which removes whichever listener was stored and resumes Glide if a scroll was still in progress.
 * Attaching also enlarges the recycled-view pool for the types in mutableHolderType.
 */
package cn.callerio.news.ui.homearticle.adapter.helper

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.callerio.news.view.consecutivescroller.ConsecutiveScrollerLayout
import com.bumptech.glide.Glide

/**
 * Pauses Glide while the list is dragged or settling, and resumes it once scrolling
 * stops. Each listener field holds a single registration, so use one instance per RecyclerView.
 */
class ArticleAdapterHelper {
    //滚动监听
    private var scrollChangeListener: ConsecutiveScrollerLayout.OnScrollChangeListener? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null

    //是否正在滚动
    private var isScrolling: Boolean = false

    /**
     * ConsecutiveScrollerLayout 滚动监听
     */
    private fun initConsecutiveScrollerListener(consecutiveScrollerLayout: ConsecutiveScrollerLayout) {
        scrollChangeListener = object : ConsecutiveScrollerLayout.OnScrollChangeListener {
            override fun onScrollChange(child: View?, scrollX: Int, scrollY: Int, oldScrollState: Int) {
                // Only the three RecyclerView scroll-state constants are handled; any other value
                // reported here leaves the flag and Glide untouched.
                when (oldScrollState) {
                    RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                        //拖动或惯性滑动状态
                        isScrolling = true
                        Glide.with(consecutiveScrollerLayout.context).pauseRequests()
                    }
                    // Requests are resumed only after this helper paused them, so repeated idle
                    // reports make no Glide call.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        //闲置状态 空闲
                        if (isScrolling) {//如果开始拖动 并停止后释放
                            Glide.with(consecutiveScrollerLayout.context).resumeRequests()
                        }
                        isScrolling = false
                    }
                }
            }
        }
        consecutiveScrollerLayout.addOnVerticalScrollChangeListener(scrollChangeListener!!)
    }

    /**
     * recyclerView 滚动监听
     */
    private fun initRecyclerViewScrollerListener(recyclerView: RecyclerView) {
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                        //拖动或惯性滑动状态
                        isScrolling = true
                        Glide.with(recyclerView.context).pauseRequests()
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        //闲置状态 空闲
                        if (isScrolling) {//如果开始拖动 并停止后释放
                            Glide.with(recyclerView.context).resumeRequests()
                        }
                        isScrolling = false
                    }
                }
            }
        }
        recyclerView.addOnScrollListener(scrollListener!!)
    }

    /**
     * 设置复用池并注册滚动监听
     */
    fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        //设置复用池数量
        recyclerView?.let { view ->
            view.run {
                // Each listed type keeps up to 10 spare holders in this RecyclerView's
                // recycled-view pool.
                mutableHolderType.forEach { type ->
                    recycledViewPool.setMaxRecycledViews(type, 10)
                }
            }
            (recyclerView.parent as? ConsecutiveScrollerLayout)?.run {
                initConsecutiveScrollerListener(this)
                return
            } ?: run {
                initRecyclerViewScrollerListener(recyclerView)
            }
        }
    }

    /**
     * 移除滚动监听
     */
    fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // The parent is looked up again here, so the layout listener is removed only if the
        // RecyclerView still has that ConsecutiveScrollerLayout as its parent.
        scrollChangeListener?.let { listener ->
            (recyclerView.parent as? ConsecutiveScrollerLayout)?.run {
                removeOnVerticalScrollChangeListener(listener)
            }
        }
        scrollListener?.let { listener ->
            recyclerView?.removeOnScrollListener(listener)
        }
        // A detach during a drag or fling would otherwise leave Glide paused for this context,
        // since no idle callback arrives after the listeners are removed.
        if (isScrolling) {
            Glide.with(recyclerView.context).resumeRequests()
            isScrolling = false
        }
    }

}

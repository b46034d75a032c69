/*
 * Hosts a wifi list fragment and a feed fragment in one layout and moves the feed panel vertically
 * over the list. When the wifi tab is selected the feed rests just below the list's footer; on the
 * other tab it sits at the top. Tab clicks, wifi list scrolling, list height changes and drags
 * from UnitedLayout each work out a target offset. They then call scrollFeedTo, or set the feed's
 * y directly, and the shadow alpha and the title style follow that position. The shared state is
 * currentIsWifi, feedMaxTranY, currentAnimation and the binding, which exists only after
 * onCreateView.
 */
package cn.callerio.news.ui.wifi.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.RectF
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.callerio.news.R
import cn.callerio.news.databinding.FragmentHomeAssemblyBinding
import cn.callerio.news.extensions.isGone
import cn.callerio.news.extensions.isVisible
import cn.callerio.news.ui.homearticle.HomeActivity
import cn.callerio.news.ui.homearticle.HomeBaseFragment
import cn.callerio.news.ui.wifi.activity.HomeWifiFragment
import cn.callerio.news.ui.wifi.widget.MaxLimitRecyclerView
import cn.callerio.news.ui.wifi.widget.UnitedLayout
import cn.callerio.news.utils.UiUtil
import cn.callerio.news.view.home.HomeTitleStatus

/**
 * 首页中 wifi 和 feed 的父 fragment
 */
class HomeAssemblyFragment : HomeBaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance(isWifi: Boolean): HomeAssemblyFragment {
            // The "isWifiPage" flag is read back in onCreateView, where a missing arguments bundle
            // counts as the wifi page.
            val args = Bundle()
            args.putBoolean("isWifiPage", isWifi)
            val homeFragment = HomeAssemblyFragment()
            homeFragment.arguments = args
            return homeFragment
        }
    }

    /** 当前是否是 Wifi 界面（选中的Tab） - 影响页面内 feed 的切换方式*/
    private var currentIsWifi = false

    /**
     * Assigned only after the child fragments are committed; code that can run before that checks
     * isInitialized first.
     */
    lateinit var binding: FragmentHomeAssemblyBinding

    /**
     * Holds the running feed animation so the next scrollFeedTo can cancel it. On Android,
     * cancelling also fires onAnimationEnd, which clears this field and updates the tabs before
     * the new animation is stored.
     */
    private var currentAnimation: Animator? = null

    /** feed 视图 Y 方向偏移量的最大值（feed 位于 wifi 列表下方时的偏移量） */
    private var feedMaxTranY = 0F

    /** 内嵌的 Wifi Fragment */
    val wifiFragment by lazy { HomeWifiFragment() }

    /** 嵌套 Feed 信息流 Fragment*/
    private val feedFragment by lazy { HomeFeedFragment() }

    override fun getFragmentName(): String {
        return "null"
    }

    override fun isHomeFragment(): Boolean {
        return true
    }

    /**
     * 滑动 feed 视图到 tranY 的位置
     * @param tranY
     */
    fun scrollFeedTo(tranY: Float, animation: Boolean = true) {
        // Tab clicks can arrive before the view is created, and then nothing is moved.
        if (!::binding.isInitialized) return

        // 取消之前的动画
        currentAnimation?.cancel()

        val view = binding.feedFragmentLayout
        if (animation) {

            /**
             * Y 轴移动动画
             * > 动画时在 onAnimationStart 方法中将 shadowView 显示出来
             * > 动画完成时将 shadowView 隐藏掉
             * > 动画更新时颜色渐变更新
             */
            val animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.y, tranY)
            currentAnimation = animator
            animator.apply {
                interpolator = AccelerateDecelerateInterpolator()
                // The move always takes 500 ms, however far the feed travels.
                duration = 500
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {

                    }

                    // Also runs when a newer scrollFeedTo cancels this animation, so the tab and
                    // title reflect wherever the feed stopped.
                    override fun onAnimationEnd(animation: Animator?) {
                        currentAnimation = null

                        binding.shadowView.isGone(true)
                        val activity = activity
                        if (activity is HomeActivity) {
                            // This is an exact float check: only a feed resting at exactly 0
                            // selects the news tab, and any other offset selects weather.
                            if (view.y == 0f) {
                                activity.updateWeatherTab(false)
                                switchTitleView(HomeTitleStatus.NEWS)
                            } else {
                                activity.updateWeatherTab(true)
                                switchTitleView(HomeTitleStatus.WEATHER)
                            }
                        }
                        feedFragment.updateTitlePercentage()
                    }

                    override fun onAnimationCancel(animation: Animator?) {

                    }

                    override fun onAnimationStart(animation: Animator?) {
                        binding.shadowView.isVisible(true)

                        // The weather title is switched at the start of a move away from the top,
                        // while the news title is switched only at the end of the move.
                        if (tranY != 0f) {
                            switchTitleView(HomeTitleStatus.WEATHER)
                        }
                        feedFragment.updateTitlePercentage()
                    }

                })
                addUpdateListener {
                    // The shadow fades out as the feed drops. For example, feedMaxTranY 600 and
                    // footer height 100 give a total of 500; an animated value of 250 gives
                    // percentage 0.5, alpha 0.5 and argb alpha 127. Values of 500 or more give a
                    // fully transparent shadow.
                    val totalTranY = feedMaxTranY - (wifiFragment.footViewHeight ?: 0)
                    val percentage = it.animatedValue as Float / totalTranY
                    val alpha = 1 - percentage.coerceAtMost(1F)
                    binding.shadowView.setBackgroundColor(Color.argb((255 * alpha).toInt(), 0, 0, 0))
                    feedFragment.updateTitlePercentage()
                }
                start()
            }
        } else {
            // An immediate jump with no shadow change, used while the feed tracks list scrolling
            // or a finger drag.
            view.y = tranY

            // feed 有滑动偏移量时改变顶部 title
            if (tranY != 0f) {
                switchTitleView(HomeTitleStatus.WEATHER)
            }
            feedFragment.updateTitlePercentage()
        }
    }

    /**
     * 根据 wifiFragment Recyclerview 的滑动来确定
     * 顶部 title 的样式是显示 wifiTitle 还是显示 普通的 title
     * @param status
     */
    private fun switchTitleView(status: HomeTitleStatus) {
        // The weather style has two variants. WEATHER is used while the wifi list shows its first
        // item scrolled less than 80dp, and WEATHER_2 otherwise. Nothing changes if the list or a
        // LinearLayoutManager is absent.
        if (status == HomeTitleStatus.WEATHER) {
            val recycleView = wifiFragment.recycleView
            (recycleView?.layoutManager as? LinearLayoutManager ?: return).let { layoutManager ->
                val scrollOffset = wifiFragment.recycleView?.computeVerticalScrollOffset() ?: 0
                if (layoutManager.findFirstVisibleItemPosition() == 0 && scrollOffset < UiUtil.dp2px(80)) {
                    binding.homeTitleView.stitchStatus(HomeTitleStatus.WEATHER)
                } else {
                    binding.homeTitleView.stitchStatus(HomeTitleStatus.WEATHER_2)
                }
                binding.homeTitleView.setBackgroundResource(R.color.color_0084FF)
            }
        } else {
            binding.homeTitleView.stitchStatus(HomeTitleStatus.NEWS)
            binding.homeTitleView.setBackgroundResource(R.color.color_F3F7FA)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With no arguments the page starts in wifi mode.
        currentIsWifi = arguments?.getBoolean("isWifiPage") ?: true

        // Kept local until the child fragments are in place, so binding never points at a layout
        // whose containers are still empty.
        val shadowBinding = FragmentHomeAssemblyBinding.inflate(inflater)
        val wifiFragment = wifiFragment
        val feedFragment = feedFragment
        feedFragment.arguments = Bundle().apply {
            putBoolean("isWifi", currentIsWifi)
        }

        childFragmentManager.beginTransaction().apply {
            add(shadowBinding.wifiFragmentLayout.id, wifiFragment)
            add(shadowBinding.feedFragmentLayout.id, feedFragment)
            // commitNow adds both children synchronously, so wifiFragment can use the title view
            // right after.
            commitNow()
        }

        binding = shadowBinding
        shadowBinding.homeTitleView.run {
            // Extends the title bar by the status bar height. A fixed height such as 44dp becomes
            // 44dp plus the status bar; a negative match_parent or wrap_content value falls back
            // to 44dp plus the status bar.
            layoutParams.height = when {
                layoutParams.height >= 0 -> layoutParams.height + UiUtil.getStatusBarHeight()
                else -> UiUtil.dp2px(44) + UiUtil.getStatusBarHeight()
            }
        }
        // wifi topView 使用通用 Title
        wifiFragment.setTopTitleView(shadowBinding.homeTitleView)

        return shadowBinding.root
    }

    override fun onDestroyView() {
        // Stops the timer that onViewCreated starts, before the view goes away.
        binding.homeTitleView.cancelSearchTextTimer()
        super.onDestroyView()
    }

    override fun onHidden() {
        super.onHidden()
        wifiFragment.onVisible(false)
    }

    override fun onTabClick(curPos: Int, lastPos: Int, refresh: Boolean) {
        // Re-tapping the current tab refreshes the feed, but only on the feed tab; this check runs
        // even before the binding exists.
        if (curPos == lastPos) {
            if (!currentIsWifi)
                feedFragment.onRefresh(3, null)
            return
        }
        if (!::binding.isInitialized)
            return
        // Position 0 is the wifi tab; any other position turns wifi mode off.
        currentIsWifi = curPos == 0


        // 离开 Wifi Tab 时重置 wifiFragment
        if (lastPos == 0) {
            wifiFragment.reset()
        }
        // 切到 Wifi Tab 时 feed 移到 wifi 列表下方，切到第二个 Tab 时 feed 移到顶部
        if (curPos == 0) {
            // The feed's resting top is the footer's top when known, else the list height, else
            // the container height.
            val footViewTopY = wifiFragment.footViewTopY
                    ?: wifiFragment.recycleView?.height
                    ?: binding.wifiFragmentLayout.height

            // Adds an 8dp gap below that top. For example, a footer top of 900 px with 8dp equal
            // to 24 px gives 924 px.
            feedMaxTranY = footViewTopY.toFloat() + UiUtil.dp2px(8)
            scrollFeedTo(feedMaxTranY)
        } else if (curPos == 1) {
            scrollFeedTo(0F)
        }

        // The wifi child is notified only while it is attached.
        if (wifiFragment.isAdded)
            wifiFragment.onVisible(currentIsWifi)
    }

    override fun onVisible() {
        super.onVisible()
        wifiFragment.onVisible(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.homeTitleView.setAct(mAct)
        binding.homeTitleView.initHomeTitleView()
        binding.homeTitleView.initSearchTextTimer()
        //这个是用于wifi的滑动监听
        val onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // List scrolling moves the feed only in wifi mode, keeping it pinned 8dp under the
                // footer without animation.
                if (!currentIsWifi)
                    return
                val footViewTopY = wifiFragment.footViewTopY ?: recyclerView.height
                feedMaxTranY = footViewTopY.toFloat() + UiUtil.dp2px(8)
                scrollFeedTo(feedMaxTranY, false)
            }
        }

        // Wifi 页面/feed 页面分别做不同的初始化
        if (currentIsWifi) {
            binding.homeTitleView.stitchStatus(HomeTitleStatus.WEATHER)
            binding.homeTitleView.setBackgroundResource(R.color.color_0084FF)

            // 等布局完成后再设置 recycleView
            binding.wifiFragmentLayout.post {

                // 设置内嵌 wifi fragment 的 recyclerview 使其最大高度为父 viewGroup 高度的 3/4
                val maxLimitHeight = (binding.wifiFragmentLayout.height * 3F / 4F).toInt()
                // For example, a 1200 px container caps the list at 900 px.
                wifiFragment.recycleView?.setMaxHeight(maxLimitHeight)

                // MaxRecyclerView 高度变化时让 feed 视图跟随移动
                wifiFragment.recycleView?.setOnWifiFragmentCallback(object : MaxLimitRecyclerView.OnWifiFragmentCallback {
                    override fun onHeightChange(newHeight: Int) {
                        if (!currentIsWifi) return
                        // Follows the list's new height directly, bypassing scrollFeedTo, so the
                        // title and shadow stay as they are.
                        binding.feedFragmentLayout.y = (newHeight + UiUtil.dp2px(8)).toFloat()
                    }
                })
                wifiFragment.recycleView?.addOnScrollListener(onScrollListener)
            }
        } else {

            binding.homeTitleView.stitchStatus(HomeTitleStatus.NEWS)
            binding.homeTitleView.setBackgroundResource(R.color.color_F3F7FA)

            // In feed mode the resting position is the top, so drags measure from 0.
            feedMaxTranY = 0F
            scrollFeedTo(0f, false)

            binding.wifiFragmentLayout.post {
                // The listener is attached here too, so pinning works after switching to the wifi
                // tab; it stays idle until currentIsWifi is true.
                wifiFragment.recycleView?.addOnScrollListener(onScrollListener)
            }
        }

        binding.unitedLayout.setLayoutListener(object : UnitedLayout.LayoutListener {

            /**
             * 决定外层联动布局能否继续纵向滑动
             * @param targetFeedLayout true 判断 feed 视图，false 判断 wifi 列表
             */
            override fun canScrollVertically(targetFeedLayout: Boolean): Boolean {
                if (targetFeedLayout) {
                    // The feed can still be dragged while it is not at the top.
                    return binding.feedFragmentLayout.y != 0f
                } else {
                    // Returns true when the wifi list cannot scroll further down, or when there is
                    // no list.
                    return (wifiFragment.recycleView?.run { !this.canScrollVertically(1) } ?: true)
                }
            }

            /**
             * 只记录事件日志
             * @param event event
             */
            override fun dispatchConnectLayoutEvent(event: MotionEvent?) {
                Log.d("MyFragment", "a() called with: param1MotionEvent = $event")
            }

            /**
             * 将 feed 视图滑动到顶部
             * @param rawY 触摸点的 y 坐标
             * @param yVelocity y 方向的速度
             */
            override fun flingFeedLayoutToTop(rawY: Float, yVelocity: Float) {
                scrollFeedTo(0F)
            }

            override fun isTouchFeedLayout(rawX: Float, rawY: Float): Boolean {
                val rectF = RectF(binding.feedFragmentLayout.x, binding.feedFragmentLayout.y,
                        binding.feedFragmentLayout.x + binding.feedFragmentLayout.measuredWidth,
                        binding.feedFragmentLayout.y + binding.feedFragmentLayout.measuredHeight)
                // The rect is in parent coordinates, so it is shifted down by the title height
                // before testing the raw touch point.
                rectF.offset(0F, binding.homeTitleView.height.toFloat())
                return rectF.contains(rawX, rawY)
            }

            /**
             *  将 feed 视图滑回 feedMaxTranY 的位置
             */
            override fun resetFeedLayoutOffset(diffY: Float) {
                // Drops the feed back to its resting offset with animation, whatever diffY is.
                scrollFeedTo(feedMaxTranY)
            }

            /**
             *  更改 feed 视图滚动的偏移量
             * @param diffY 相对 feedMaxTranY 的偏移量
             */
            override fun changeFeedLayoutOffset(diffY: Float) {
                binding.shadowView.isVisible(true)
                // The feed's position during a drag is clamped between 0 and 60 px below its
                // resting offset. For example, feedMaxTranY 500 and diffY -200 give 300,
                // percentage 0.6 and alpha 0.4 (argb 102); a diffY of 100 gives 560.
                val moveY = (feedMaxTranY + diffY)
                        .coerceAtLeast(0F)
                        .coerceAtMost(feedMaxTranY + 60f)
                val percentage = moveY  / feedMaxTranY
                val alpha = 1 - percentage.coerceAtMost(1F)
                // Repeated events at the same position are skipped. The shadow was already made
                // visible above, but its colour is left unchanged.
                if (moveY == binding.feedFragmentLayout.y) {
                    return
                }
                binding.shadowView.setBackgroundColor(Color.argb((255 * alpha).toInt(), 0, 0, 0))

                // A non-animated move, which also cancels any running animation, so the feed
                // follows the finger.
                scrollFeedTo(moveY.coerceAtLeast(0F).coerceAtMost(feedMaxTranY + 60f), false)
                feedFragment.updateTitlePercentage()
            }

        })
    }

}

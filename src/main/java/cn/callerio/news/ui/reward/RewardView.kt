/*
 * Floating reward widget: a draggable circle holding a timed circular progress bar, with a tip
 * label above it, a tip panel below it, and Lottie animations for granted rewards. initArticle or
 * initVideo sets the background, places the circle near the bottom-right corner and calls
 * initProgress, which builds a linear ValueAnimator whose duration depends on login state. start
 * and pause then resume and suspend that animator through mCurrentPlayTime, and a full bar reports
 * onComplete to mListener. Touch handling moves the circle with the finger, treats small movements
 * as a tap, and on release snaps the circle to the nearer side and re-anchors both tips beside it.
 * Progress is persisted by saveProgress under the same preference key that initProgress reads
 * back.
 */
package cn.callerio.news.ui.reward

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.ui.shortvideo.ShortVideoListKit
import cn.callerio.news.utils.NClick
import cn.callerio.news.utils.StringUtils
import cn.callerio.news.utils.UiUtil

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.LogUtils
import com.component.common.core.control.preference.preference.PrefernceUtils
import com.component.common.utils.DeviceScreenUtils
import com.component.common.utils.Logcat
import com.flyco.roundview.RoundLinearLayout
import com.flyco.roundview.RoundTextView

import kotlin.jvm.JvmOverloads


import app.util.MobLog
import app.common.base.utils.ThreadExecutors

/**
 * Children are placed by setting leftMargin and topMargin on FrameLayout.LayoutParams, so all
 * positioning here is margin arithmetic from this frame's top-left corner, compared against
 * DeviceScreenUtils screen sizes.
 */
class RewardView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defAttrStyle: Int = 0) : FrameLayout(context, attributeSet, defAttrStyle), View.OnTouchListener {

    /**
     * Height reserved above the circle for the top tip. initTipsLocation replaces it with the
     * label's measured height once laid out, and onTouchUp uses it to place that tip.
     */
    private var topViewHeight = UiUtil.dp2px(24)
    var mListener: RewardCallback? = null
    private val TAG = "RewardView"
    /**
     * Timer animator. It is null before initProgress and after destroy, so every use is null-safe.
     */
    private var mAnimator: ValueAnimator? = null
    /**
     * Starts true so the first start() runs the animator. Only start() sets it false; pause() and
     * the animator's end listener set it back to true.
     */
    private var isPaused = true
    private var mIsShortVideo = false
    /**
     * Pointer position at ACTION_DOWN, kept for the whole gesture so onTouchUp can tell a tap from
     * a drag. lastX and lastY instead follow every move event.
     */
    var downX = 0
    var downY = 0
    /**
     * Record whether each tip should be visible. ACTION_DOWN hides both tips, and the end of the
     * snap animation shows again only the flagged ones.
     */
    private var isShowTopTips = false
    private var isShowBottomTips = false
    /**
     * Set once the posted block in initTipsLocation has run. Until then showTopTips and
     * showBottomTips hide their view instead of showing the message.
     */
    private var isInitTipsLocation = false
    var lastX = 0
    var lastY = 0
    var upX = 0
    var upY = 0
    var changeX = 0
    var changeY = 0
    /**
     * System touch slop from ViewConfiguration. Pointer movement beyond it along either axis
     * counts as a drag in onTouchUp.
     */
    private var mSlop = 0

    /**
     * Offset in ms into mAnimator to resume from. It is derived from the saved progress, captured
     * by pause() and applied by start().
     */
    private var mCurrentPlayTime: Long = 0
    private var redBoxAnim: AnimatorSet? = null
    var rotationY: ObjectAnimator? = null
    val circleView: View?
        get() = view_circle
    val tvTopView: TextView?
        get() = tv_top_tips
    /**
     * Overwritten in initProgress: 30000 ms when logged in, else 3000 ms.
     */
    var mMaxTime = (30 * 1000).toLong()
    /**
     * The bar range is 0..300 and the animator counts the same range, so progress p maps to
     * mMaxTime * p / 300 ms.
     */
    private val maxProgress = 300
    /**
     * A single shared instance, so showBottomTips can remove a pending hide before scheduling a
     * new one.
     */
    private val hideBottomTipsRunnable = Runnable { showBottomView(false) }
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_reward, this, true)
        // Only the circle gets the touch listener, so drags start on it and not on the tips.
        findViewById<FrameLayout>(R.id.view_circle)?.setOnTouchListener(this)
        val configuration = ViewConfiguration.get(context)
        mSlop = configuration.scaledTouchSlop
        // The top tip notifies onTopTipsClick only when NClick.isFastClick() returns true.
        // setOnTopTextClickListener replaces this listener.
        findViewById<RoundTextView>(R.id.tv_top_tips).setOnClickListener {
            if (NClick.isFastClick()) {
                mListener?.onTopTipsClick()
            }
        }
        visibility = View.VISIBLE
    }

    fun setImageResource(res: Int) {
        findViewById<ImageView>(R.id.coin_bg_image)
                .setImageResource(res)
    }

    /**
     * Article mode: sets the first background, places the circle and anchors the tips, then
     * rebuilds the timer. Call it before start().
     */
    fun initArticle() {
        setImageResource(R.drawable.reward_view_bg1)
        initArticleLocation()
        initProgress()
    }

    /**
     * Same steps as initArticle, with the second background.
     */
    fun initVideo() {
        setImageResource(R.drawable.reward_view_bg2)
        initVideoLocation(280)
        initProgress()
    }

    /**
     * Null or empty text hides the label. Anything else is parsed with Html.fromHtml, so tags in
     * readText are rendered, not shown.
     */
    fun setReadProgress(readText: String?) {
        if (TextUtils.isEmpty(readText)) {
            findViewById<RoundTextView>(R.id.reward_read_progress_content).visibility = View.GONE

        } else {
            findViewById<RoundTextView>(R.id.reward_read_progress_content).visibility = View.VISIBLE
            findViewById<RoundTextView>(R.id.reward_read_progress_content).text = Html.fromHtml(readText)
        }
    }

    /**
     * Reads the progress saved under preference key 205, cancels any old animator and builds a new
     * linear 0..300 one. Example: logged in with a saved value of 150 gives mMaxTime 30000 and
     * mCurrentPlayTime 30000 * 150 / 300 = 15000 ms, so start() resumes half way.
     */
    fun initProgress() {
        var progress = PrefernceUtils.getInt(205, 0)
        // a progress already shown on the bar wins over the saved one
        if (progressView.progress != progress && progressView.progress != 0) {
            progress = progressView.progress
        }
        // Cancelling runs the old animator's end listener, which sets isPaused and, if the bar is
        // already full, reports onComplete.
        mAnimator?.cancel()
        progressView.max = maxProgress
        progressView.progress = progress
        mAnimator = ValueAnimator.ofInt(0, maxProgress)
        // Must come before the play-time calculation below, which scales by mMaxTime.
        mMaxTime = (if (MyApp.isLogin()) 30 else 3) * 1000L
        mAnimator?.duration = mMaxTime
        mAnimator?.interpolator = LinearInterpolator()
        mCurrentPlayTime = mMaxTime * progress / maxProgress
        mAnimator?.addUpdateListener {
            // In short-video mode the timer stops itself while the player is not playing, leaving
            // the bar at its last value.
            if (mIsShortVideo && !ShortVideoListKit.instance().isPlaying()) {
                pause()
                return@addUpdateListener
            }
            val intValue = it.animatedValue as Int
            progressView.progress = intValue
        }
        mAnimator?.addListener(object : AnimatorListenerAdapter() {
            // This also runs when pause() or initProgress cancels the animator, so completion is
            // gated on the bar being full rather than on this callback alone.
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                isPaused = true
                LogUtils.d("reward pause :: " + isPaused + "==" + mAnimator?.isRunning())
                if (progressView.progress == maxProgress) {
                    // Reset so a later start() begins a new cycle from 0 instead of seeking to the
                    // end.
                    mCurrentPlayTime = 0L
                    mListener?.onComplete()
                }
            }
        })
    }

    /**
     * Puts the circle at screen width minus dp2px(85) and screen height minus dp2px(230), measured
     * from this frame's top-left, then anchors the tips to that top.
     */
    fun initVideoLocation(distance: Int = 280) {
        val view = findViewById<FrameLayout>(R.id.view_circle)
        view.visibility = View.VISIBLE
        val screenWidth = DeviceScreenUtils.mDeviceWidth
        val screenHeight = DeviceScreenUtils.mDeviceHeight
        val left = screenWidth - UiUtil.dp2px(85)
        val top = screenHeight - UiUtil.dp2px(230)
        val circle = findViewById<FrameLayout>(R.id.view_circle)
        val params = circle.layoutParams as LayoutParams
        params.leftMargin = left
        params.topMargin = top
        circle.layoutParams = params
        initTipsLocation(top)
    }

    /**
     * Same placement as initVideoLocation.
     */
    private fun initArticleLocation() {
        val view = findViewById<FrameLayout>(R.id.view_circle)
        view.visibility = View.VISIBLE
        val screenWidth = DeviceScreenUtils.mDeviceWidth
        val screenHeight = DeviceScreenUtils.mDeviceHeight
        val left = screenWidth - UiUtil.dp2px(85)
        val top = screenHeight - UiUtil.dp2px(230)
        val circle = findViewById<FrameLayout>(R.id.view_circle)
        val params = circle.layoutParams as LayoutParams
        params.leftMargin = left
        params.topMargin = top
        circle.layoutParams = params
        initTipsLocation(top)
    }

    /**
     * Posted so the top tip has been measured. Its height, or dp2px(24) while still 0, sets its
     * topMargin so it sits just above the circle. The bottom panel goes dp2px(80) below the
     * circle's top, and both are aligned END with a dp2px(10) right margin.
     */
    private fun initTipsLocation(top: Int) {
        post {
            topViewHeight = if (tv_top_tips.height > 0) tv_top_tips.height else UiUtil.dp2px(24)
            val myTop = top - topViewHeight
            val viewTop = findViewById<RoundTextView>(R.id.tv_top_tips)
            val layoutParams = viewTop.layoutParams as LayoutParams
            layoutParams.rightMargin = UiUtil.dp2px(10)
            layoutParams.topMargin = myTop
            layoutParams.gravity = Gravity.END
            viewTop.layoutParams = layoutParams
            val viewTopBottom = findViewById<RoundLinearLayout>(R.id.ll_reward_bottom)
            val layoutParamsTopBottom = viewTopBottom.layoutParams as LayoutParams
            val bottomTip = top + UiUtil.dp2px(80)
            layoutParamsTopBottom.rightMargin = UiUtil.dp2px(10)
            layoutParamsTopBottom.topMargin = bottomTip
            layoutParamsTopBottom.gravity = Gravity.END
            viewTopBottom.layoutParams = layoutParamsTopBottom
            // Set last, so tips requested before this block runs are hidden instead of shown.
            isInitTipsLocation = true
        }
    }

    /**
     * Down and move return true so the gesture stays with the circle. Up returns whether the
     * gesture was a drag, so a tap sends onClick(0) and is reported as not handled.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        var handled = true
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX.toInt()
                lastY = event.rawY.toInt()
                downX = lastX
                downY = lastY
                // Tips stay hidden while dragging; the snap animation in onTouchUp brings back the
                // flagged ones.
                findViewById<RoundTextView>(R.id.tv_top_tips).visibility = View.GONE
                findViewById<RoundLinearLayout>(R.id.ll_reward_bottom).visibility = View.GONE
            }
            MotionEvent.ACTION_UP -> {
                handled = onTouchUp(event, view)
            }
            MotionEvent.ACTION_MOVE -> {
                // Deltas since the previous event, applied to the view's current left and top. Raw
                // coordinates keep them independent of the view's own movement.
                changeX = event.rawX.toInt() - lastX
                changeY = event.rawY.toInt() - lastY
                val left = view.left + changeX
                var top = view.top + changeY
                // A move that would put the circle past the left, right or top edge, or within two
                // circle heights of the bottom, is dropped. lastX and lastY still advance, so the
                // circle does not jump to catch up later.
                if (top > 0 && top < DeviceScreenUtils.mDeviceHeight - view.height * 2 && left > 0 && left < DeviceScreenUtils.mDeviceWidth - view.width) {
                    val layoutParams = view.layoutParams as LayoutParams
                    // START gravity makes leftMargin count from the left edge, replacing any END
                    // gravity.
                    layoutParams.gravity = Gravity.START
                    layoutParams.leftMargin = left
                    layoutParams.topMargin = top
                    view.layoutParams = layoutParams
                }
                lastX = event.rawX.toInt()
                lastY = event.rawY.toInt()
            }
        }
        invalidate()
        return handled
    }

    /**
     * Snaps the circle to the nearer side. Example: on a 1080-wide screen, a 150-wide circle at
     * left 500 gives 500*2+150 = 1150 > 1080. It therefore goes right, to x = 1080 - 150 -
     * sidePadding/2, and the tips align END.
     */
    private fun onTouchUp(event: MotionEvent, view: View): Boolean {
        upX = event.rawX.toInt()
        upY = event.rawY.toInt()

        var destX = view.left
        var destY = view.top
        var padding = UiUtil.dp2px(50)
        var sidePadding = UiUtil.dp2px(10)

        // Compares the circle's centre with the screen middle: left*2 + width > screenWidth means
        // the centre is right of half.
        var align = if (view.left * 2 + view.width > DeviceScreenUtils.mDeviceWidth) Gravity.END else Gravity.START
        // Keeps at least dp2px(50) between the circle and the top and bottom screen edges.
        if (destY < padding) {
            //top
            destY = padding
        } else if (destY > DeviceScreenUtils.mDeviceHeight - view.height - padding) {
            destY = DeviceScreenUtils.mDeviceHeight - view.height - padding
        }
        // Movement is measured from the down point, not the last move, so a drag that ends close
        // to where it began counts as a tap.
        var isDrag = Math.abs(upX - downX) > mSlop || Math.abs(upY - downY) > mSlop
        if (!isDrag) {
            mListener?.onClick(0)
        }

        // Tip margins come from the clamped destY, so the tips end up above and below the circle's
        // final spot.
        val topPadding = destY - topViewHeight
        val bottomPadding = destY + view.height
        // The start y is the current top, so the animation also brings the circle back inside the
        // vertical clamp.
        val startPoint = Point(destX, view.top)
        // snap to the nearer side of the screen
        val endPoint = if ((view.left * 2 + view.width) > DeviceScreenUtils.mDeviceWidth) {
            Point(DeviceScreenUtils.mDeviceWidth - view.width - sidePadding / 2, destY)
        } else {
            Point(sidePadding / 2, destY)
        }
        // PointEvaluator interpolates between the two Points. Each frame writes the point into the
        // margins, over 200 ms with deceleration.
        val animator = ValueAnimator.ofObject(PointEvaluator(), startPoint, endPoint)
        animator.interpolator = DecelerateInterpolator()
        animator.duration = 200.toLong()
        animator.addUpdateListener {
            val point = it.animatedValue as Point
            val layoutParams = view.layoutParams as LayoutParams
            layoutParams.gravity = Gravity.START
            layoutParams.leftMargin = point.x
            layoutParams.topMargin = point.y
            view.layoutParams = layoutParams
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                // place the tips on the side the circle snapped to
                val topParams = tv_top_tips.layoutParams as LayoutParams
                topParams.gravity = align
                // Both side margins are set, so the same params work for START and END gravity.
                topParams.leftMargin = sidePadding
                topParams.rightMargin = sidePadding
                topParams.topMargin = topPadding
                tv_top_tips.layoutParams = topParams
                val bottomParams = ll_reward_bottom.layoutParams as LayoutParams
                bottomParams.gravity = align
                bottomParams.leftMargin = sidePadding
                bottomParams.rightMargin = sidePadding
                bottomParams.topMargin = bottomPadding
                ll_reward_bottom.layoutParams = bottomParams
                if (isShowTopTips) {
                    tv_top_tips.visibility = View.VISIBLE
                }
                if (isShowBottomTips) {
                    ll_reward_bottom.visibility = View.VISIBLE
                }
            }
        })
        animator.start()
        // true for a drag, false for a tap.
        return isDrag
    }

    /**
     * Shared ending of the first reward animation: hides the gold text, notifies onEnd, rewinds
     * the Lottie view and shows the not-logged-in image only when logged out.
     */
    private fun rewardAnimEnd() {
        findViewById<TextView>(R.id.tv_reward_gold)?.visibility = View.GONE
        mListener?.onEnd()
        val lottieAnimationView = findViewById<LottieAnimationView>(R.id.lottieAnimation)
        lottieAnimationView.progress = 0f
        showNotLoginFullState(!MyApp.isLogin())
    }

    fun showNotLoginFullState(isShow: Boolean) {
        val goldBoxImage = findViewById<ImageView>(R.id.iv_not_login_get_reward)
        // INVISIBLE rather than GONE keeps the image's layout space.
        goldBoxImage.visibility = (if (isShow) VISIBLE else INVISIBLE)
    }

    /**
     * Does nothing while already paused. The current play time is read before cancel() so start()
     * can seek back to it.
     */
    fun pause() {
        if (!isPaused) {
            // The work is handed to ThreadExecutors.post, so isPaused stays false until that
            // runnable runs.
            ThreadExecutors.post(Runnable {
                mCurrentPlayTime = mAnimator?.currentPlayTime ?: 0
                mAnimator?.cancel()
                isPaused = true
                MobLog.debug(TAG, "pause ${isPaused}  ${mCurrentPlayTime} ${mAnimator?.isRunning}")
            })
        }
    }

    /**
     * Posted to this view's message queue, and runs only if paused. start() resets the animator to
     * 0, so setCurrentPlayTime must follow it to resume at the saved offset.
     */
    fun start() {
        MobLog.debug(TAG, "start1")
        post {
            if (isPaused) {
                mAnimator?.start()
                mAnimator?.setCurrentPlayTime(mCurrentPlayTime)
                isPaused = false
                MobLog.debug(TAG, "start")
            }
        }
    }

    fun show(isShow: Boolean) {
        visibility = if (isShow) View.VISIBLE else View.INVISIBLE
        MobLog.info(TAG, "isShow: " + isShow)
    }

    /**
     * Moves both the bar and the timer. Example: progress 100 with mMaxTime 30000 gives 10000 ms,
     * which the next start() also resumes from through mCurrentPlayTime.
     */
    fun setProgress(progress: Int) {
        progressView.progress = progress
        mCurrentPlayTime = mMaxTime * progress / maxProgress
        mAnimator?.setCurrentPlayTime(mCurrentPlayTime)
        MobLog.info(TAG, "setProgress: " + progress)
    }

    /**
     * Writes key 205, the key initProgress reads. The overload below takes any key.
     */
    fun saveProgress() {
        PrefernceUtils.setInt(205, progressView.progress)
    }

    fun saveProgress(key: Int) {
        val progress = progressView.progress
        MobLog.info(TAG, "saveProgress: " + progress)
        PrefernceUtils.setInt(key, progress)
    }

    fun setOnTopTextClickListener(l: OnClickListener?) {
        tv_top_tips.setOnClickListener(l)
    }

    fun setProgressStartColor(color: Int) {
        progressView.setProgressStartColor(color)
    }

    fun setProgressEndColor(color: Int) {
        progressView.setProgressEndColor(color)
    }

    /**
     * Only updates the flag; the tip is shown when the next snap animation ends.
     */
    fun setIsShowTips(isShow: Boolean) {
        isShowTopTips = isShow
    }

    /**
     * The gold text is set now but made visible after 500 ms. An empty score gives empty text;
     * otherwise the text is "+" followed by the score.
     */
    @SuppressLint("SetTextI18n")
    fun showRewardAnimation(score: String?) {
        tv_reward_gold?.postDelayed({ tv_reward_gold?.visibility = View.VISIBLE }, 500)
        if (TextUtils.isEmpty(score)) {
            tv_reward_gold?.text = ""
        } else {
            tv_reward_gold?.text = "+$score"
        }

        try {
            // Old listeners are removed first, so each play calls rewardAnimEnd once.
            lottieAnimation?.removeAllAnimatorListeners()
            lottieAnimation.playAnimation()
            lottieAnimation.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    rewardAnimEnd()
                }
            })
        } catch (e: Exception) {
            tv_reward_gold?.visibility = View.GONE
        }
    }

    /**
     * Reverses showRewardAnimationV2: stops the set and the looping Lottie, rewinds and hides the
     * Lottie, and returns the circle to full scale and alpha.
     */
    fun dismissRewardAnimationV2() {
        Logcat.t("showRewardAnimation").d("showReward-6")
        redBoxAnim?.cancel()
        lottieAnimationV2.progress = 0f
        lottieAnimationV2.cancelAnimation()
        lottieAnimationV2.visibility = View.GONE
        view_circle_progress.animate().scaleX(1f).scaleY(1f).alpha(1f).start()
        view_circle_progress.visibility = View.VISIBLE

    }

    /**
     * rewardGone runs first, so mListener.onEnd fires even though the animation is only paused.
     */
    fun pauseLottieAnim() {
        rewardGone()
        lottieAnimation?.pauseAnimation()
    }

    /**
     * Swaps the progress circle for the looping V2 Lottie. With isAnim false the swap is
     * immediate; with isAnim true a transition plays, but only while the Lottie is GONE. Calls
     * made while the transition runs are ignored.
     */
    @SuppressLint("SetTextI18n")
    fun showRewardAnimationV2(isAnim: Boolean) {
        if (redBoxAnim?.isRunning == true) {
            Logcat.t("showRewardAnimation").d("showReward-0")
            return
        }
        if (!isAnim) {
            Logcat.t("showRewardAnimation").d("showReward-1")
            view_circle_progress.visibility = View.GONE
            lottieAnimationV2.visibility = View.VISIBLE
            if (!lottieAnimationV2.isAnimating) {
                Logcat.t("showRewardAnimation").d("showReward-2")
                lottieAnimationV2.loop(true)
                lottieAnimationV2.playAnimation()
            }
        } else if (lottieAnimationV2.visibility == View.GONE) {
            // Built once and reused by later calls.
            if (redBoxAnim == null) {
                Logcat.t("showRewardAnimation").d("showReward-3")
                redBoxAnim = AnimatorSet()
                // Timeline: the circle scales 1, 1.05, 0.57, 0 over 600 ms and fades out from 240
                // to 600 ms, while the Lottie fades in from 400 to 600 ms.
                var segment0 = ObjectAnimator.ofFloat(view_circle_progress, "alpha", 1f, 0f).apply {
                    this.startDelay = 240
                    this.duration = 360

                }
                var segment1 = ObjectAnimator.ofFloat(view_circle_progress, "scaleX", 1f, 1.05f, 0.57f, 0f).apply {
                    this.duration = 600
                }
                var segment11 = ObjectAnimator.ofFloat(view_circle_progress, "scaleY", 1f, 1.05f, 0.57f, 0f).apply {
                    this.duration = 600
                }
                var segment2 = ObjectAnimator.ofFloat(lottieAnimationV2, "alpha", 0f, 1f).apply {
                    this.duration = 200
                    this.startDelay = 400
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            super.onAnimationEnd(animation)
                            // After the swap the circle is hidden and its scale and alpha are
                            // restored, so dismissRewardAnimationV2 can show it again at normal
                            // size.
                            view_circle_progress.visibility = View.GONE
                            view_circle_progress.animate().scaleX(1f).scaleY(1f).alpha(1f).start()
                        }
                        override fun onAnimationStart(animation: Animator?) {
                            super.onAnimationStart(animation)
                            Logcat.t("showRewardAnimation").d("showReward-5")
                            lottieAnimationV2.visibility = View.VISIBLE
                            lottieAnimationV2.loop(true)
                            lottieAnimationV2.playAnimation()
                        }
                    })
                }
                redBoxAnim?.playTogether(segment0, segment1, segment11, segment2)
            }
            Logcat.t("showRewardAnimation").d("showReward-4")
            redBoxAnim?.start()
        }
    }

    fun rewardGone() {
        rewardAnimEnd()
    }

    /**
     * Cancelling mAnimator runs the end listener from initProgress while mListener is still set,
     * so a full bar can still report onComplete here. mListener is cleared afterwards.
     */
    fun destroy() {
        dismissRewardAnimationV2()
        mAnimator?.let {
            it.cancel()
            mAnimator = null
        }
        lottieAnimation?.cancelAnimation()
        mListener = null
        tv_bottom_tips?.handler?.removeCallbacksAndMessages(null)
        tvTopView?.handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Host callbacks: onTopTipsClick for a top-tip tap passing NClick.isFastClick(), onClick(0)
     * for a tap on the circle, onEnd after the first reward animation ends or rewardGone runs, and
     * onComplete when the timer fills the bar.
     */
    interface RewardCallback {

        fun onTopTipsClick()

        fun onClick(state: Int)

        fun onEnd()

        fun onComplete()
    }

    fun showTopView(isShow: Boolean) {
        tv_top_tips.visibility = if (isShow) View.VISIBLE else View.GONE
        isShowTopTips = isShow
    }

    /**
     * Also records the flag, so the panel reappears after a drag.
     */
    fun showBottomView(isShow: Boolean) {
        ll_reward_bottom.visibility = if (isShow) View.VISIBLE else View.GONE
        isShowBottomTips = isShow
    }

    /**
     * Both this and isZero check the bar's value, not the animator's play time.
     */
    fun isFull(): Boolean {
        return progressView.progress == maxProgress
    }

    fun isZero(): Boolean {
        return progressView.progress == 0
    }

    fun setIsShortVideo(isShortVideo: Boolean = false) {
        mIsShortVideo = isShortVideo
    }

    /**
     * Squeezes the view to 0.1 scale and back over 200 ms. onStart runs once at the half-way
     * fraction, when the scale is 0.1, so content can be swapped while smallest; onEnd runs at the
     * end. A null view runs neither, and if setup throws, only onStart runs.
     */
    internal fun animatedButton(mEarnMoreTextView: View?, onStart: Runnable?, onEnd: Runnable?) {
        if (mEarnMoreTextView == null) {
            return
        }
        try {
            val animatorSet = AnimatorSet()
            val padding = 200L
            val scaleX = ObjectAnimator.ofFloat(mEarnMoreTextView, "scaleX", 1f, 0.1f, 1f)
            scaleX.interpolator = LinearInterpolator()
            scaleX.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                private var changed = false

                override fun onAnimationUpdate(animation: ValueAnimator) {
                    // swap the content once the view is at its smallest
                    if (!changed && animation.animatedFraction >= 0.5f) {
                        changed = true
                        onStart?.run()
                    }
                }
            })
            val scaleY = ObjectAnimator.ofFloat(mEarnMoreTextView, "scaleY", 1f, 0.1f, 1f)
            scaleY.interpolator = LinearInterpolator()
            animatorSet.playTogether(scaleX, scaleY)
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    onEnd?.run()
                }
            })
            // 200 ms, applied to both children.
            animatorSet.duration = padding
            animatorSet.start()
        } catch (e: Exception) {
            onStart?.run()
            e.printStackTrace()
        }
    }

    /**
     * The single-argument form always auto-hides after 5 s.
     */
    fun showBottomTips(msg: String? = "") {
        showBottomTips(msg, true)
    }

    /**
     * Shown only if msg is non-empty and the tips have been positioned; otherwise the panel is
     * hidden. Text goes through StringUtils.fromHtmlSafe.
     */
    fun showBottomTips(msg:String?="",autoHide:Boolean=true) {
        if (!TextUtils.isEmpty(msg) && isInitTipsLocation) {
            showBottomView(true)
            findViewById<TextView>(R.id.tv_bottom_tips).text = StringUtils.fromHtmlSafe(msg)
            findViewById<TextView>(R.id.tv_bottom_tips).removeCallbacks(hideBottomTipsRunnable)
            if (autoHide) {
                // Each shown message schedules its own 5 s hide. Earlier scheduled hides are
                // removed first.
                findViewById<TextView>(R.id.tv_bottom_tips).postDelayed(hideBottomTipsRunnable, 5 * 1000L)
            }
        } else {
            showBottomView(false)
        }
    }

    fun showTopTips(msg: String? = "") {
        showTopTips(msg, true, 5 * 1000L)
    }

    /**
     * The text is set at once but made visible in a posted block. With autoHide, the label hides
     * after time ms, 5000 by default.
     */
    fun showTopTips( msg:String?="",autoHide:Boolean=true,time:Long= 5 * 1000L) {
        if (!TextUtils.isEmpty(msg) && isInitTipsLocation) {
            findViewById<RoundTextView>(R.id.tv_top_tips).text = StringUtils.fromHtmlSafe(msg)
            findViewById<RoundTextView>(R.id.tv_top_tips).post {
                showTopView(true)
            }
            if (autoHide) {
                findViewById<RoundTextView>(R.id.tv_top_tips).postDelayed({
                    showTopView(false)
                }, time)
            }
        } else {
            showTopView(false)
        }
    }


    /**
     * Direct children only, in index order; nested views are not included.
     */
    fun getAllChild(): List<View> {
        val viewList = mutableListOf<View>()
        val count = childCount
        for (i in 0 until count) {
            val view = getChildAt(i)
            viewList.add(view)
        }
        return viewList
    }

}

// The layout views this file reads (formerly kotlinx.android.synthetic).
private val android.view.View.view_circle_progress get() = findViewById<android.widget.FrameLayout>(R.id.view_circle_progress)
/**
 * Each access runs findViewById on the receiver, with no caching. progressView is the circular bar
 * whose max and progress drive the timer.
 */
private val android.view.View.progressView get() = findViewById<cn.callerio.news.view.progressbar.CircleProgressBar>(R.id.progressView)
private val android.view.View.lottieAnimation get() = findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.lottieAnimation)
private val android.view.View.lottieAnimationV2 get() = findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.lottieAnimationV2)
private val android.view.View.tv_top_tips get() = findViewById<android.widget.TextView>(R.id.tv_top_tips)
private val android.view.View.tv_reward_gold get() = findViewById<android.widget.TextView>(R.id.tv_reward_gold)
private val android.view.View.ll_reward_bottom get() = findViewById<com.flyco.roundview.RoundLinearLayout>(R.id.ll_reward_bottom)
private val android.view.View.tv_bottom_tips get() = findViewById<android.widget.TextView>(R.id.tv_bottom_tips)
private val android.view.View.view_circle get() = findViewById<android.widget.FrameLayout>(R.id.view_circle)

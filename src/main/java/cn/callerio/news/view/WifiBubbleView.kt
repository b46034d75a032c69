/*
 * Floating score bubble: bindData stores a HomeWifiBubble and either pops the view in with a score
 * or shrinks it away when the score is zero. After the pop-in it starts an endless up-down bob and
 * an optional hint animation. Each animator lives in a field so a new run can cancel the previous
 * one, and clear cancels the show, dismiss and bob animators. Clicks go to the callback with the
 * bound data, so bindData must run before any click.
 */
package cn.callerio.news.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.model.HomeWifiBubble
import cn.callerio.news.utils.NClick
import cn.callerio.news.utils.old.UnitUtils

import com.component.common.base.BaseApplication

import java.util.Random

import com.blankj.utilcode.util.SizeUtils

/**
 * des:  用于显示金币数的冒泡
 */
class WifiBubbleView(context: Context?) :
    RelativeLayout(context) {


    lateinit var contentView: TextView
    private lateinit var bottomTextView: TextView
    lateinit var hintView: TextView
    /**
     * Endless bobbing animator; setViewState starts it only when it is absent or stopped, so
     * rebinding does not restart the motion.
     */
    var localDownUpAnimator: ObjectAnimator? = null
    private var animatorDismissSet: AnimatorSet? = null
    /**
     * Built once by the first startHintAnim call and reused afterwards, together with its
     * listener.
     */
    var hintAnim: AnimatorSet? = null
    private var animatorShowSet: AnimatorSet? = null
    var callback: OnBubbleCallBack? = null

    /**
     * Last bound data; the click listener dereferences it with !!, so a click before bindData
     * throws.
     */
    var homeWifiBubble: HomeWifiBubble? = null

    //region 隐藏

    /**
     * 设置bottom 文字
     */
    private fun setBottomText(text: String) {
        // For a score of 12 the bottom view reads "12金币" and contentView reads "12".
        bottomTextView.text = "$text" + "金币"
        contentView.text = "$text"
    }

    /**
     * A positive score shows the bubble and a zero score hides it; a negative score matches
     * neither branch, so only homeWifiBubble changes.
     */
    private fun setViewState(bubble: HomeWifiBubble, isShowAddAnim: Boolean) {
        homeWifiBubble = bubble
        if (bubble.score > 0) {
            //显示
            showView(Runnable {
                // Runs after the pop-in ends, or at once if the bubble is already visible.
                if (localDownUpAnimator == null || localDownUpAnimator?.isRunning != true) {
                    startUpDownAnim()
                }
                setBottomText(bubble.score.toString())
                if (isShowAddAnim) {
                    startHintAnim(null)
                }
            })
        } else {
            // Visibility goes GONE at once while the dismiss animation is still running, and the
            // text is still updated to 0.
            if (bubble.score == 0) {
                //歇
                dismissView(null)
                visibility = GONE
                setBottomText(bubble.score.toString())
            }
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun startUpDownAnim() {
        // Cancelling first leaves a single animator driving translationY.
        if (localDownUpAnimator != null) {
            localDownUpAnimator?.cancel()
        }
        // Moves by 5dp: key frames -d, d, -d, repeated forever in reverse mode. The duration for
        // each call is 2000 plus nextInt(500), so it falls between 2000 and 2499 ms.
        val dip2 = UnitUtils.dip2px(BaseApplication.getAppContext(), 5f).toFloat()
        localDownUpAnimator = ObjectAnimator.ofFloat(this, "translationY", -dip2, dip2, -dip2)
        val duration: Long = 2000L + Random().nextInt(500)
        localDownUpAnimator?.setDuration(duration)
        localDownUpAnimator?.repeatCount = ObjectAnimator.INFINITE
        localDownUpAnimator?.repeatMode = ValueAnimator.REVERSE
        localDownUpAnimator?.start()
    }
    //endregion

    //region 暴露方法

    /**
     * 添加自己到父控件上
     */
    fun addSelfToParent(taskCenterHeaderRl: RelativeLayout, marginEnd: Float, marginBottom: Float) {
        // Margins arrive in dp and are converted to pixels. The bubble is pinned to the bottom-end
        // corner of the RelativeLayout parent.
        val layoutParams =
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                addRule(ALIGN_PARENT_END)
                addRule(ALIGN_PARENT_BOTTOM)
                setMarginEnd(UnitUtils.dip2px(context, marginEnd))
                bottomMargin = UnitUtils.dip2px(context, marginBottom)
            }
        this.layoutParams = layoutParams
        taskCenterHeaderRl.addView(this)
    }

    /**
     * 绑定数据
     */
    fun bindData(homeWifiBubble: HomeWifiBubble, isShowAddAnim: Boolean) {
        setViewState(homeWifiBubble, isShowAddAnim)
    }


    /**
     * This overload takes the margins already in pixels.
     */
    fun addSelfToParent(taskCenterHeaderRl: RelativeLayout, marginEnd: Int, marginBottom: Int) {
        val layoutParams =
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                addRule(ALIGN_PARENT_END)
                addRule(ALIGN_PARENT_BOTTOM)
                setMarginEnd(marginEnd)
                bottomMargin = marginBottom
            }
        this.layoutParams = layoutParams
        taskCenterHeaderRl.addView(this)
    }


    /**
     * The hint fades from 0.5 to 1 and rises 10dp in 500 ms, showing on start and going GONE on
     * end. The runnable is captured only when the set is first built, so runnables passed on later
     * calls are not run.
     */
    fun startHintAnim(runnable: Runnable?) {
        if (hintAnim == null) {
            hintAnim = AnimatorSet()
            val alphaAnim = ObjectAnimator.ofFloat(hintView, "alpha", 0.5f, 1f)
            val translationAnim = ObjectAnimator.ofFloat(
                hintView,
                "translationY",
                SizeUtils.dp2px(10f).toFloat(),
                0f
            )
            hintAnim?.playTogether(alphaAnim, translationAnim)
            hintAnim?.duration = 500
            hintAnim?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    hintView.visibility = VISIBLE
                }

                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    hintView.visibility = GONE
                    hintView.animate().translationX(0f).start()
                    runnable?.run()
                }
            })
        }
        hintAnim?.start()
    }

    /**
     * Removing listeners before cancelling keeps the old set's end or cancel handlers from running
     * again.
     */
    fun dismissView(runnable: Runnable?) {
        if (animatorDismissSet != null) {
            animatorDismissSet?.removeAllListeners()
            animatorDismissSet?.cancel()
        }
        animatorDismissSet = AnimatorSet()
        // Over 200 ms the bubble shrinks to 0.2 scale and fades to 0.4 alpha.
        val alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.4f)
        val scaleXAnim = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.2f)
        val scaleYAnim = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.2f)
        animatorDismissSet?.apply {
            playTogether(alphaAnim, scaleXAnim, scaleYAnim)
            duration = 200
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                // On a natural end the bubble hides, then animates back to full size and alpha so
                // a later show starts from normal size. The runnable runs only on this path.
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    visibility = GONE
                    animate().alpha(1f).scaleX(1f).scaleY(1f).start()
                    runnable?.run()
                }

                // On cancel the bubble also hides and resets, but the runnable is skipped.
                override fun onAnimationCancel(animation: Animator?) {
                    visibility = GONE
                    animate().alpha(1f).scaleX(1f).scaleY(1f).start()
                }
            })
            start()
        }
    }

    fun showView(runnable: Runnable?) {
        // Any running dismiss is stopped with its listeners removed first, so it cannot hide the
        // bubble after this show.
        animatorDismissSet?.removeAllListeners()
        animatorDismissSet?.cancel()
        // Only GONE triggers the pop-in; VISIBLE or INVISIBLE skip straight to the runnable.
        if (visibility == GONE) {
            if (animatorShowSet != null) {
                animatorShowSet?.removeAllListeners()
                animatorShowSet?.cancel()
            }
            animatorShowSet = AnimatorSet()
            // Over 800 ms the scale goes 1 → 1.2 → 0.8 → 1 while alpha dips to 0.7 and recovers.
            val alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.7f, 1f)
            val scaleXAnim = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.2f, 0.8f, 1f)
            val scaleYAnim = ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.2f, 0.8f, 1f)
            animatorShowSet?.apply {
                playTogether(alphaAnim, scaleXAnim, scaleYAnim)
                duration = 800
                interpolator = LinearInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator?) {
                        super.onAnimationStart(animation)
                        visibility = VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        // The runnable starts the bob and sets the text only once the pop-in has
                        // finished.
                        runnable?.run()
                        animate().alpha(1f).scaleX(1f).scaleY(1f).start()
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        super.onAnimationCancel(animation)
                        animate().alpha(1f).scaleX(1f).scaleY(1f).start()
                    }
                })
                start()
            }
        } else {
            runnable?.run()
        }
    }


    //endregion

    fun clear() {
        // Listeners are removed before each cancel, so no handler hides the view or runs a pending
        // runnable.
        animatorDismissSet?.removeAllListeners()
        animatorDismissSet?.cancel()
        animatorShowSet?.removeAllListeners()
        animatorShowSet?.cancel()
        localDownUpAnimator?.removeAllListeners()
        localDownUpAnimator?.cancel()
    }

    init {

        // Inflates the bubble layout directly into this view.
        LayoutInflater.from(this.context).inflate(R.layout.home_wifi_bubble, this@WifiBubbleView, true)


        // The font is loaded from assets on every construction and set bold on all three text
        // views.
        val typeface =
            Typeface.createFromAsset(this.context.assets, "fonts/DIN-Medium.otf")
        contentView = findViewById(R.id.reward_score)
        contentView.setTypeface(typeface, Typeface.BOLD)
        hintView = findViewById(R.id.text_add_hint)
        hintView.setTypeface(typeface, Typeface.BOLD)

        bottomTextView = findViewById(R.id.reward_score1)
        bottomTextView.setTypeface(typeface, Typeface.BOLD)
        setOnClickListener {
            // The callback fires only when NClick.isFastClick() returns true.
            if (NClick.isFastClick()) {
                callback?.onBubbleViewClick(this, this.homeWifiBubble!!)
            }
        }
    }

    /**
     * Receives the clicked bubble and the data last bound to it.
     */
    interface OnBubbleCallBack {

        fun onBubbleViewClick(bubbleView: WifiBubbleView, homeWifiBubble: HomeWifiBubble)
    }
}

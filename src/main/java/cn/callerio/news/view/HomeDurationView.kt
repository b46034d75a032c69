/*
 * Shows a floating score badge for a home task and animates it according to the task's status.
 * setHomeTask stores the status, restyles the inflated layout, starts or stops the scale pulse,
 * and then calls showView, which sets visibility and creates the two alpha animators once. hide()
 * fades the badge to 0.3 alpha, and show() cancels that fade and brings it back to full alpha. The
 * hasHide flag is shared by the animator listeners and hide(). It turns true when a fade-out
 * starts and false only when a fade-in ends, so hide() does not restart a fade that is already
 * applied.
 */
package cn.callerio.news.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.extensions.isVisible
import cn.callerio.news.model.HomeTask

import com.component.common.utils.Logcat

import com.nineoldandroids.animation.Animator
import com.nineoldandroids.animation.ObjectAnimator

class HomeDurationView : FrameLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var scaleAnimator: Animation? = null
    private var hideAlphaAnimator: ObjectAnimator? = null
    private var showAlphaAnimator: ObjectAnimator? = null
    private var homeTask: HomeTask? = null
    private var hasHide = false
    /**
     * The constructor's context is cast to Activity here, so inflating this view from a
     * non-Activity context throws ClassCastException.
     */
    private var mActivity: Activity
    private var status: Int? = null
    private var isInitAnim = false

    init {
        mActivity = context as Activity
        LayoutInflater.from(context).inflate(R.layout.home_duration_view, this)
    }

    /**
     * Runs once per instance because of isInitAnim. Until it runs, both alpha animators are null
     * and every ?.start or ?.cancel on them does nothing.
     */
    private fun initVavlueAnimator() {
        if (isInitAnim) {
            return
        }
        isInitAnim = true
        // The fade-out takes 300 ms from 1 to 0.3 alpha. The fade-in later in this method takes
        // 1000 ms from 0.3 back to 1 on a linear curve.
        hideAlphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f)
        hideAlphaAnimator?.duration = 300
        hideAlphaAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                hasHide = true
            }

            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

        })
        showAlphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.3f, 1f)
        showAlphaAnimator?.duration = 1000
        showAlphaAnimator?.interpolator = LinearInterpolator()
        showAlphaAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}

            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                hasHide = false
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

        })
    }

    fun hide() {
        // This returns only while status is null, meaning no task has been set. Any non-null
        // status lets the fade proceed.
        if (status == null && status != 0) {
            return
        }
        if (hasHide == false) {
            if (hideAlphaAnimator?.isRunning == true) {
                return
            }
            hideAlphaAnimator?.start()
        }

    }

    /**
     * Stops every animation so that none keeps driving alpha or scale on a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scaleAnimator?.cancel()
        hideAlphaAnimator?.cancel()
        showAlphaAnimator?.cancel()
    }

    @SuppressLint("SetTextI18n")
    fun setHomeTask(homeTask: HomeTask) {
        status = homeTask.status
        this.homeTask = homeTask
        // The listener checks the task passed to this call. A tap replays the pulse only for a
        // status-1 task, and each later call replaces the listener.
        setOnClickListener {
            if (homeTask.status == 1) {
                startScaleAnimator()
            }
        }

        // Status 1 shows the claim background, both labels and a red score, then starts the pulse.
        // Status 0 hides the labels, shows a yellow score and stops the pulse. Status 2 only
        // cancels the animations, and showView(false) below hides the badge.
        if (homeTask.status == 1) {
            findViewById<LinearLayout>(R.id.ll_home_duration_back).setBackgroundResource(R.drawable.icon_buoy_get)
            findViewById<TextView>(R.id.tv_home_duration_label).visibility = View.VISIBLE
            findViewById<TextView>(R.id.label).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_home_duration_score).text = "+${homeTask.score}"
            findViewById<TextView>(R.id.tv_home_duration_score).setTextColor(Color.parseColor("#FF5A4A"))
            startScaleAnimator()
        } else if (homeTask.status == 0) {
            findViewById<LinearLayout>(R.id.ll_home_duration_back).setBackgroundResource(R.drawable.buoy)
            findViewById<TextView>(R.id.tv_home_duration_label).visibility = View.GONE
            findViewById<TextView>(R.id.label).visibility = View.GONE
            findViewById<TextView>(R.id.tv_home_duration_score).text = "+${homeTask.score}"
            findViewById<TextView>(R.id.tv_home_duration_score).setTextColor(Color.parseColor("#FFF000"))
            scaleAnimator?.cancel()
        } else if (homeTask.status == 2) {

            scaleAnimator?.cancel()
            hideAlphaAnimator?.cancel()
            showAlphaAnimator?.cancel()
        }

        // The animators are created inside showView, after the branches above. On the very first
        // call, startScaleAnimator therefore finds no alpha animator to start.
        showView(homeTask.status != 2)
    }

    fun show() {
        Logcat.t("zhangsan").log("show : ")
        if (status == null && status != 0) {
            return
        }

        // Returns without restarting if a fade-in is already running. Otherwise any fade-out in
        // progress is cancelled so the two animators do not fight over alpha.
        if (showAlphaAnimator?.isRunning == true) {
            return
        }
        hideAlphaAnimator?.cancel()
        showAlphaAnimator?.start()
    }


    fun showView(isShow: Boolean) {
        // The badge is made visible only when the task exists, its isShowScore() returns true, and
        // isShow is true. For example, status 2 always passes false.
        isVisible(homeTask?.isShowScore() ?: false && isShow)

        if (isShow) {
            initVavlueAnimator()
        }
    }

    fun startScaleAnimator() {
        // The animation resource is loaded again on every call, and setting it as the view's
        // animation replaces any pulse that is still running.
        scaleAnimator = AnimationUtils.loadAnimation(context, R.anim.ad_btn_scale)
        animation = scaleAnimator
        scaleAnimator?.start()

        hideAlphaAnimator?.cancel()
        showAlphaAnimator?.start()
    }


}

/*
 * Shows one task-center reward bubble inside a RelativeLayout header and drives its look from the
 * bound TaskCenterBubble's status. bindData stores the bubble and calls setViewState, which picks
 * one of three displays: a pop-in with a bobbing score for a collectable reward, a once-per-second
 * countdown that sets the status to 1 when it runs out, or a shrink-out hide. Each state change is
 * then reported to the callback. A click reaches the callback only for a collectable bubble that
 * is not a tomorrow task, and startFloatCoinAnim hides the bubble and flies six coin images from
 * it to a target view. clear cancels the animators and the countdown subscription.
 */
package cn.callerio.news.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callerio.news.extensions.dp2px
import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.model.taskcenter.TaskCenterBubble
import cn.callerio.news.network.RxSchedulers
import cn.callerio.news.ui.homearticle.helper.LoginDialogHelper
import cn.callerio.news.utils.NClick
import cn.callerio.news.utils.ToastUtils
import cn.callerio.news.utils.old.DateUtils
import cn.callerio.news.utils.old.UnitUtils
import com.component.common.base.BaseActivity
import com.component.common.base.BaseApplication
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.Random
import java.util.concurrent.TimeUnit

class BubbleView(context: Context?) : RelativeLayout(context) {
    /**
     * Model for this bubble; setViewState, the click handler and the countdown all read it and use
     * !! on it, so it must be bound through bindData before a state of 1 or 2 is shown or a
     * callback is set.
     */
    var taskCenterBubble: TaskCenterBubble? = null
    var callback: OnBubbleCallBack? = null
    var contentView: TextView
    private var tomorrowView: ImageView
    /**
     * Endless vertical bob started for state 1; it is cancelled before coins fly so the bubble
     * stops moving while it shrinks.
     */
    var localDownUpAnimator: ObjectAnimator? = null
    private var animatorDismissSet: AnimatorSet? = null
    private var animatorShowSet: AnimatorSet? = null
    /**
     * Live countdown subscription for state 2; it is nulled after disposal so the next state-2
     * call starts a fresh countdown.
     */
    var countDownAnim: Disposable? = null
    /**
     * Coin flight set built in startFloatCoinAnim after the dismiss animation ends; clear does not
     * cancel it.
     */
    var floatAnim: AnimatorSet? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.item_taskcenter_bubble, this, true)
        contentView = findViewById(R.id.reward_score)
        tomorrowView = findViewById(R.id.item_task_center_tomorrow)
        setOnClickListener {
            if (NClick.isFastClick()) {
                val bubble = taskCenterBubble
                // A tomorrow task, an unbound bubble or any status other than 1 never reaches the
                // callback; logged-out users get the login dialog first, everyone else gets a
                // toast.
                if (getIsTomorrowTask() || bubble == null || bubble.status != 1) {
                    if (!MyApp.isLogin()) {
                        if (context is BaseActivity) {
                            LoginDialogHelper.showLoginDialog(context as BaseActivity, null)
                        }
                        return@setOnClickListener
                    }
                    ToastUtils.showToast(if (getIsTomorrowTask()) "明日可收取金币" else "暂时没有可收取的金币")
                    return@setOnClickListener
                }
                // Only reached for a bound bubble with status 1, so the !! cannot fail here.
                callback?.onBubbleViewClick(this, taskCenterBubble!!)
            }
        }
    }

    /**
     * Pins the bubble to the bottom-end corner of the header, with both margins given in dp and
     * converted to pixels. The coin animation later adds its coins to this same parent.
     */
    fun addSelfToParent(taskCenterHeaderRl: RelativeLayout, marginEnd: Float, marginBottom: Float) {
        val bannerLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
        bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        bannerLayoutParams.marginEnd = UnitUtils.dip2px(context, marginEnd)
        bannerLayoutParams.bottomMargin = UnitUtils.dip2px(context, marginBottom)
        layoutParams = bannerLayoutParams
        taskCenterHeaderRl.addView(this)
    }

    fun bindData(taskCenterBubble: TaskCenterBubble) {
        this.taskCenterBubble = taskCenterBubble
        setViewState(taskCenterBubble.status)
    }

    fun clear() {
        animatorDismissSet?.removeAllListeners()
        animatorDismissSet?.cancel()
        animatorShowSet?.removeAllListeners()
        animatorShowSet?.cancel()
        countDownAnim?.dispose()
        countDownAnim = null
        localDownUpAnimator?.removeAllListeners()
        localDownUpAnimator?.cancel()
    }

    // 0: hidden, 1: reward can be collected, 2: counting down
    fun setViewState(state: Int) {
        var status1 = state
        // A tomorrow task (position 3 with count_down above 0) always shows its score as if
        // collectable, instead of a countdown.
        if (getIsTomorrowTask()) {
            status1 = 1
        }
        when (status1) {
            0 -> {
                dismissView(null)
                visibility = GONE
            }
            1 -> {
                showView()
                contentView.text = "+" + taskCenterBubble!!.score
                if (localDownUpAnimator == null || !localDownUpAnimator!!.isRunning) {
                    startUpDownAnim()
                }
            }
            2 -> {
                showView()
                // A new countdown starts when none is held or the held one is still live, which is
                // disposed and replaced; a held but already disposed subscription leaves the text
                // as it is.
                if (countDownAnim == null || !countDownAnim!!.isDisposed) {
                    if (countDownAnim != null) {
                        countDownAnim!!.dispose()
                    }
                    contentView.text = DateUtils.secondToTime(taskCenterBubble!!.count_down.toLong())
                    countDownAnim = Observable.interval(1, TimeUnit.SECONDS)
                            .compose(RxSchedulers.io_main())
                            .subscribe(Consumer {
                                // interval emits 0, 1, 2 and so on, one per second. With
                                // count_down 3 the ticks show 2, 1, 0, and the fourth tick gives
                                // -1, which switches the bubble to status 1 about four seconds
                                // after it first showed 3.
                                val temp = taskCenterBubble!!.count_down - it - 1
                                if (temp >= 0) {
                                    contentView.text = DateUtils.secondToTime(temp)
                                } else {
                                    if (countDownAnim != null) {
                                        countDownAnim!!.dispose()
                                    }
                                    countDownAnim = null
                                    taskCenterBubble!!.status = 1
                                    // The model status is updated before re-entering setViewState,
                                    // so the callback fired from that call sees status 1.
                                    setViewState(1)
                                }
                            })
                }
            }
        }
        // Only position-3 bubbles get the bottom badge: the tomorrow image while the countdown is
        // above 0, the today image otherwise.
        if (taskCenterBubble != null && taskCenterBubble!!.position == 3) {
            tomorrowView.visibility = VISIBLE
            setBottomImage(getIsTomorrowTask())
        } else {
            tomorrowView.visibility = GONE
        }
        if (callback != null) {
            callback!!.onBubbleStateChange(taskCenterBubble!!)
        }
    }

    fun setBottomImage(isShowTomorrow: Boolean) {
        if (isShowTomorrow) {
            tomorrowView.setImageResource(R.drawable.icon_task_center_bubble_tomorrow)
        } else {
            tomorrowView.setImageResource(R.drawable.icon_task_center_bubble_today)
        }
    }

    fun getIsTomorrowTask(): Boolean {
        // Reads the bound model each time, so the answer changes as soon as the model changes;
        // with no bubble bound it is false.
        return taskCenterBubble != null && taskCenterBubble!!.position == 3 && taskCenterBubble!!.count_down > 0
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun startUpDownAnim() {
        if (localDownUpAnimator != null) {
            localDownUpAnimator!!.cancel()
        }
        // Bobs between -5dp and +5dp. The period is 1500 ms plus a random 500 to 999 ms, so each
        // bubble gets its own speed between 2000 and 2499 ms per leg.
        val distance = UnitUtils.dip2px(BaseApplication.getAppContext(), 5f).toFloat()
        localDownUpAnimator = ObjectAnimator.ofFloat(this, "translationY",
                -distance,
                distance,
                -distance)
        val time = (500 + Random().nextInt(500)).toLong()
        localDownUpAnimator?.apply {
            duration = time + 1500
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
            start()
        }
    }

    /**
     * Fades to 0.4 alpha and shrinks to 0.2 scale over 200 ms. On end or cancel it hides the view
     * and animates the properties back to 1, so a later showView starts from full size. The
     * runnable runs only on a normal end, never on cancel.
     */
    fun dismissView(runnable: Runnable?) {
        if (animatorDismissSet != null) {
            // Listeners are removed before cancel so the old set's onAnimationCancel does not hide
            // the view again.
            animatorDismissSet!!.removeAllListeners()
            animatorDismissSet!!.cancel()
        }
        animatorDismissSet = AnimatorSet()
        val alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.4f)
        val scaleXAnim = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.2f)
        val scaleYAnim = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.2f)
        animatorDismissSet!!.playTogether(alphaAnim, scaleXAnim, scaleYAnim)
        animatorDismissSet!!.duration = 200
        animatorDismissSet!!.interpolator = LinearInterpolator()
        animatorDismissSet!!.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                visibility = GONE
                animate().alpha(1f).scaleX(1f).scaleY(1f).start()
                if (runnable != null) {
                    runnable.run()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                visibility = GONE
                animate().alpha(1f).scaleX(1f).scaleY(1f).start()
            }
        })
        animatorDismissSet!!.start()
    }

    fun showView() {
        // Only a hidden bubble pops in; calling this while visible leaves any running animation
        // alone.
        if (visibility == GONE) {
            if (animatorDismissSet != null) {
                // Dropping the dismiss listeners first stops its cancel handler from setting GONE
                // after the show has started.
                animatorDismissSet!!.removeAllListeners()
                animatorDismissSet!!.cancel()
            }
            if (animatorShowSet != null) {
                animatorShowSet!!.removeAllListeners()
                animatorShowSet!!.cancel()
            }
            animatorShowSet = AnimatorSet()
            // Over 800 ms the scale goes 1 to 1.2 to 0.8 to 1 while alpha dips to 0.7. The view
            // becomes visible when the set starts, not when this method is called.
            val alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.7f, 1f)
            val scaleXAnim = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.2f, 0.8f, 1f)
            val scaleYAnim = ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.2f, 0.8f, 1f)
            animatorShowSet!!.playTogether(alphaAnim, scaleXAnim, scaleYAnim)
            animatorShowSet!!.duration = 800
            animatorShowSet!!.interpolator = LinearInterpolator()
            animatorShowSet!!.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    visibility = VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animate().alpha(1f).scaleX(1f).scaleY(1f).start()
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    animate().alpha(1f).scaleX(1f).scaleY(1f).start()
                }
            })
            animatorShowSet!!.start()
        }
    }

    /**
     * 执行浮动动画
     * @param dismissRunnable 关闭动画的回调
     */
    fun startFloatCoinAnim(finish: View, dismissRunnable: Runnable?) {
        if (localDownUpAnimator != null) {
            localDownUpAnimator!!.cancel()
        }
        // Coins are created only after the bubble has finished shrinking; if that dismiss is
        // cancelled, no coins appear and dismissRunnable never runs.
        dismissView(Runnable {
            val coins: MutableList<View> = ArrayList()
            floatAnim = AnimatorSet()
            floatAnim!!.interpolator = LinearInterpolator()
            floatAnim!!.addListener(object : AnimatorListenerAdapter() {
                // Removes every coin from the parent once the last one lands, then hands control
                // back through dismissRunnable.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    val len = coins.size
                    for (i in 0 until len) {
                        (parent as ViewGroup).removeView(coins[i])
                    }
                    if (dismissRunnable != null) {
                        dismissRunnable!!.run()
                    }
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                }
            })
            val animList = ArrayList<Animator?>()
            createCollectCoinAnimViews(finish, animList, coins)
            floatAnim!!.playTogether(animList)
            floatAnim!!.start()
        })
    }

    /**
     * Fills coins with the added image views and animList with four animators per coin. Both lists
     * are shared with the caller so its end listener can remove the same views.
     */
    private fun createCollectCoinAnimViews(finish: View, animList: MutableList<Animator?>, coins: MutableList<View>) {
        val finishPos = IntArray(2)
        finish.getLocationInWindow(finishPos)
        // Shifts the target x so a coin 14f.dp2px() wide is centred on finish. If measuredWidth is 100
        // and 14f.dp2px() gives 42, the shift is 29.
        finishPos[0] += (finish.measuredWidth - 14f.dp2px()) / 2
        val contentPos = IntArray(2)
        getLocationInWindow(contentPos)
        // Six coins, each delayed 180 ms more than the one before. The last starts at 900 ms and
        // lands at 1900 ms, which is when floatAnim ends.
        for (i in 0..5) {
            val imageView = ImageView(context)
            imageView.setImageResource(R.drawable.ic_coin)
            val layoutParams = RelativeLayout.LayoutParams(UnitUtils.dip2px(context, 14f), UnitUtils.dip2px(context, 14f))
            // Each coin starts at this bubble's left edge and 13dp below its top, in the parent's
            // coordinates. That is why the parent must be a RelativeLayout.
            layoutParams.setMargins(left, top + 13f.dp2px(), 0, 0)
            imageView.layoutParams = layoutParams
            (parent as ViewGroup).addView(imageView)
            coins.add(imageView)
            imageView.alpha = 0f
            val alphaAnim = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f)
            // A zero-length alpha step with a delay makes each coin appear at the moment its
            // flight starts, instead of fading in.
            alphaAnim.duration = 0
            alphaAnim.startDelay = (i * 180).toLong()
            // -900 degrees about the Y axis is two and a half turns during the 1000 ms flight.
            val rotateAnim = ObjectAnimator.ofFloat(imageView, "rotationY", 0f, -900f)
            rotateAnim.duration = 1000
            rotateAnim.startDelay = (i * 180).toLong()
            // Both offsets are differences of window coordinates, so the flight works even when
            // the finish view is outside this parent.
            val translationX = ObjectAnimator.ofFloat(imageView, "translationX", 0f, (finishPos[0] - contentPos[0]) * 1f)
            translationX.duration = 1000
            translationX.startDelay = (i * 180).toLong()
            val translationY = ObjectAnimator.ofFloat(imageView, "translationY", 0f, (finishPos[1] - contentPos[1]) * 1f)
            translationY.duration = 1000
            translationY.startDelay = (i * 180).toLong()
            animList.add(alphaAnim)
            animList.add(translationX)
            animList.add(translationY)
            animList.add(rotateAnim)
        }
    }

    /**
     * Implemented by the screen that owns the bubbles. onBubbleViewClick receives only
     * collectable, non-tomorrow bubbles, and onBubbleStateChange fires at the end of every
     * setViewState call while a callback is set.
     */
    interface OnBubbleCallBack {
        fun onBubbleViewClick(bubbleView: BubbleView, taskCenterBubble: TaskCenterBubble)
        fun onBubbleStateChange(taskCenterBubble: TaskCenterBubble)
    }
}

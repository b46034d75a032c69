/*
 * Shows a reward-box button in the home title bar, hidden entirely when
 * AppConfigHelper.isNoTaskReward() is true. The button fetches its state from ApiService and
 * renders one of three modes: video reward, countdown, or claimable. A tap opens the matching
 * reward dialog, and each dialog callback fetches the state again. The fetch and countdown
 * subscriptions share mDisposables, and clearCountdown disposes them all together with the icon
 * animations. The host is expected to call onPause, onResume and destroy from its own lifecycle.
 */
package cn.callerio.news.view.home

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.extensions.showTimeStr
import cn.callerio.news.listener.CallBackParamListener
import cn.callerio.news.model.BaseResponseModel
import cn.callerio.news.model.HomeTitleV212Bean
import cn.callerio.news.network.RxSchedulers
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.service.db.provider.BusProvider
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.utils.NetworkUtils
import cn.callerio.news.utils.ToastUtils
import cn.callerio.news.view.dialog.reward.RewardBuilder

import com.airbnb.lottie.LottieAnimationView

import java.util.concurrent.TimeUnit

class HomeTitleRewardView : FrameLayout {

    private var mActivity:Activity
    /**
     * Set while a fetch is in flight so that repeated taps or resumes do not start a second
     * request; clearCountdown also resets it.
     */
    private var isRequest:Boolean = false
    private var mTitleBean: HomeTitleV212Bean? = null
    /**
     * 3 * 60 * 1000 = 180000 ms, the minimum time in the background before onResume refetches.
     */
    private val mRefreshTime = 3 * 60 * 1000L
    private var mExitTime: Long = 0
    /**
     * Holds both the fetch subscription and the countdown ticker, so disposing the list stops
     * whichever of them is active.
     */
    private var mDisposables:ArrayList<Disposable> = arrayListOf()
    /**
     * Set while the video reward flow is open, so the onResume that follows returning from it can
     * skip one refresh.
     */
    private var isClickAdVideo = false

    constructor(context: Context) : this(context,null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs,0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        // The view must be inflated with an Activity context; any other Context makes this cast
        // throw ClassCastException.
        mActivity = context as Activity
        initView()
        initListener()
    }

    private fun initView(){
        LayoutInflater.from(context).inflate(R.layout.view_home_title_reward, this)
        visibility = if (AppConfigHelper.isNoTaskReward()) View.GONE else View.VISIBLE
    }

    private fun initListener(){
        setOnClickListener { onTitleClick() }
    }

    /**
     * 处理宝箱点击事件
     */
    private fun onTitleClick() {

        // When no data has loaded yet, the fetch below opens the dialog only on success, because
        // the error path never runs the runnable.
        if (mTitleBean != null) {
            mTitleBean?.let {
                if (it.isAdVideo) {
                    onAdVideoClick(it)
                }else if (it.isCountTime) {
                    ToastUtils.showToast("奖励计时中，下个整点再来")
                } else {
                    requestRewardDialogData()
                }
            }
        } else {
            requestData(Runnable{ requestRewardDialogData() })
        }
    }

    /**
     * 视频奖励点击
     */
    private fun onAdVideoClick(titleBean: HomeTitleV212Bean) {
        isClickAdVideo = true

        // A null or empty reward_action falls back to the default video action.
        val action = if (TextUtils.isEmpty(titleBean.reward_action)) "right_corner_video" else titleBean.reward_action
        RewardBuilder.fetchRewardDialogFromWeb(mActivity, action,"", object : CallBackParamListener {
            override fun onCallBack(data: Any?) {
                // Success clears the flag and refetches; the second callback only clears the flag.
                isClickAdVideo = false
                requestData(null)
            }
        },Runnable {
            isClickAdVideo = false
        })

    }

    /**
     * 获取顶部宝箱数据
     */
    private fun requestData(runnable: Runnable?) {
        // Returns at once while an earlier fetch is pending; a call that is dropped this way also
        // drops its runnable.
        if (isRequest) return
        isRequest = true

        val disposable = ApiService.instance.getV212HomeTitleRightData()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {ret: BaseResponseModel<HomeTitleV212Bean> ->
                isRequest = false
                mTitleBean = ret.getItems()
                initData()
                runnable?.run()
            }, Consumer { throwable: Throwable? ->
                isRequest = false
                // On failure mTitleBean keeps its previous value, so initData redraws the last
                // known state, or the logged-out state if there is none.
                initData()
            })

        mDisposables.add(disposable)
    }

    /**
     * 加载窗类型
     */
    private fun requestRewardDialogData() {

        val action = mTitleBean?.reward_action ?:"right_corner_time"

        // Both a null bean or action (from the elvis above) and an empty string end up as
        // "right_corner_time".
        val displayType = if (TextUtils.isEmpty(action)) "right_corner_time" else action
        // Both dialog callbacks refetch, so the box reflects whatever the dialog changed.
        RewardBuilder.fetchRewardDialog(mActivity,displayType,"1", Runnable{
            requestData(null)
        },Runnable{
            requestData(null)
        })
    }

    private fun initData() {

        // Stops any old ticker and animations before drawing the new state, so two countdowns
        // never write to the same text.
        clearCountdown()

        // isAdVideo is checked before isCountTime, so a bean with both flags shows the video mode;
        // a null bean goes to logout().
        mTitleBean?.let {
            when {
                (it.isAdVideo) -> {
                    setViewState(true,true)
                }
                (it.isCountTime) -> {
                    setViewState(false,false)
                    initCountTime(it.last_sec)
                }
                else -> {
                    setViewState(true,false)
                }
            }
        }?: logout()
    }

    private fun setViewState(isReward:Boolean,isVideo:Boolean) {
        // Each call cancels the running rotation or Lottie loop before it may start a new one.
        clearCountdown()

        if (isVideo) {
            findViewById<AppCompatImageView>(R.id.iv_act).visibility = View.GONE
            findViewById<LottieAnimationView>(R.id.iv_video).visibility = View.VISIBLE
        }else {
            findViewById<AppCompatImageView>(R.id.iv_act).visibility = View.VISIBLE
            findViewById<LottieAnimationView>(R.id.iv_video).visibility = View.GONE
        }

        // With isReward false the label text is left unchanged, because the countdown ticker fills
        // it.
        if (isReward) {
            findViewById<TextView>(R.id.tv_count_time)?.text = "领取"
            findViewById<TextView>(R.id.tv_count_time).textSize = 12f
            if (!isVideo) {
                // Spins the icon around its Y axis from 0 to -360 degrees every 1500 ms until
                // clearCountdown cancels it.
                rotationY = ObjectAnimator.ofFloat(findViewById<AppCompatImageView>(R.id.iv_act), "rotationY", 0.0f, -360.0f)
                rotationY?.repeatMode = ValueAnimator.RESTART
                rotationY?.repeatCount = ValueAnimator.INFINITE
                rotationY?.duration = 1500
                rotationY?.start()
            }else {
                // Plays the Lottie clip three times (once plus two repeats), not indefinitely.
                findViewById<LottieAnimationView>(R.id.iv_video).repeatCount = 2
                findViewById<LottieAnimationView>(R.id.iv_video).playAnimation()
            }

        }
    }

    /**
     * 退出登录，重置状态
     */
    fun logout() {
        // Clearing the bean makes the next tap fetch fresh data before it opens any dialog.
        mTitleBean = null
        clearCountdown()
        mTitleBean?.type = 1//退出重置状态
        setViewState(true,false)
    }

    /**
     * 计算时间
     */
    private fun initCountTime(distanceTime: Long) {
        // A remaining time of zero or less starts no ticker, so the label keeps its current text.
        if (distanceTime <= 0) return

        // Example: distanceTime = 5 emits indices 0..5 starting at once, one per second, so the
        // label shows 5,4,3,2,1,0; onComplete then switches to the claimable state.
        val disposable = Observable.intervalRange(0L,distanceTime + 1 ,0, 1,TimeUnit.SECONDS)
            .compose(RxSchedulers.io_main())
            .doOnComplete(Action {
                // setViewState calls clearCountdown, which disposes this finished ticker along
                // with everything else in mDisposables.
                setViewState(true,false)
            })
            .subscribe(Consumer {index ->
                val time = distanceTime - index
                val timeStr = showTimeStr(time)
                findViewById<TextView>(R.id.tv_count_time).text = timeStr
                findViewById<TextView>(R.id.tv_count_time).textSize = 10f
            }, Consumer {

            })

        mDisposables.add(disposable)

    }

    /**
     * Kept as a field so that clearCountdown can cancel the infinite rotation started in
     * setViewState.
     */
    private var rotationY: ObjectAnimator? = null

    fun clearCountdown() {
        mDisposables.forEach {
            it.dispose()
        }
        mDisposables.clear()
        isRequest = false

        rotationY?.cancel()
        rotationY = null

        // Resets the icon's Y rotation to 0 so a cancelled spin does not leave it turned partway.
        findViewById<LottieAnimationView>(R.id.iv_video).cancelAnimation()
        findViewById<AppCompatImageView>(R.id.iv_act).animate().rotationY(0f).start()

    }

    fun onPause() {
        mExitTime = System.currentTimeMillis()
    }

    fun destroy() {
        isRequest = false
        clearCountdown()
        BusProvider.unregist(this)
    }

    fun onResume(isCheck:Boolean = true) {
        if (isCheck) {
            // When not logged in or offline, it shows the default claimable state without making a
            // network call.
            if (!MyApp.isLogin() || !NetworkUtils.isAvailable()) {
                logout()
                return
            }
            if (isClickAdVideo) {
                isClickAdVideo = false
                return
            }
            val currentTimeMillis = System.currentTimeMillis()
            // Refetches only after more than 180000 ms in the background; shorter pauses keep the
            // current state, including a running countdown.
            if (currentTimeMillis - mExitTime > mRefreshTime) {
                requestData(null)
            }
        }else {
            // isCheck = false forces a refetch and skips the login, network and elapsed-time
            // checks.
            requestData(null)
        }
    }
}

/*
 * Shows a full-screen splash ad built from a MobMaterialVariety. refreshSplashMaterialView fills
 * the inflated mob_material_splash layout, registers click and video callbacks with the material,
 * and then starts a six-second countdown. splashCloseListener is the only exit signal. It fires
 * when the countdown finishes, when cl_material_splash_action is tapped, or when the activity
 * resumes after a reported ad click. The clicked flag links the ad-click callback to the lifecycle
 * listener, and cancelCountDown lets the host stop the timer.
 */
package cn.callerio.news.mob.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.RequiresApi
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import cn.callerio.news.R
import cn.callerio.news.utils.ImageLoaderHelper
import app.download.confirm.ActivityLifecycleListener
import ad.material.AdRenderType
import ad.material.MaterialAdListener
import ad.material.MobMaterialVariety
import ad.material.MaterialVideoListener
import app.util.MobLog

class MaterialSplashView : FrameLayout {

    private val classTarget = MaterialSplashView::class.java.simpleName

    /**
     * Set by the host before refreshSplashMaterialView; while it is null, each close path only
     * writes its log line.
     */
    var splashCloseListener: (() -> Unit)? = null

    private var countDownTimer: CountDownTimer? = null

    /**
     * Only materialADClick sets this to true and nothing here resets it, so each later activity
     * resume invokes splashCloseListener again.
     */
    private var clicked: Boolean = false

    /**
     * Holds the listener created in refreshSplashMaterialView; each call to that method replaces
     * it.
     */
    private var activityLifecycle: ActivityLifecycleListener? = null

    /**
     * Each constructor inflates the same layout into this view, so the child ids looked up later
     * exist whichever constructor is used.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.mob_material_splash, this@MaterialSplashView)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.mob_material_splash, this@MaterialSplashView)
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.mob_material_splash, this@MaterialSplashView)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int, @StyleRes defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    ) {
        LayoutInflater.from(context).inflate(R.layout.mob_material_splash, this@MaterialSplashView)
    }

    @SuppressLint("SetTextI18n")
    private fun initialCountDownTimer() {
        // Runs for six seconds in total, with a tick every second.
        countDownTimer = object : CountDownTimer(6000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 5400 ms remaining shows as 5s and anything under
                // 1000 ms shows 0s.
                val counter = (millisUntilFinished / 1000).toInt()
                findViewById<TextView>(R.id.tv_material_splash_count_down)?.run {
                    text = "${counter}s"
                }
            }

            @SuppressLint("SetTextI18n")
            override fun onFinish() {
                // Reached only when the full six seconds pass without cancelCountDown being
                // called.
                cancelCountDown()
                splashCloseListener?.invoke()
                MobLog.debug(classTarget, "响应开屏物料广告关闭，倒计时结束")
            }
        }
        countDownTimer?.start()
    }

    fun cancelCountDown() {
        countDownTimer?.cancel()
    }

    private var paused = false

    /**
     * 开屏物料广告
     */
    fun refreshSplashMaterialView(activity: Activity, mobMaterialVariety: MobMaterialVariety, isVivo: Boolean) {

        // Resume is what closes the splash after an ad click, so the splash is dismissed when the
        // user comes back to this activity.
        activityLifecycle = object : ActivityLifecycleListener(activity) {
            override fun activityPaused() {
                super.activityPaused()
                paused = true
            }

            override fun activityResumed() {
                super.activityResumed()
                paused = false
                if (clicked) {
                    splashCloseListener?.invoke()
                    MobLog.debug(classTarget, "响应开屏物料广告关闭，生命周期改变")
                }
            }
        }

        val splashContainer = findViewById<ConstraintLayout>(R.id.cl_splash_material_container)
        splashContainer.visibility = View.VISIBLE

        // The same URL loads into both the background and the foreground picture; an empty URL
        // skips both loads and leaves the views with their current content.
        if (mobMaterialVariety.imageUrl.isNotEmpty()) {
            val backgroundImg = findViewById<ImageView>(R.id.iv_splash_material_background)
            ImageLoaderHelper.get().load(backgroundImg, mobMaterialVariety.imageUrl, R.drawable.transparent_bg, false, true)

            val contentImg = findViewById<ImageView>(R.id.iv_splash_material_picture)
            ImageLoaderHelper.get().load(contentImg, mobMaterialVariety.imageUrl, R.drawable.transparent_bg, false, true)
        }

        // The description string is passed to loadRoundCorner as the image source for the app icon
        // view, with a corner value of 8.
        if (mobMaterialVariety.description.isNotEmpty()) {
            val appIconImg = findViewById<ImageView>(R.id.iv_splash_material_app)
            ImageLoaderHelper.get().loadRoundCorner(appIconImg, mobMaterialVariety.description, 8, true)
        }

        // A value of -1 means no platform image, and any other value is used directly as a
        // drawable resource id. INVISIBLE rather than GONE keeps the view's space in the layout.
        if (mobMaterialVariety.ecpm != -1) {
            findViewById<ImageView>(R.id.iv_splash_material_platform)?.setImageResource(mobMaterialVariety.ecpm)
            findViewById<ImageView>(R.id.iv_splash_material_platform)?.visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_splash_material_platform)?.visibility = View.INVISIBLE
        }

        findViewById<TextView>(R.id.tv_splash_material_title).text = mobMaterialVariety.title
        findViewById<TextView>(R.id.tv_splash_material_description).text = mobMaterialVariety.appName
        findViewById<TextView>(R.id.tv_splash_material_action).text = mobMaterialVariety.deeplinkUrl

        // CSJ 和 YLH 的视频广告在开始播放前显示 loading
        if (mobMaterialVariety.adListener == AdRenderType.TYPE_VIDEO) {
            // Only these two platform names get the loading spinner, and other video materials
            // keep it INVISIBLE. videoPlayStart and videoError hide it again for the same two
            // names only.
            if ((mobMaterialVariety.platformName == "CSJ") || (mobMaterialVariety.platformName == "YLH")) {
                findViewById<ProgressBar>(R.id.pb_splash_material_loading)?.visibility = View.VISIBLE
            } else {
                findViewById<ProgressBar>(R.id.pb_splash_material_loading)?.visibility = View.INVISIBLE
            }
            findViewById<ImageView>(R.id.iv_splash_material_picture)?.visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.fl_splash_material_video)?.visibility = View.VISIBLE
        } else {
            findViewById<ProgressBar>(R.id.pb_splash_material_loading)?.visibility = View.GONE
            findViewById<ImageView>(R.id.iv_splash_material_picture)?.visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.fl_splash_material_video)?.visibility = View.GONE
        }

        // Tapping this view closes the splash directly, without waiting for the countdown.
        findViewById<ConstraintLayout>(R.id.cl_material_splash_action).setOnClickListener {
            splashCloseListener?.invoke()
            MobLog.debug(classTarget, "响应开屏物料广告关闭，跳过按钮触发")
        }

        // isVivo picks the single view passed as the click region: the action text view when true,
        // the result container otherwise.
        val regions = if (isVivo) {
            arrayListOf(
                findViewById<TextView>(R.id.tv_splash_material_action)
            )
        } else {
            arrayListOf(
                findViewById<ConstraintLayout>(R.id.cl_splash_material_result)
            )
        }

        // Passes the container, the video frame, the click regions and an empty list. The two
        // listeners feed click state and video visibility back into this view.
        mobMaterialVariety.registerViewForInteraction(
            findViewById(R.id.cl_splash_material_container),
            findViewById(R.id.fl_splash_material_video),
            regions,
            arrayListOf(),
            object : MaterialAdListener {
                override fun materialADShow() {
                    MobLog.debug(classTarget, "广告展示: ${mobMaterialVariety.hashCode()}")
                }

                // Only this callback sets clicked. materialADCreativeClick logs the same message
                // but leaves the flag alone, so it does not arm the close-on-resume path.
                override fun materialADClick() {
                    clicked = true
                    MobLog.debug(classTarget, "广告点击: ${mobMaterialVariety.hashCode()}")
                }

                override fun materialADCreativeClick() {
                    MobLog.debug(classTarget, "广告点击: ${mobMaterialVariety.hashCode()}")
                }

            },
            object : MaterialVideoListener {
                override fun videoPlayStart() {
                    MobLog.debug(classTarget, "视频广告广告开始播放: ${mobMaterialVariety.hashCode()}")
                    if ((mobMaterialVariety.platformName == "CSJ") || (mobMaterialVariety.platformName == "YLH")) {
                        findViewById<ProgressBar>(R.id.pb_splash_material_loading)?.visibility = View.INVISIBLE
                    }
                    // Once playback starts, the still picture is removed and the video frame takes
                    // its place.
                    findViewById<ImageView>(R.id.iv_splash_material_picture)?.visibility = View.GONE
                    findViewById<FrameLayout>(R.id.fl_splash_material_video)?.visibility = View.VISIBLE
                }

                override fun videoPlayCompleted() {
                    MobLog.debug(classTarget, "视频广告广告播放完成: ${mobMaterialVariety.hashCode()}")
                }

                @SuppressLint("SetTextI18n")
                override fun videoPlayCountDown(time: Int) {
                    MobLog.debug(classTarget, "视频广告广告播放倒计时: $time")
                }

                // On error only the spinner is hidden; the picture and the video frame keep their
                // current visibility.
                override fun videoError() {
                    MobLog.debug(classTarget, "视频广告广告异常: ${mobMaterialVariety.hashCode()}")
                    if ((mobMaterialVariety.platformName == "CSJ") || (mobMaterialVariety.platformName == "YLH")) {
                        findViewById<ProgressBar>(R.id.pb_splash_material_loading)?.visibility = View.INVISIBLE
                    }
                }
            }
        )

        // Started last, so the six seconds count from the end of view setup and callback
        // registration.
        initialCountDownTimer()
    }

}

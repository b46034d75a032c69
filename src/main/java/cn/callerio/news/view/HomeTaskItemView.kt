/*
 * Builds one home-screen task tile from a WeatherHomeNavInfo, filling in its title, label and icon
 * and passing clicks to HomeTaskItemClickListener. When count_down is set, an Rx interval on the
 * main thread updates the text every second. When it runs out, the text becomes "领奖励" and the icon
 * shake and guide animations start. The label is registered with HomeWeatherIndexAnimHelp.
 * onDetachedFromWindow disposes the timer, cancels both animators and unregisters the label, so a
 * detached tile stops touching its views.
 */
package cn.callerio.news.view

import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import io.reactivex.Observable

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import cn.callerio.news.R
import cn.callerio.news.extensions.isVisible
import cn.callerio.news.model.WeatherData
import cn.callerio.news.network.RxSchedulers
import cn.callerio.news.service.point.sensors.SensorsElementShowUtils
import cn.callerio.news.service.point.sensors.SensorsUtils
import cn.callerio.news.utils.AnimUtils
import cn.callerio.news.utils.ImageLoaderHelper
import cn.callerio.news.utils.old.DateUtils
import cn.callerio.news.view.home.HomeWeatherIndexAnimHelp

import com.component.common.utils.RunUtils

import java.util.concurrent.TimeUnit

/**
 * 首页今日任务
 */
@SuppressLint("ViewConstructor")
class HomeTaskItemView(activity: Activity, navInfo: WeatherData.WeatherHomeNavInfo) : FrameLayout(activity) {

    /**
     * Kept only so the shake animator can be cancelled on detach.
     */
    private var iconAnimation: Animator? = null

    /**
     * Disposed either by the tick that ends the countdown or by onDetachedFromWindow.
     */
    private var countDownSubscribe: Disposable? = null
    private var guideAnim: ObjectAnimator? = null
    /**
     * Read by HomeTaskItemClickAction and handed to the reward dialog.
     */
    internal var refreshRun: Runnable? = null

    init {
        LayoutInflater.from(activity).inflate(R.layout.item_home_task, this, true)
        findViewById<TextView>(R.id.tv_text).text = navInfo.title

        findViewById<TextView>(R.id.tv_text).isVisible((findViewById<TextView>(R.id.tv_text).text?.isNotEmpty() == true))
        findViewById<TextView>(R.id.tv_label).text = navInfo.topIcon
        findViewById<TextView>(R.id.tv_label).isVisible((findViewById<TextView>(R.id.tv_label).text?.isNotEmpty() == true))
        // labelIsShow only controls registration with HomeWeatherIndexAnimHelp. The label's
        // visibility was already fixed by the line above.
        var labelIsShow = (findViewById<TextView>(R.id.tv_label).text?.isNotEmpty() == true)
        // weather_wx_remit 的领取按钮：仅在未完成时显示标签
        if (navInfo.event == "weather_wx_remit"){
            navInfo.frame?.let {
                labelIsShow = labelIsShow && (it.is_complete == "0")
            }
        }
        if (labelIsShow) {
            // Registration is posted, so it runs after construction finishes.
            findViewById<TextView>(R.id.tv_label).post {
                HomeWeatherIndexAnimHelp.addView(findViewById(R.id.tv_label))
            }
        } else {
            HomeWeatherIndexAnimHelp.removeView(findViewById(R.id.tv_label))
        }
        ImageLoaderHelper.get()
                .load(findViewById<AppCompatImageView>(R.id.iv_icon), navInfo.logo, R.color.transparent, false)

        // The flag stays hidden until startGuideAnim shows it.
        findViewById<AppCompatImageView>(R.id.item_home_task_flag).visibility = View.GONE

        setOnClickListener(HomeTaskItemClickListener(this, navInfo, activity))
        val countDownTo = navInfo.count_down
        // A null count_down means no countdown and no animations. A value of 0 starts the
        // animations at once.
        if (countDownTo != null) {
            if (countDownTo != 0) {
                findViewById<TextView>(R.id.tv_text).text = getTimeDownTime(countDownTo.toLong())
                // 每秒刷新剩余时间，结束后显示领奖励并播放引导动画
                countDownSubscribe = Observable.interval(1L, TimeUnit.SECONDS)
                    .compose(RxSchedulers.io_main())
                    .subscribe(object :Consumer<Any>{
                        // interval emits Long values; this override casts the value and delegates
                        // to the Long overload.
                        override fun accept(aLong: Any) {
                            accept(aLong as Long)
                        }
                        fun accept(aLong: Long) {
                            // Example with count_down 5: the initial text shows 5 and ticks 0 to 4
                            // show 4 down to 0. Tick 5 goes negative and switches the text to
                            // "领奖励", so the reward appears after six seconds.
                            if ((navInfo.count_down - aLong - 1) >= 0) {
                                findViewById<TextView>(R.id.tv_text).text = getTimeDownTime(navInfo.count_down - aLong - 1)
                            } else {
                                findViewById<TextView>(R.id.tv_text).text = "领奖励"
                                iconAnimation = AnimUtils.shakeAnimation(findViewById<AppCompatImageView>(R.id.iv_icon), 10, 1500)
                                startGuideAnim()
                                // Disposing inside its own callback stops any further ticks.
                                if (countDownSubscribe?.isDisposed == false) {
                                    countDownSubscribe?.dispose()
                                }
                            }
                        }

                    })
            } else {
                iconAnimation = AnimUtils.shakeAnimation(findViewById<AppCompatImageView>(R.id.iv_icon), 10, 1500)
                startGuideAnim()
            }
        }
        val instance = SensorsElementShowUtils.instance()
        // The show event is tracked only when this event's cache entry is not yet set. The entry
        // is then marked, so later tiles with the same cache id report nothing.
        if (!instance.weatherArray.get(instance.getCacheId(navInfo.event))) {
            instance.weatherArray.put(instance.getCacheId(navInfo.event), true)
            SensorsUtils.trackElementShowEvent("weather_page", navInfo.event, navInfo.title)
        }
    }

    private fun getTimeDownTime(toLong: Long): String {
        return DateUtils.homeSecondToTime(toLong)
    }

    fun setRefreshRun(refreshRun: Runnable) {
        this.refreshRun = refreshRun
    }
    /**
     * Without this cleanup, the interval and the animators would keep running against a tile that
     * is no longer shown.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.countDownSubscribe?.dispose()
        this.iconAnimation?.cancel()
        HomeWeatherIndexAnimHelp.removeView(findViewById(R.id.tv_label))
        this.guideAnim?.cancel()
    }
    fun startGuideAnim() {
        // Cancelling first keeps a repeated call from stacking two animators on the flag.
        guideAnim?.cancel()
        findViewById<ImageView>(R.id.item_home_task_flag).visibility = View.VISIBLE
        guideAnim = AnimUtils.showGuideAnim(findViewById<AppCompatImageView>(R.id.item_home_task_flag), 6, true)
        // The flag is hidden again 3000 ms later on the main thread, whether or not the animation
        // has ended.
        RunUtils.runByMainThreadDelayed({
            guideAnim?.cancel()
            findViewById<AppCompatImageView>(R.id.item_home_task_flag).visibility = View.GONE
        }, 3000)
    }
}

/*
 * Shows a splash ad described by a SlotConfig, then reports whether it was displayed before
 * closing with no transition animation. onCreate reads the config and caller tag from the intent,
 * falls back to AppConfigHelper, and for a valid config starts the ad load and schedules a 5000 ms
 * fallback finish through SplashHandler. A successful load cancels that fallback and attaches the
 * ad view. A failed load schedules an immediate finish, and closing the ad also finishes the page.
 * finishActivity passes rewardResult to RewardUnlockManager or ZQSplashAdLoadListenerHelper,
 * depending on splashFrom.
 */
package cn.callerio.news.mob.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.RelativeLayout

import cn.callerio.news.R
import cn.callerio.news.base.MyActivity
import cn.callerio.news.mob.RewardUnlockManager
import cn.callerio.news.model.event.SampleEvent
import cn.callerio.news.ui.splash.ZQSplashAdLoadListenerHelper
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.utils.RxStickyBus

import com.youth.mob.media.view.MobSplash

import kotlin.jvm.JvmStatic

import app.util.MobLog

import ad.material.slot.SlotConfig
import ad.material.slot.SplashConfig

/**
 * 开屏广告 Activity
 */
class InsertedSplashActivity : MyActivity() {

    /**
     * Comes from the intent extra, or otherwise from AppConfigHelper; handleSplashConfigs loads an
     * ad only when it is non-null.
     */
    private var slotConfig: SlotConfig? = null
    private var classTarget: String = InsertedSplashActivity::class.java.simpleName
    private var mobSplash: MobSplash? = null

    /**
     * Becomes true only after the ad view is attached to the page; finishActivity reports this
     * value to the caller named by splashFrom.
     */
    private var rewardResult: Boolean = false
    private var limitClickArea: Boolean = false

    /**
     * Created only when the config is valid, so on the invalid path every splashHandler?. call is
     * skipped.
     */
    private var splashHandler: SplashHandler? = null
    /**
     * The values "Reward" and "ZhuanPan" each choose a reporting target in finishActivity; any
     * other value reports nothing.
     */
    private var splashFrom: String = "Reward"

    override fun getStatusBarColor(): Int {
        return R.color.transparent
    }

    private fun checkLimitSplashClickArea() {
        limitClickArea = AppConfigHelper.loadLimitSplashClickArea()
        MobLog.debug(classTarget, "是否限制点击区域: $limitClickArea")
    }

    private fun handleYouthSplash(
        slotConfig: SlotConfig
    ) {
        // If the container is missing, nothing loads, and the 5000 ms fallback still closes the
        // page.
        val flSplashArea = findViewById<FrameLayout?>(R.id.fl_inserted_splash_area) ?: return
        val mobSplash = MobSplash(this, slotConfig)
        // Clearing the handler first keeps the pending fallback from closing the page while the ad
        // is on screen.
        mobSplash.requestSuccessListener = setRequestSuccessListener@{
            if (isFinishing) return@setRequestSuccessListener
            MobLog.debug(classTarget, "开屏广告请求成功")
            // 移除 handler
            splashHandler?.removeCallbacksAndMessages(null)
            // 从原父布局中移除开屏
            if (mobSplash.parent is ViewGroup) {
                val parentView = mobSplash.parent as ViewGroup
                parentView.removeView(mobSplash)
            }
            // The view is added only if it has no parent, because addView fails for a view that is
            // still attached elsewhere; otherwise the load counts as failed and the page closes on
            // the next main-loop pass.
            if (mobSplash.parent == null) {
                rewardResult = true
                findViewById<View>(R.id.in_inserted_splash_loading).visibility = View.GONE
                flSplashArea.addView(mobSplash)
            } else {
                rewardResult = false
                delayedStartMainActivity(0L)
            }
        }
        mobSplash.requestErrorListener = { errCode, errMsg ->
            MobLog.debug(classTarget, "开屏广告请求失败: code=$errCode, message=$errMsg")
            rewardResult = false
            delayedStartMainActivity(0L)
        }
        mobSplash.viewShowListener = {
            MobLog.debug(classTarget, "开屏广告展示")
        }
        mobSplash.viewClickListener = {
            MobLog.debug(classTarget, "开屏广告点击")
        }
        // isFinishing is checked here and again in finishActivity, so the result is reported at
        // most once.
        mobSplash.viewCloseListener = {
            MobLog.debug(classTarget, "开屏广告关闭: $isFinishing")
            // 结束页面
            if (!isFinishing) {
                finishActivity()
            }
        }
        this.mobSplash = mobSplash

        // The 3500 ms timeout is shorter than the 5000 ms fallback set in onCreate.
        val builder = SplashConfig()
        builder.container = flSplashArea
        builder.skipVisible = true
        builder.timeoutMillis = 3500L
        builder.interactionEnabled = limitClickArea
        builder.heightPercent = resources.displayMetrics.widthPixels
        builder.widthPercent = resources.displayMetrics.heightPixels
        this.mobSplash?.load(builder)
    }

    private fun handleSplashConfigs() {
        // Must run before handleYouthSplash, because the builder reads limitClickArea.
        checkLimitSplashClickArea()
        // 加载开屏
        if (slotConfig != null) {
            handleYouthSplash(slotConfig!!)
        }
    }

    private fun finishActivity() {
        // The close listener and the handler can both reach this method; the guard stops a second
        // report.
        if (isFinishing) return
        if (splashFrom == "Reward") {
            RewardUnlockManager.handleSplashResult(rewardResult)
        } else if (splashFrom == "ZhuanPan") {
            ZQSplashAdLoadListenerHelper.setAdLoadState(rewardResult)
            if (rewardResult) {
                RxStickyBus.getInstance().post(SampleEvent(13))
            }
        }
        splashHandler?.removeCallbacksAndMessages(null)
        finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Only the latest delay survives: if onCreate schedules 5000 and a load error then calls with
     * 0, the 5000 message is dropped and a single immediate message 128 remains.
     */
    private fun delayedStartMainActivity(delayMillis: Long) {
        // 延迟结束页面
        splashHandler?.removeCallbacksAndMessages(null)
        splashHandler?.sendEmptyMessageDelayed(128, delayMillis)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mob_activity_inserted_splash)

        splashFrom = intent?.getStringExtra(SPLASH_FROM) ?: "Reward"

        // For "ZhuanPan", the loading view and the container background are removed before the ad
        // shows.
        if (splashFrom == "ZhuanPan") {
            findViewById<View>(R.id.in_inserted_splash_loading).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.cl_inserted_splash_container).background =
                null
        }

        // 初始化广告
        slotConfig = intent?.getSerializableExtra(SLOT_CONFIG) as SlotConfig?
        if (slotConfig == null) slotConfig = AppConfigHelper.loadSplashConfig()

        if (slotConfig?.isValid() == true) {
            splashHandler = SplashHandler(this)
            handleSplashConfigs()
            // This is the fallback: if no listener acts within 5000 ms, the page closes and
            // reports false.
            delayedStartMainActivity(5000L)
        } else {
            // An invalid config closes the page at once, with rewardResult still false.
            finishActivity()
        }
    }

    /**
     * Clearing messages here stops a delayed 128 from calling finishActivity on a destroyed page.
     */
    override fun onDestroy() {
        super.onDestroy()
        mobSplash?.destroy()
        mobSplash = null
        splashHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * The back key is ignored, so the page leaves only through finishActivity.
     */
    override fun onBackPressed() {
    }

    companion object {

        const val SLOT_CONFIG = "SlotConfig"
        const val SPLASH_FROM = "SplashFrom"

        /**
         * The transition animation is cleared on both launch and exit, so the splash appears over
         * the caller without animation.
         */
        @JvmStatic
        fun startInsertedSplashActivity(
            activity: Activity,
            slotConfig: SlotConfig?,
            from: String
        ) {
            val intent = Intent(activity, InsertedSplashActivity::class.java)
            intent.putExtra(SLOT_CONFIG, slotConfig)
            intent.putExtra(SPLASH_FROM, from)
            activity.startActivity(intent)
            activity.overridePendingTransition(0, 0)
        }
    }

    /**
     * 开屏 Handler
     */
    class SplashHandler(
        var insertedSplashActivity: InsertedSplashActivity
    ) : Handler(Looper.getMainLooper()) {
        /**
         * Runs on the main looper; message 128 is the only code handled, and any other code is
         * ignored.
         */
        override fun handleMessage(msg: Message) {
            if (msg.what == 128) {
                insertedSplashActivity.finishActivity()
            }
        }
    }
}

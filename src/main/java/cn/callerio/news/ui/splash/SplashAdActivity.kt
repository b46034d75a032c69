/*
 * Shows a splash ad at launch and then opens the home screen. onCreate reads the slot config and,
 * when it is valid, applies the full-screen and click-area settings and then requests either a
 * MobSplash ad or a material ad, depending on slot type. A SplashHandler on the main looper keeps
 * at most one pending delayed message. It is set to 5000 ms at creation and replaced by a 1000 ms
 * delay on a load error, while a successful load cancels it so the ad's close callback drives
 * navigation. Every route ends in startMainActivity, which either finishes this screen or hands
 * off to HomeActivity.
 */
package cn.callerio.news.ui.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import ad.material.MobMaterialVariety
import ad.material.slot.SlotConfig
import ad.material.slot.SplashConfig
import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.ui.homearticle.HomeActivity
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import com.component.common.utils.ActivityManager
import com.youth.mob.media.view.MobSplash
import app.util.MobLog

/**
 * 开屏页
 */
class SplashAdActivity : AbsFullscreenActivity() {

    /**
     * Set once at construction and reset in onCreate; the debug logs report milliseconds elapsed
     * since this time.
     */
    private var startTime = System.currentTimeMillis()
    private var classTarget = SplashAdActivity::class.java.simpleName

    private lateinit var splashHandler: SplashHandler
    private var mobSplash: MobSplash? = null
    private var mobMaterial: MobMaterialVariety? = null
    /**
     * Holds -1 only until onCreate sets it to the screen height in pixels;
     * checkShowSplashFullScreen may then shrink it.
     */
    private var splashHeight = -1 // 开屏广告固定高度
    private var bottomMargin = 0
    private var fullScreen = false
    private var slotConfig: SlotConfig? = null
    private var limitClickArea = false

    override fun getStatusBarColor() = R.color.transparent

    /**
     * Must run after onCreate has computed splashHeight and bottomMargin, and before either load
     * path reads fullScreen, limitClickArea or splashHeight. When not full screen, both ad areas
     * get the 100 dp bottom margin and splashHeight loses the same amount.
     */
    private fun checkShowSplashFullScreen() {
        fullScreen = AppConfigHelper.loadShowSplashFullScreen()
        if (!fullScreen) {
            (fl_splash_ad_area?.layoutParams as ConstraintLayout.LayoutParams?)?.bottomMargin = bottomMargin
            (sv_splash_material_area?.layoutParams as ConstraintLayout.LayoutParams?)?.bottomMargin = bottomMargin
            // Example: a 2400 px screen at density 3.0 gives a bottomMargin of 300 px, so
            // splashHeight becomes 2100.
            splashHeight -= bottomMargin
        } else {
            (fl_splash_ad_area?.layoutParams as ConstraintLayout.LayoutParams?)?.bottomMargin = 0
            (sv_splash_material_area?.layoutParams as ConstraintLayout.LayoutParams?)?.bottomMargin = 0
        }

        // 开屏广告是否限制点击区域
        limitClickArea = AppConfigHelper.loadLimitSplashClickArea()
        MobLog.debug(classTarget, "是否限制点击区域: $limitClickArea")
    }

    /**
     * Back presses are ignored, so the screen can only leave through the timer, an ad close or a
     * load error.
     */
    override fun onBackPressed() {
        // 返回键不做任何操作
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        MobLog.debug(classTarget, "Activity Create")
        startTime = System.currentTimeMillis()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_ad)

        slotConfig = AppConfigHelper.loadSplashConfig()
        splashHandler = SplashHandler(this)
        splashHeight = application.resources.displayMetrics.heightPixels
        // 100 dp converted to pixels with the current display density, truncated by toInt.
        bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, application.resources.displayMetrics).toInt()

        // With a null or invalid config no ad is requested, and only the 5000 ms fallback below
        // leads to the home screen.
        if(slotConfig != null && slotConfig!!.isValid()) {
            handleSplashConfigs()
        }

        // Fallback timer; a successful ad load cancels it, and a failed one replaces it with a
        // 1000 ms delay.
        delayedStartMainActivity(5000)
    }

    /**
     * 处理开屏配置, 按广告位类型请求开屏广告或物料开屏广告
     */
    private fun handleSplashConfigs() {
        checkShowSplashFullScreen()
        slotConfig?.apply {
            // Slot type 1 goes to the MobSplash path; any other value goes to the material path.
            if (slotType == 1) {
                handleYouthSplash(this)
            } else {
                handleYouthSplashMaterial(this)
            }
        }
    }

    private fun handleYouthSplash(config: SlotConfig) {
        // Without the container no request is made, and the 5000 ms fallback still fires.
        if (fl_splash_ad_area == null) {
            return
        }
        MobLog.debug(classTarget, "开始请求开屏广告: ${System.currentTimeMillis() - startTime}")
        val splashView = MobSplash(this@SplashAdActivity, config)
        // On success the fallback timer is cancelled, because the close listener now drives
        // navigation. The view is detached from any ViewGroup parent and added to the container;
        // if it still has a parent that is not a ViewGroup, it is not added and the home screen
        // opens after 1000 ms.
        splashView.requestSuccessListener = {
            splashHandler.removeCallbacksAndMessages(null)
            MobLog.debug(classTarget, "开屏广告请求成功")
            if (splashView.parent != null && splashView.parent is ViewGroup) {
                val viewGroup = splashView.parent as ViewGroup
                viewGroup.removeView(splashView)
            }
            if (splashView.parent == null) {
                fl_splash_ad_area.addView(splashView)
            } else {
                delayedStartMainActivity(1000)
            }
        }
        splashView.requestErrorListener = { errorCode, errorMessage ->
            MobLog.debug(classTarget, "开屏广告请求失败: code=" + errorCode + ", message=" +
                    errorMessage)
            delayedStartMainActivity(1000)
        }
        splashView.setViewShowListener {
            MobLog.debug(classTarget, "开屏广告展示")
        }
        splashView.setViewClickListener {
            MobLog.debug(classTarget, "开屏广告点击")
        }
        splashView.setViewCloseListener {
            MobLog.debug(classTarget, "开屏广告关闭: $isFinishing")
            if (!isFinishing) {
                startMainActivity()
            }
        }
        mobSplash = splashView
        val splashConfig = SplashConfig()
        splashConfig.container = fl_splash_ad_area
        splashConfig.skipVisible = fullScreen
        splashConfig.timeoutMillis = 3500
        splashConfig.interactionEnabled = limitClickArea
        splashConfig.heightPercent = resources.displayMetrics.widthPixels
        splashConfig.widthPercent = splashHeight
        mobSplash?.load(splashConfig)
    }

    private fun handleYouthSplashMaterial(config: SlotConfig) {
        MobLog.debug(classTarget, "开始请求物料开屏广告: ${System.currentTimeMillis() - startTime}")
        mobMaterial = MobMaterialVariety(this, config).apply {
            // On success this cancels the fallback, shows the material view, routes its close to
            // startMainActivity and fills it with the loaded material and the limitClickArea
            // setting.
            successCallback = {
                MobLog.debug(classTarget, "开屏物料广告请求成功")
                splashHandler.removeCallbacksAndMessages(null)
                sv_splash_material_area!!.visibility = View.VISIBLE
                sv_splash_material_area!!.splashCloseListener = {
                    if (!isFinishing) {
                        startMainActivity()
                    }
                }
                mobMaterial?.also {
                    sv_splash_material_area!!.refreshSplashMaterialView(this@SplashAdActivity, it, limitClickArea)
                }
            }

            errorCallback = { errorCode, errorMessage ->
                MobLog.debug(classTarget, "开屏物料广告请求失败: Code=$errorCode, Message=$errorMessage")
                delayedStartMainActivity(1000)
            }
        }
        // Loads with a freshly constructed SplashConfig whose fields keep their defaults.
        mobMaterial?.loadMaterial(SplashConfig())
    }

    /**
     * Clears MyApp.mIsStartSplashAd before any check, so the flag is reset even when the activity
     * is already finishing. If HomeActivity already exists this screen just finishes; otherwise
     * pending messages are cancelled so the timer cannot call in a second time.
     */
    fun startMainActivity() {
        MyApp.mIsStartSplashAd = false
        if (isFinishing) {
            return
        }
        // 首页已存在时直接关闭开屏页
        if (ActivityManager.isActivityExist(HomeActivity::class.java)) {
            finish()
            return
        }
        splashHandler.removeCallbacksAndMessages(null)
        // When the loaded MobSplash reports the platform name "BQT", the home intent, with
        // tabPosition 0 and FLAG_ACTIVITY_CLEAR_TOP, is handed to mobSplash.launchActivity. In
        // every other case, including the material path where mobSplash stays null,
        // HomeActivity.newInstance is called and this screen finishes.
        if ("BQT" == mobSplash?.platformName) {
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("tabPosition", 0)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            mobSplash?.launchActivity(this, intent)
        } else {
            HomeActivity.newInstance(this)
            finish()
        }
    }

    /**
     * Drops pending messages so the handler cannot call startMainActivity after destruction, then
     * releases the MobSplash view.
     */
    override fun onDestroy() {
        super.onDestroy()
        splashHandler.removeCallbacksAndMessages(null)
        mobSplash?.destroy()
        mobSplash = null
    }

    /**
     * Removing all messages first keeps at most one start request pending, so each call replaces
     * the previous delay instead of adding another.
     */
    fun delayedStartMainActivity(delayMillis: Long) {
        splashHandler.removeCallbacksAndMessages(null)
        splashHandler.sendEmptyMessageDelayed(128, delayMillis)
    }

    /**
     * Bound to the main looper, so startMainActivity always runs on the UI thread; only messages
     * whose what is 128 trigger it.
     */
    class SplashHandler(var splashAdActivity: SplashAdActivity) : Handler(Looper.getMainLooper()) {

        override fun handleMessage(message: Message) {
            if (message.what == 128) {
                splashAdActivity.startMainActivity()
            }
        }
    }

    companion object {
        /**
         * Opens the splash screen with both transition animations disabled.
         */
        @JvmStatic
        fun startSplashAdActivity(activity: Activity) {
            activity.startActivity(Intent(activity, SplashAdActivity::class.java))
            activity.overridePendingTransition(0, 0)
        }
    }
}

// The layout views this file reads (formerly kotlinx.android.synthetic).
private val SplashAdActivity.fl_splash_ad_area get() = findViewById<android.widget.FrameLayout>(R.id.fl_splash_ad_area)
/**
 * Like fl_splash_ad_area above, each read calls findViewById again, so the view is looked up on
 * every access rather than cached.
 */
private val SplashAdActivity.sv_splash_material_area get() = findViewById<cn.callerio.news.mob.widget.MaterialSplashView>(R.id.sv_splash_material_area)

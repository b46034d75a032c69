/*
 * Decides what opens after launch. A caller starts this activity with an isOpenAd flag, with no
 * transition animation. On creation, and again on each new intent, it registers itself with
 * ActivityManager and MaterialManager, then opens either the splash ad page or the home page.
 * onDestroy removes both registrations.
 */
package cn.callerio.news.ui.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import cn.callerio.news.ui.homearticle.HomeActivity

import com.component.common.utils.ActivityManager

import app.material.manager.MaterialManager

/**
 * 启动过渡页，根据 isOpenAd 打开开屏广告页或首页
 */
class SplashEmptyActivity : Activity() {

    companion object {
        @JvmStatic
        fun startSplashEmptyActivity(activity: Activity, isOpenAd: Boolean) {
            // The flag is read back in goNextActivity under the same "isOpenAd" key, so both
            // places must use the same string.
            val intent = Intent(activity, SplashEmptyActivity::class.java)
            intent.putExtra("isOpenAd", isOpenAd)
            activity.startActivity(intent)
            // Passing 0, 0 switches off the enter and exit animations, so this step does not show
            // as a visible screen change.
            activity.overridePendingTransition(0, 0)
        }
    }

    private fun goNextActivity(intent: Intent?) {
        // The existence check stops a second registration when goNextActivity runs again from
        // onNewIntent.
        if (!ActivityManager.isActivityExist(SplashEmptyActivity::class.java)) {
            ActivityManager.add(this)
        }
        MaterialManager.insertActivity(this)
        // A null intent or a missing extra gives false here, so it falls through to the home page.
        if (intent?.getBooleanExtra("isOpenAd", false) == true) {
            try {
                SplashAdActivity.startSplashAdActivity(this)
            } catch (e: Exception) {
                HomeActivity.newInstance(this)
            }
        } else {
            HomeActivity.newInstance(this)
        }
    }


    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        goNextActivity(intent)
    }

    /**
     * This undoes what goNextActivity registered, so ActivityManager and MaterialManager keep no
     * reference once the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        ActivityManager.remove(this)
        MaterialManager.clearActivity()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        goNextActivity(intent)
    }

}

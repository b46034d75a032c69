/*
 * Loads a splash ad and hosts it inside this view. load() hands the slot's list to SplashLoader;
 * on success the returned view is stored in mobView, its show/click/close callbacks are forwarded
 * to this container's notify methods, and it is moved into this container before
 * requestSuccessListener fires. Errors go straight to requestErrorListener.
 */
package com.youth.mob.media.view

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import ad.material.slot.SlotConfig
import ad.material.slot.SplashConfig
import ad.mob.core.material.loader.splash.SplashLoader
import com.youth.mob.media.MobResult

@SuppressLint("ViewConstructor")
class MobSplash (val activity: Activity, private val slotConfig: SlotConfig) : MobBaseView(activity, slotConfig.slotId){

    fun load(slotParams: SplashConfig) {
        // 创建并加载开屏广告
        SplashLoader(activity,slotConfig.slotInfoList, object : MobResult<IMobView> {
            // Replacing the listeners here means callers only need to listen on MobSplash, not on
            // the platform view.
            override fun requestSuccess(result: IMobView) {
                mobView = result
                mobView?.viewShowListener = {
                    this@MobSplash.notifyShow()
                }
                mobView?.viewClickListener = {
                    this@MobSplash.notifyClick()
                }
                mobView?.viewCloseListener = {
                    this@MobSplash.notifyClose()
                }
                // A view can have only one parent, so it is detached from any previous ViewGroup
                // first; otherwise addView would throw.
                if (mobView?.parent != null && mobView?.parent is ViewGroup) {
                    (mobView?.parent as ViewGroup).removeView(mobView)
                }
                if (mobView?.parent == null) {
                    addView(mobView)
                }
                // Fires only after the view is attached.
                requestSuccessListener?.invoke()
            }
            override fun requestError(code: Int, msg: String) {
                requestErrorListener?.invoke(code,msg)
            }
        }).load(slotParams)
    }

    /**
     * Opens the page that follows the splash from [activity]. A platform whose splash SDK starts
     * that page itself (BQT) is handed it here; the caller keeps the splash page open.
     */
    fun launchActivity(activity: Activity, intent: android.content.Intent) {
        activity.startActivity(intent)
    }
}

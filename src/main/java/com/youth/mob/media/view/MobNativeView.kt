/*
 * Loads a native ad through NativeAdLoader for the slot's sources and hosts the returned view. A
 * successful load stores the view in mobView, wires its show, click and close events to this
 * wrapper's notify methods and attaches it. Only then does requestSuccessListener fire.
 */
package com.youth.mob.media.view

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import ad.material.slot.SlotConfig
import ad.material.slot.SplashConfig
import ad.mob.sdk.core.loader.request.NativeAdLoader
import com.youth.mob.media.MobResult

/**
 * @desc : Native ad.
 */
@SuppressLint("ViewConstructor")
internal class MobNativeView(
    val activity: Activity,
    private val slotConfig: SlotConfig
) : MobBaseView(activity, slotConfig.slotId) {

    fun loadAd(slotParams: SplashConfig) {
        NativeAdLoader(activity, slotConfig.slotInfoList, object : MobResult<IMobView> {
            override fun requestSuccess(result: IMobView) {
                // Overwrites the earlier mobView without destroying or removing it.
                mobView = result

                // 设置页面监听回调
                mobView?.setViewShowListener { notifyShow() }
                mobView?.setViewClickListener { notifyClick() }
                mobView?.setViewCloseListener { notifyClose() }

                // 页面信息添加
                if (mobView?.parent != null && mobView?.parent is ViewGroup) {
                    (mobView?.parent as ViewGroup).removeView(mobView)
                }
                // The view is detached from any former parent first, since addView throws
                // IllegalStateException for a child that already has one.
                addView(mobView)
                requestSuccessListener?.invoke()
            }

            override fun requestError(code: Int, message: String) {
                // Errors reach requestErrorListener as given by the loader, and no view is added.
                requestErrorListener?.invoke(code, message)
            }
        }).load(slotParams)
    }
}

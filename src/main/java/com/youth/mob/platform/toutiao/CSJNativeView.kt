/*
 * Loads one template ad from the Bytedance open ad SDK into this view wrapper and reports the
 * outcome through the request's result callback. loadAd builds an AdSlot and requests ads, then
 * keeps the first one. It attaches interaction and dislike listeners to that ad and then calls
 * render. Success is reported only after rendering succeeds and the rendered view has been added
 * to this wrapper. A load error, an empty list or a render failure each report a failed AdResult
 * instead. The chosen ad is held in expressAd, which the callbacks and destroy share.
 */
package com.youth.mob.platform.toutiao

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.ad.AdResult
import app.ad.slot.core.AdSlotWrapper
import app.util.MobLog
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.youth.mob.media.view.IMobView
import com.youth.mob.media.view.MobViewWrapper

/**
 * 模板广告
 */
@SuppressLint("ViewConstructor")
internal class CSJNativeView(private val activity: Activity) : MobViewWrapper(activity) {

    override fun getPlatformName(): String = "CSJ"

    private val tag: String = CSJNativeView::class.java.simpleName

    /**
     * Set from the first loaded ad, read by the dislike callback and released by destroy; it stays
     * null until a non-empty ad list arrives.
     */
    private var expressAd: TTNativeExpressAd? = null

    /**
     * Requests a single template ad. An expressWidth of -1 or less means the full screen width in
     * dp. The height is passed as 0.
     */
    fun loadAd(requestParams: AdSlotWrapper<IMobView>) {
        // Width example: with fixedWidth -1 on a 1080-pixel-wide screen at density 3.0, the
        // accepted width is 1080 / 3.0 = 360 dp, while a fixedWidth of 300 is passed as 300f.
        val slotInfo = requestParams.slotInfo

        //创建广告请求参数
        val adSlot = AdSlot.Builder()
            .setCodeId(slotInfo.thirdSlotId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(640, 320)
            //设置模板广告期望尺寸
            .setExpressViewAcceptedSize(if (requestParams.slotParams.fixedWidth <= -1) activity.resources.displayMetrics.widthPixels / activity.resources.displayMetrics.density else requestParams.slotParams.fixedWidth.toFloat(), 0f)
            //设置期望个数
            .setAdCount(1)
            .build()
        //创建模板广告请求类
        TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(adSlot,object : TTAdNative.NativeExpressAdListener {
            // A load failure reports an AdResult with no view and code 60006; no ad has been
            // stored on this path, so nothing is destroyed.
            override fun onError(code: Int, message: String) {
                MobLog.error(tag,"穿山甲模板广告请求失败: code = $code, message = $message")
                requestParams.resultCallback.invoke(AdResult(null, 60006, "穿山甲模板广告请求失败: code = $code, message = $message"))
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                // Only the first ad is used, matching setAdCount(1); a null or empty list falls to
                // the else branch.
                if (ads != null && ads.isNotEmpty()) {
                    expressAd = ads.first()
                    // Listeners are attached before render() is called below, because the render
                    // outcome arrives through this listener.
                    expressAd?.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
                        override fun onAdClicked(view: View, type: Int) {
                            MobLog.error(tag,"穿山甲信息流模板广告点击事件监听!")
                            notifyViewClick()
                        }

                        override fun onAdShow(view: View, type: Int) {
                            MobLog.error(tag,"穿山甲信息流模板广告展示事件监听!")
                            notifyViewShow()
                        }

                        // A render failure reports the same code 60006 as a load error and then
                        // releases the ad through destroy().
                        override fun onRenderFail(view: View, message: String, code: Int) {
                            MobLog.error(tag,"穿山甲信息流模板广告渲染失败: $code : $message")
                            requestParams.resultCallback.invoke(AdResult(null, 60006,"穿山甲信息流模板广告渲染失败: Code=$code, Message=$message"))
                            destroy()
                        }

                        // The rendered view is added to this wrapper before the callback runs, so
                        // the receiver gets a wrapper that already holds the ad content.
                        override fun onRenderSuccess(view: View, width: Float, height: Float) {
                            //渲染成功
                            MobLog.error(tag,"穿山甲信息流模板广告渲染成功!")
                            this@CSJNativeView.addView(view)
                            //广播请求成功
                            requestParams.resultCallback.invoke(AdResult(this@CSJNativeView))
                        }

                        override fun onAdDismiss() {
                            //广告关闭事件监听
                            MobLog.error(tag,"穿山甲信息流模板广告隐藏事件监听!")
                            notifyViewClose()
                        }
                    })
                    expressAd?.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
                        override fun onShow() {}
                        override fun onCancel() {
                        }

                        // When enforce is true, the close notification goes out first; after that
                        // the ad's view is detached and the ad is destroyed, whatever the value of
                        // enforce.
                        override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                            val expressAdView = expressAd?.expressAdView
                            if (enforce) {
                               notifyViewClose()
                            }
                            // The view is removed only when its parent is a ViewGroup, because
                            // only a ViewGroup offers removeView.
                            if (expressAdView != null && expressAdView.parent != null && expressAdView.parent is ViewGroup) {
                                (expressAdView.parent as ViewGroup).removeView(expressAdView)
                            }
                            expressAd?.destroy()
                        }
                    })
                    //请求到广告后，调用render方法，启动渲染
                    expressAd?.render()
                }else {
                    // An empty or null list reports code 60005; destroy() uses safe calls, so it
                    // does nothing when no ad has been stored.
                    MobLog.error(tag,"穿山甲模板广告请求结果异常，返回的广告对象列表为Null")
                    requestParams.resultCallback.invoke(AdResult(null, 60005, "穿山甲模板广告请求结果异常，返回的广告对象列表为Null"))
                    destroy() }
            }
        })
    }

    /**
     * Releases the stored ad, if there is one; the field itself keeps its reference.
     */
    override fun destroy() {
        expressAd?.destroy()
    }
}

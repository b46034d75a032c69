/*
 * Loads one banner express ad through the openadsdk library, renders it and hosts the rendered
 * view inside this wrapper view. loadAd builds an AdSlot from the slot wrapper's info and params,
 * requests the ad, and on load attaches interaction and dislike listeners before calling render.
 * Results go back through requestParams.resultCallback: an error AdResult on request failure, an
 * empty list or a render failure, and an AdResult carrying this view only after rendering
 * succeeds. Click, show and dismiss events are forwarded through the wrapper's notify methods, and
 * the loaded ad kept in expressAd is what destroy releases.
 */
package com.youth.mob.platform.toutiao

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.youth.mob.media.view.IMobView
import com.youth.mob.media.view.MobViewWrapper
import app.config.AppConfig
import app.util.MobLog
import app.ad.AdResult
import app.ad.slot.core.AdSlotWrapper

/**
 * Suppresses the lint check for custom views without the standard view constructors, since this
 * one only takes an Activity.
 */
@SuppressLint("ViewConstructor")
class CSJBanner(
    private val activity: Activity
) : MobViewWrapper(activity) {

    private val tag: String = CSJBanner::class.java.simpleName

    override fun getPlatformName(): String = "CSJ"

    /**
     * Set only after a non-empty load; while it is null, destroy and the listeners' calls on it do
     * nothing.
     */
    private var expressAd: TTNativeExpressAd? = null

    fun loadAd(requestParams: AdSlotWrapper<IMobView>) {
        val slotInfo = requestParams.slotInfo
        val adNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(activity)

        // An expressWidth of -1 or less means use the full screen width in dp, e.g. 360 on a
        // 1080-pixel-wide display at density 3.
        val widthDp: Float =
            if (requestParams.slotParams.fixedWidth <= -1)
                activity.resources.displayMetrics.widthPixels / activity.resources.displayMetrics.density
            else
                requestParams.slotParams.fixedWidth.toFloat()
        // One ad is requested, sized to widthDp across with 0 passed as the express height.
        val slot: AdSlot.Builder = AdSlot.Builder()
            .setAdCount(1)
            .setCodeId(slotInfo.thirdSlotId)
            .setExpressViewAcceptedSize(widthDp, 0f)
            .setImageAcceptedSize(640, 320)

        // Download type 1 is chosen whenever AppConfig.positions has any entry, and 0 when it is
        // empty.
        if (AppConfig.positions.isNotEmpty()) {
            slot.setDownloadType(1)
        } else {
            slot.setDownloadType(0)
        }

        adNative.loadBannerExpressAd(slot.build(), object : TTAdNative.NativeExpressAdListener {

            override fun onError(code: Int, message: String?) {
                MobLog.error(tag, "穿山甲Banner广告请求失败: code = $code, message = ${message ?: "unknown"}")
                // The same 60006 code is also sent below when rendering fails.
                requestParams.resultCallback.invoke(AdResult(null, 60006, "穿山甲Banner广告请求失败: code = $code, message = ${message ?: "unknown"}"))
            }

            override fun onNativeExpressAdLoad(expressList: List<TTNativeExpressAd>?) {
                if (expressList.isNullOrEmpty()) {
                    MobLog.error(tag, "穿山甲Banner广告请求结果异常，返回的广告对象列表为Null")
                    requestParams.resultCallback.invoke(
                        AdResult(
                            null,
                            60005,
                            "穿山甲Banner广告请求结果异常，返回的广告对象列表为Null"
                        )
                    )
                    // At this point expressAd still holds any ad from an earlier load on this
                    // view, or null, so that is what gets destroyed.
                    destroy()
                    return
                }
                // Only the first ad is used; with setAdCount(1) the list normally holds just one.
                expressAd = expressList.first()
                expressAd?.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
                    override fun onAdClicked(view: View, type: Int) {
                        MobLog.error(tag, "穿山甲Banner广告点击事件回调！")
                        notifyViewClick()
                    }

                    override fun onAdDismiss() {
                        MobLog.error(tag, "穿山甲Banner广告隐藏事件回调！")
                        notifyViewClose()
                    }

                    override fun onAdShow(view: View, type: Int) {
                        MobLog.error(tag, "穿山甲Banner广告展示事件回调！")
                        notifyViewShow()
                    }

                    override fun onRenderFail(view: View, message: String, code: Int) {
                        MobLog.error(tag, "穿山甲Banner广告渲染失败: Code=$code, Message=$message")
                        requestParams.resultCallback.invoke(
                            AdResult(
                                null,
                                60006,
                                "穿山甲Banner广告渲染失败: Code=$code, Message=$message"
                            )
                        )
                        // No view is added on this path, so the caller receives only the error
                        // result.
                        destroy()
                    }

                    override fun onRenderSuccess(view: View, width: Float, height: Float) {
                        MobLog.error(tag, "穿山甲Banner广告模板渲染成功!")
                        // The view is attached before the success callback, so the caller gets
                        // this wrapper already containing the ad.
                        addView(view)
                        requestParams.resultCallback.invoke(
                            AdResult(
                                this@CSJBanner
                            )
                        )
                    }
                })
                expressAd?.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
                    override fun onShow() {}
                    override fun onCancel() {}
                    // Close is reported only when enforce is true, but in every case the ad view
                    // is detached and the ad destroyed, while expressAd keeps pointing at the
                    // destroyed ad.
                    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                        val expressAdView = expressAd?.expressAdView
                        if (enforce) {
                            notifyViewClose()
                        }
                        // The is-check also rules out a null parent, so the cast below cannot
                        // fail.
                        if (expressAdView != null && expressAdView.parent != null && expressAdView.parent is ViewGroup) {
                            (expressAdView.parent as ViewGroup).removeView(expressAdView)
                        }
                        expressAd?.destroy()
                    }
                })
                // Nothing reaches the caller on the load path until render leads to
                // onRenderSuccess or onRenderFail.
                expressAd?.render()
            }
        })
    }

    /**
     * expressAd is not cleared here, so a second call destroys the same ad object again.
     */
    override fun destroy() {
        expressAd?.destroy()
    }
}

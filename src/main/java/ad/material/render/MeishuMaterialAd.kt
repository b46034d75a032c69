/*
 * Wraps one native feed ad from the SDK's RecyclerMixAdLoader behind the AdView interface. loadAd
 * stores the slot info and starts the request. On onAdReady it keeps the first returned
 * RecyclerAdData and passes this object to the slot's resultCallback; error and empty results pass
 * an AdResult with a code and no ad. The AdView getters read the held adData and fall back to
 * empty strings or defaults before it is set or after destroy. registerViewForInteraction binds
 * click views, and video callbacks where they apply, to that adData, so it only has an effect
 * after a successful load.
 */
package ad.material.render

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.meishu.sdk.core.ad.recycler.RecyclerAdData
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener
import com.meishu.sdk.core.ad.recycler.RecyclerMixAdListener
import com.meishu.sdk.core.ad.recycler.RecyclerMixAdLoader
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener
import com.meishu.sdk.core.loader.AdPlatformError
import com.meishu.sdk.core.utils.ClickHandler
import com.youth.mob.R

import app.ad.slot.core.AdSlotWrapper
import app.ad.AdResult
import ad.material.slot.ThirdSlotInfo
import ad.material.AdView
import ad.material.ActionType
import ad.material.AdType
import ad.material.AdRenderType
import ad.material.MaterialAdListener
import ad.material.MaterialVideoListener
import ad.material.AdEventReporter
import app.download.confirm.PlatformNameMapper
import app.util.ThreadUtils
import app.util.ScreenUtils
import app.util.MobLog

class MeishuMaterialAd : AdView {
    private val tag: String = javaClass.simpleName
    /**
     * Set by registerViewForInteraction and cleared by release and destroy. onAdExposure reads it,
     * so an exposure before registration reaches no listener.
     */
    private var listener: MaterialAdListener? = null
    /**
     * This flag and clicked make the "show" and "click" reports fire at most once per instance;
     * this class only ever sets them to true.
     */
    private var exposed = false
    private var clicked = false
    /**
     * Null until onAdReady and null again after destroy; every getter copes with null through safe
     * calls.
     */
    private var adData: RecyclerAdData? = null
    override val platformName: String = "MS"
    /**
     * Filled by loadAd; when it is null, exposure and click callbacks skip reporting.
     */
    private var trackParams: ThirdSlotInfo? = null

    override val iconUrl: String
        get() = adData?.appName ?: ""
    /**
     * Only recyclerType 2 counts as a template; any other value, including a null adData, gives
     * TYPE_MATERIAL.
     */
    override val adType: AdType
        get() {
            return if (adData?.recyclerType == 2) {
                AdType.TYPE_TEMPLATE
            } else {
                AdType.TYPE_MATERIAL
            }
        }

    /**
     * Clears the listener first, then detaches the template view. Called on the main thread, the
     * detach runs at once; called from another thread, it is posted to the UI thread and may
     * finish after release returns.
     */
    override fun release() {
        listener = null
        // detaches the template view from its current parent
        val r = Runnable {
            adView?.apply {
                if (parent is ViewGroup) {
                    (parent as ViewGroup).removeView(this)
                }
            }
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            r.run()
        } else {
            ThreadUtils.runOnUiThread { r.run() }
        }
    }

    override fun resume() {}

    /**
     * A material ad, or a null adData, yields null here, so release has no view to detach in that
     * case.
     */
    val adView: View?
        get() = if (adData?.recyclerType == 2) {
            adData?.adView
        } else {
            null
        }

    override val description: String
        get() = adData?.iconUrl ?: ""

    override val imageUrl: String
        get() = adData?.title ?: ""

    /**
     * Builds a new list on each call from imgUrls; it is empty when adData or imgUrls is null.
     */
    override val trackingUrls: ArrayList<String>
        get() {
            val list: ArrayList<String> = ArrayList()
            adData?.imgUrls?.forEach {
                list.add(it)
            }
            return list
        }

    /**
     * Maps adPatternType: 11 → small picture, 12 → large picture, 2 → video, 13 → group pictures.
     * Any other value or null gives TYPE_NORMAL, so for example 13 maps to TYPE_GROUP_PICTURES.
     */
    override val adListener: AdRenderType
        get() {
            return when (adData?.adPatternType) {
                11 -> AdRenderType.TYPE_SMALL_PICTURE
                12 -> AdRenderType.TYPE_LARGE_PICTURE
                2 -> AdRenderType.TYPE_VIDEO
                13 -> AdRenderType.TYPE_GROUP_PICTURES
                else -> AdRenderType.TYPE_NORMAL
            }
        }
    /**
     * Only interactionType 1 means download; 0, null and every other value fall back to
     * ACTION_INFO.
     */
    override val actionType: ActionType
        get() = when (adData?.interactionType) {
             0 -> {
                ActionType.ACTION_INFO
            }
            1 -> {
                ActionType.ACTION_DOWNLOAD
            }
            else -> {
                ActionType.ACTION_INFO
            }
        }
    override val appName: String
        get() = adData?.content ?: ""
    override val title: String
        get() {
            // With imgUrls ["a","b"] this returns "a"; with a null or empty list it uses iconUrl,
            // or "" when that is also null.
            return if (adData?.imgUrls.isNullOrEmpty()) {
                adData?.iconUrl ?: ""
            } else {
                adData?.imgUrls?.firstOrNull() ?: ""
            }
        }
    override val deeplinkUrl: String?
        get() {
            // A null or empty actionText falls back to a fixed label chosen by interactionType:
            // the download label for 1, the details label otherwise.
            return if (adData?.actionText.isNullOrEmpty()) {
                if (adData?.interactionType == 1) {
                    "立即下载"
                } else {
                    "查看详情"
                }
            } else {
                adData?.actionText
            }
        }

    override val ecpm: Int
        get() {
            // Maps the platform string to a logo drawable resource id; null or an unlisted string
            // selects the adx logo.
            return when (adData?.platform) {
                "CSJ" -> R.drawable.youth_icon_csj_logo
                "GDT" -> R.drawable.youth_icon_ylh_logo
                "KS" -> R.drawable.youth_icon_ks_logo
                "BAIDU" -> R.drawable.youth_icon_bqt_logo
                "JD" -> R.drawable.youth_icon_jd_logo
                else -> R.drawable.youth_icon_adx_logo
            }
        }

    override fun registerViewForInteraction(
        viewContainer: ViewGroup,
        mediaView: FrameLayout?,
        clickViews: List<View>,
        creativeViews: List<View>,
        materialListener: MaterialAdListener,
        videoEventListener: MaterialVideoListener?
    ) {
        // Calling release first drops the previous listener and detaches a template view left from
        // an earlier bind before the new one is attached.
        release()
        this.listener = materialListener
        // Click and creative views go into one list, so a tap on either kind arrives at the same
        // onAdClicked.
        val views = ArrayList<View>()
        views.addAll(clickViews)
        views.addAll(creativeViews)
        // The Activity is handed to ClickHandler only when the container's context is an Activity;
        // an Application context does nothing here.
        if (viewContainer.context is Activity) {
            ClickHandler.setShowDialogActivity(viewContainer.context as Activity)
        } else if (viewContainer.context is Application) {
        }
        // With a null adData nothing is bound and no click or video callback can fire.
        adData?.bindAdToView(
            viewContainer.context,
            viewContainer,
            views,
            object : RecylcerAdInteractionListener {
                override fun onAdClicked() {
                    MobLog.error(tag, "美数自渲染广告点击")
                    // The report is sent only on the first click, but materialADClick below is
                    // called on every click.
                    if (!isClicked()) {
                        setClicked(true)
                        trackParams?.let { params ->
                            val eventParams = HashMap<String, String>()
                            // appid, pid and the mapped sdkName are added only when the SDK data
                            // object exists; otherwise the report goes out with an empty map.
                            if (adData?.data != null) {
                                adData?.data?.apply {
                                    eventParams.put("third_app_id", appid)
                                    eventParams.put("third_slot_id", pid)
                                    eventParams.put(
                                        "third_platform_name",
                                        PlatformNameMapper.mapPlatformName(sdkName)
                                    )
                                }
                            }
                            AdEventReporter.report("click", params, eventParams)
                        }
                    }
                    materialListener.materialADClick()
                }
            })
        // Video callbacks are bound only for adPatternType 2 with a non-null mediaView; in every
        // other case videoEventListener is never called.
        if (adData?.adPatternType == 2 && mediaView != null) {
            adData?.bindMediaView(mediaView, object : RecyclerAdMediaListener {
                override fun onVideoCompleted() {
                    MobLog.error(tag, "美数自渲染视频广告播放完成")
                    videoEventListener?.videoPlayCompleted()
                }

                override fun onVideoError() {
                    MobLog.error(tag, "美数自渲染视频广告错误")
                    videoEventListener?.videoError()
                }

                // Loaded and paused events are only logged and are not forwarded to
                // videoEventListener.
                override fun onVideoLoaded() {
                    MobLog.error(tag, "美数自渲染视频广告加载完成")
                }

                override fun onVideoPause() {
                    MobLog.error(tag, "美数自渲染视频广告播放暂停")
                }

                override fun onVideoStart() {
                    MobLog.error(tag, "美数自渲染视频广告开始播放")
                    videoEventListener?.videoPlayStart()
                }

            })
        }
    }

    override fun destroy() {
        // After the SDK object is destroyed, adData is nulled, so a second destroy does nothing to
        // it and the getters return their defaults.
        adData?.also {
            it.destroy()
            adData = null
        }
        listener = null
    }

    fun isClicked(): Boolean {
        return clicked
    }

    fun setClicked(clicked: Boolean) {
        this.clicked = clicked
    }

    fun isExposed(): Boolean {
        return exposed
    }

    fun setExposed(exposed: Boolean) {
        this.exposed = exposed
    }

    fun loadAd(requestParams: AdSlotWrapper<AdView>) {
        // Stored before the request so exposure and click callbacks can attach slot info to their
        // reports.
        this.trackParams = requestParams.slotInfo
        MobLog.error(
            tag,
            "美数信息流广告请求参数: " + ScreenUtils.getScreenWidthDp() + " " + requestParams.slotParams.fixedWidth
        )
        // The loader gets the activity, third-party slot id, load count and this callback object,
        // plus fixedWidth and 0f as size arguments; loadAd() then starts the request.
        RecyclerMixAdLoader(
            requestParams.activity,
            requestParams.slotInfo.thirdSlotId,
            requestParams.slotParams.loadCount,
            object : RecyclerMixAdListener {
                // Only logged; the result is delivered from onAdReady.
                override fun onAdLoaded(data: MutableList<RecyclerAdData>?) {
                    MobLog.error(tag, "美数自渲染广告加载成功回调: " + data.isNullOrEmpty())
                }

                override fun onAdClosed() {
                    MobLog.error(tag, "美数自渲染广告关闭")
                }

                override fun onAdError() {
                    MobLog.error(tag, "美数自渲染广告请求失败")
                    // A request failure reports code 60006 with no ad, then destroy() releases any
                    // held data.
                    requestParams.resultCallback.invoke(
                        AdResult(
                            null,
                            60006,
                            "美数自渲染广告请求失败"
                        )
                    )
                    destroy()
                }

                override fun onAdExposure() {
                    MobLog.error(tag, "美数自渲染广告曝光")
                    // As with clicks, the report is sent once while materialADShow is called on
                    // every exposure.
                    if (!isExposed()) {
                        setExposed(true)
                        MobLog.debug("onAdExposure", "third_response_platform_name" + adData?.data?.sdkName)
                        trackParams?.let { params ->
                            val eventParams = HashMap<String, String>()
                            if (adData?.data != null) {
                                adData?.data?.apply {
                                    eventParams.put("third_app_id", appid)
                                    eventParams.put("third_slot_id", pid)
                                    eventParams.put(
                                        "third_platform_name",
                                        PlatformNameMapper.mapPlatformName(sdkName)
                                    )
                                }
                            }
                            adData?.let { adData ->
                                eventParams["third_slot_ecpm"] = adData.platFormEcpm ?: ""
                            }
                            AdEventReporter.report("show", params, eventParams)
                        }
                    }
                    listener?.materialADShow()
                }

                override fun onAdPlatformError(adPlatformError: AdPlatformError?) {
                    // Only logged: no resultCallback is invoked here, so the caller's result comes
                    // from the other callbacks.
                    MobLog.error(
                        tag,
                        "美数自渲染广告第三方平台错误: ${adPlatformError?.code} : ${adPlatformError?.message} : ${adPlatformError?.platform} : ${requestParams.slotInfo.thirdSlotId} : ${adPlatformError?.sdkInfo?.pid}"
                    )
                }

                override fun onAdRenderFail(message: String?, code: Int) {
                    MobLog.error(tag, "美数自渲染广告渲染失败")
                    // Reports 60006 like onAdError but does not call destroy, so adData stays
                    // held.
                    requestParams.resultCallback.invoke(
                        AdResult(
                            null,
                            60006,
                            "美数自渲染广告渲染失败"
                        )
                    )
                }

                override fun onAdReady(data: MutableList<RecyclerAdData>?) {
                    // A null or empty list reports code 60005 and destroys this instance.
                    if (data.isNullOrEmpty()) {
                        MobLog.error(tag, "美数自渲染广告准备失败")
                        requestParams.resultCallback.invoke(
                            AdResult(
                                null,
                                60005,
                                "美数自渲染广告准备失败，返回广告列表为空"
                            )
                        )
                        destroy()
                        return
                    }
                    MobLog.error(tag, "美数自渲染广告准备成功")
                    // Only the first item is kept; with loadCount 3 and three returned ads,
                    // indexes 1 and 2 are dropped.
                    adData = data.first()
                    // Success passes this wrapper itself as the ad, now backed by adData.
                    requestParams.resultCallback.invoke(AdResult(this@MeishuMaterialAd))
                }
            },
            requestParams.slotParams.fixedWidth,
            0f
        ).loadAd()
    }
}

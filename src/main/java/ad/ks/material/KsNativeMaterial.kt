/*
 * Adapts one Kuaishou native ad to the AdView interface. loadAd saves the slot info, requests ads
 * through KsAdSDK, keeps the first ad returned and reports success or failure through the slot's
 * result callback. After a successful load the caller is expected to call
 * registerViewForInteraction. That call hands the host's views to the SDK and forwards show and
 * click events to the material listener and AdEventReporter. For video ads it also binds playback
 * callbacks and places the SDK's video view in the given frame. The getters read from the loaded
 * ad and fall back to empty strings or default enum values while no ad is held, and destroy and
 * release detach the video view and drop the video listener.
 */
package ad.ks.material

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ad.AdResult
import app.ad.slot.core.AdSlotWrapper
import app.util.MobLog
import ad.material.ActionType
import ad.material.AdEventReporter
import ad.material.AdRenderType
import ad.material.AdType
import ad.material.AdView
import ad.material.MaterialAdListener
import ad.material.MaterialVideoListener
import ad.material.slot.ThirdSlotInfo
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsAdVideoPlayConfig
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsNativeAd
import com.kwad.sdk.api.KsScene
import com.youth.mob.R

/**
 * 快手自渲染广告
 *   kuaishou 自渲染广告分为图片、组图、视频等格式
 *
 */
class KsNativeMaterial : AdView {

    private val tag: String = KsNativeMaterial::class.java.simpleName

    /**
     * Set only by a successful load, to the first ad returned, and cleared by destroy. Every
     * member reads it through safe calls, so before loading or after destroy they do nothing or
     * return their fallbacks.
     */
    private var nativeAd: KsNativeAd? = null
    /**
     * Video listener captured at registration. The playback callbacks read it when each event
     * fires, so once release or destroy clears it, later events are no longer forwarded.
     */
    private var materialCallback: MaterialVideoListener? = null
    /**
     * Slot info saved by loadAd. Show and click reports are sent only while it is non-null.
     */
    private var adInfo: ThirdSlotInfo? = null
    /**
     * SDK video view currently placed in the host frame, kept so that release and destroy can
     * detach it from its parent.
     */
    private var videoView: View? = null

    override val platformName: String
        get() = "KS"

    override val adType: AdType
        get() = AdType.TYPE_MATERIAL

    override fun registerViewForInteraction(
        viewContainer: ViewGroup,
        adVideoFrame: FrameLayout?,
        clickViews: List<View>,
        creativeViews: List<View>,
        materialListener: MaterialAdListener,
        videoListener: MaterialVideoListener?,
    ) {
        // The SDK receives click and creative views as one list, click views first. A view passed
        // in both lists appears twice.
        val views: MutableList<View> = ArrayList()
        views.addAll(clickViews)
        views.addAll(creativeViews)

        val kuaishouClickListener: KsNativeAd.AdInteractionListener =
            object : KsNativeAd.AdInteractionListener {
                override fun onDownloadTipsDialogShow() { // 下载合规弹窗展示
                    MobLog.error(tag, "快手自渲染广告展示下载合规弹窗")
                }

                override fun onDownloadTipsDialogDismiss() { // 下载合规弹窗关闭
                    MobLog.error(tag, "快手自渲染广告关闭下载合规弹窗")
                }

                override fun handleDownloadDialog(dialogClickListener: DialogInterface.OnClickListener?): Boolean {
                    return false
                }

                override fun onAdClicked(view: View?, ad: KsNativeAd?) { // 广告被点击
                    MobLog.error(tag, "快手自渲染广告点击")

                    materialListener.materialADClick()

                    adInfo?.let {
                        AdEventReporter.report("click", it, null)
                    }
                }

                override fun onAdShow(ad: KsNativeAd?) { // 广告展示
                    MobLog.error(tag, "快手自渲染广告展示")

                    materialListener.materialADShow()

                    adInfo?.let {
                        AdEventReporter.report("show", it, null)
                    }
                }
            }

        // The Activity overload is used only when the container's context is itself an Activity. A
        // ContextThemeWrapper around an Activity is not an Activity and takes the second branch.
        // Both calls are skipped while nativeAd is null.
        if (viewContainer.context is Activity) {
            nativeAd?.registerViewForInteraction(
                (viewContainer.context as Activity),
                viewContainer,
                views,
                kuaishouClickListener
            )
        } else {
            nativeAd?.registerViewForInteraction(viewContainer, views, kuaishouClickListener)
        }

        // 视频广告：绑定播放回调并展示视频View
        if (nativeAd?.materialType == 1) {
            // Stored before binding, so any playback event after binding reaches this
            // registration's listener.
            materialCallback = videoListener
            bindVideoPlayListener()

            // Without a frame the playback callbacks are still bound, but no video view is created
            // or shown.
            if (adVideoFrame != null) {
                // Video starts muted and, per the builder option, may start automatically on
                // mobile data.
                val kuaishouVideoOption = KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(false)
                    .dataFlowAutoStart(true)
                    .build()

                // A returned view that already has a parent is left where it is, because adding it
                // would throw. Otherwise the frame is emptied first, so it holds only this video.
                videoView = nativeAd?.getVideoView(viewContainer.context, kuaishouVideoOption)

                // 将 videoView 添加到 adVideoFrame 中
                if (videoView != null && videoView?.parent == null) {
                    adVideoFrame.removeAllViews()
                    adVideoFrame.addView(videoView)
                }
            }
        }

    }

    override val appName: String
        get() = nativeAd?.getAdDescription() ?: ""

    override val deeplinkUrl: String
        get() {
        if (nativeAd?.getActionDescription()?.isNotEmpty() == true) {
            return nativeAd?.getActionDescription() ?: "查看详情"

        } else {
            return if (nativeAd?.interactionType == 1) {
                "立即下载"

            } else {
                "查看详情"
            }
        }
    }

    override val ecpm: Int
        get() = R.drawable.youth_icon_ks_logo

    override val actionType: ActionType
        get() {
        // interactionType 1 maps to download and 2 to info. Any other value, or no loaded ad,
        // gives ACTION_UNKNOWN.
        return when (nativeAd?.interactionType) {
            1 -> {
                ActionType.ACTION_DOWNLOAD
            }

            2 -> {
                ActionType.ACTION_INFO
            }

            else -> {
                ActionType.ACTION_UNKNOWN
            }
        }
    }

    override val imageUrl: String
        get() {
        return if (nativeAd?.interactionType == 1) {
            nativeAd?.appName ?: ""
        } else nativeAd?.getProductName() ?: ""
    }

    override val title: String
        get() {
        return if (nativeAd?.imageList?.isNotEmpty() == true) {
            nativeAd?.imageList?.firstOrNull()?.imageUrl ?: ""

        } else {
            nativeAd?.getAppIconUrl() ?: ""
        }
    }

    override val description: String
        get() = nativeAd?.getAppIconUrl() ?: ""

    override val iconUrl: String?
        get() = nativeAd?.appName

    override val trackingUrls: ArrayList<String>
        get() {
        val imageUrls = ArrayList<String>()
        nativeAd?.imageList?.forEach {
            imageUrls.add(it.imageUrl)
        }
        return imageUrls
    }

    override val adListener: AdRenderType
        get() {
        // materialType 1, 2 and 3 map to video, small picture and group pictures. Any other value,
        // or no loaded ad, gives TYPE_NORMAL. Value 1 is also the check that triggers video setup
        // during registration.
        return when (nativeAd?.materialType) {
            1 -> {
                AdRenderType.TYPE_VIDEO
            }

            2 -> {
                AdRenderType.TYPE_SMALL_PICTURE
            }

            3 -> {
                AdRenderType.TYPE_GROUP_PICTURES
            }

            else -> {
                AdRenderType.TYPE_NORMAL
            }
        }
    }

    /**
     * Drops the ad, detaches the video view from whatever parent holds it and clears the video
     * listener. After this every getter returns its fallback.
     */
    override fun destroy() {
        if (nativeAd != null) {
            nativeAd = null
        }

        if (videoView != null) {
            if (videoView?.parent != null) {
                (videoView?.parent as? ViewGroup)?.removeView(videoView)
            }
            videoView = null
        }

        materialCallback = null
    }

    override fun resume() {}

    /**
     * Unlike destroy, keeps nativeAd, so the getters still return the ad's data after release.
     */
    override fun release() {
        materialCallback = null

        if (videoView != null) {
            if (videoView?.parent != null) {
                (videoView?.parent as? ViewGroup)?.removeView(videoView)
            }
            videoView = null
        }
    }

    fun loadAd(requestParams: AdSlotWrapper<AdView>) {

        // Saved before the request, so show and click reports from a later registration carry this
        // slot.
        this@KsNativeMaterial.adInfo = requestParams.slotInfo

        // 设置快手广告位
        val scene = KsScene.Builder(requestParams.slotInfo.thirdSlotId.toLong())
            .adNum(requestParams.slotInfo.thirdRequestCount)
            .build()
        // 拉取广告
        KsAdSDK.getLoadManager().loadNativeAd(scene, object : KsLoadManager.NativeAdListener {

            override fun onNativeAdLoad(ads: MutableList<KsNativeAd>?) {
                // Only the first ad is kept, even when the scene asked for more through adNum. A
                // null or empty list is reported as failure code 60005.
                if (ads != null && ads.isNotEmpty()) {
                    nativeAd = ads.firstOrNull()

                    // Success hands this instance back, so the caller can read the getters and
                    // register views.
                    requestParams.resultCallback.invoke(AdResult(this@KsNativeMaterial))

                } else {
                    MobLog.error(tag, "快手自渲染广告请求异常")

                    requestParams.resultCallback.invoke(
                        AdResult(
                            null,
                            60005,
                            "快手自渲染广告请求异常"
                        )
                    )
                }
            }

            override fun onError(code: Int, msg: String?) {
                // SDK errors are reported as code 60006, with the SDK code and message in the
                // text. A null message is written as unknown.
                MobLog.error(tag, "快手自渲染广告请求失败: Code=$code Message=${msg ?: "unknown"}")

                requestParams.resultCallback.invoke(
                    AdResult(
                        null,
                        60006,
                        "快手自渲染广告请求失败: code: $code message: ${msg ?: "unknown"}"
                    )
                )
            }

        })
    }

    /**
     * 绑定信息流视频广告的播放回调
     */
    fun bindVideoPlayListener() {
        // Replaces any play listener set earlier on the ad, and does nothing while nativeAd is
        // null. Only start, error and completion are forwarded, each through the listener stored
        // at registration time.
        nativeAd?.setVideoPlayListener(object : KsNativeAd.VideoPlayListener {

            override fun onVideoPlayStart() {
                MobLog.error(tag, "快手自渲染视频广告开始播放")

                materialCallback?.videoPlayStart()
            }

            /**
             * 视频广告播放出错
             */
            override fun onVideoPlayError(errorCode: Int, extraCode: Int) {
                MobLog.error(tag, "快手自渲染视频广告加载失败: ErrorCode=$errorCode, ExtraCode=$extraCode")

                materialCallback?.videoError()
            }

            /**
             * 视频广告播放完成
             */
            override fun onVideoPlayComplete() {
                MobLog.error(tag, "快手自渲染视频广告播放完成")

                materialCallback?.videoPlayCompleted()
            }

        })
    }

}

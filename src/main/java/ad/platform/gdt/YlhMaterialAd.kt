/*
 * Wraps one native ad from the com.qq.e SDK as a self-rendered material AdView. loadAd creates the
 * NativeAdContainer and MediaView, requests ads, keeps the first one returned and passes this
 * object to the slot's result callback. registerViewForInteraction must come after a successful
 * load: it splices the caller's ad view into the container, binds clicks and exposure, and for
 * video ads attaches and preloads the MediaView. Exposure and clicks reach the material listener
 * every time but go to AdEventReporter only once per instance. The video listener is held until
 * release, and destroy tears down the SDK data and both views.
 */
package ad.platform.gdt

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import ad.AdConfig
import app.download.confirm.DownloadConfirmHelper
import app.util.MobLog

import com.qq.e.ads.cfg.BrowserType
import com.qq.e.ads.cfg.DownAPPConfirmPolicy
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.MediaView
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.VideoPreloadListener
import com.qq.e.ads.nativ.widget.NativeAdContainer
import com.qq.e.comm.util.AdError
import com.youth.mob.R

import app.ad.AdResult
import ad.material.ActionType
import ad.material.AdEventReporter
import ad.material.AdRenderType
import ad.material.AdType
import ad.material.AdView
import ad.material.MaterialAdListener
import ad.material.MaterialVideoListener
import ad.material.slot.ThirdSlotInfo
import app.ad.slot.core.AdSlotWrapper

class YlhMaterialAd: AdView {
    private val tag = YlhMaterialAd::class.java.simpleName
    override val platformName: String = "YLH"
    /**
     * Null until onADLoaded delivers a non-empty list, and null again after destroy, so every
     * getter below falls back on a null here.
     */
    private var adData: NativeUnifiedADData? = null
    /**
     * Slot info from the last loadAd, used as the payload for the show and click reports; with no
     * load, nothing is reported.
     */
    private var request: ThirdSlotInfo? = null
    override val adType: AdType = AdType.TYPE_MATERIAL
    /**
     * Created in loadAd and reused across registrations; while it is registered, its first child
     * is the caller's ad view.
     */
    private var container: NativeAdContainer? = null
    /**
     * Wrap-content params given to the caller's ad view once it is placed inside the container;
     * its own params move to the container instead.
     */
    private val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    private var mediaView: MediaView? = null
    /**
     * Replaced on every registration and cleared by release, so video events after release are not
     * forwarded.
     */
    private var callback: MaterialVideoListener? = null
    /**
     * Never reset, so each instance reports at most one show, however many exposures the SDK
     * signals.
     */
    var exposed = false
    var clicked = false

    override fun registerViewForInteraction(
        viewContainer: ViewGroup,
        videoContainer: FrameLayout?,
        clickViews: List<View>,
        creativeViews: List<View>,
        materialListener: MaterialAdListener,
        videoListener: MaterialVideoListener?
    ) {
        // May be null, in which case video start, completion and errors are only logged.
        callback = videoListener

        // When the ad moves to another row, the row it leaves gets its own ad view (the container's
        // first child) back where the container stood, with the container's layout params, and
        // loses only the container. A rebind of a view already spliced into the container keeps it
        // where it is.
        val spliced = container != null && viewContainer.parent === container
        // On the first registration the container has no parent yet, so left is null and nothing
        // is restored.
        val left = container?.parent as? ViewGroup
        if (!spliced && left != null) container?.let { c ->
            val own = c.getChildAt(0)
            val at = left.indexOfChild(c)
            left.removeView(c)
            c.removeView(own)
            // Example: a row [A, container, B] becomes [A, own, B], with own taking the
            // container's params and index 1.
            left.addView(own, at, c.layoutParams)
        }
        // Click views come first, then creative views; duplicates are passed on as they are.
        val clickableViewList = mutableListOf<View>()
        clickableViewList.addAll(clickViews)
        clickableViewList.addAll(creativeViews)
        // Put the ad container in the place of the ad view inside its parent
        var index: Int
        // Example: a parent [A, viewContainer, B] becomes [A, container, B], with the container
        // holding viewContainer and taking its old params and index 1.
        if (!spliced && viewContainer.parent != null && viewContainer.parent is ViewGroup) {
            (viewContainer.parent as ViewGroup?)?.let { adParent ->
                index = adParent.indexOfChild(viewContainer)
                viewContainer.layoutParams.also {
                    adParent.removeView(viewContainer)
                    container?.addView(viewContainer, layoutParams)
                    adParent.addView(container, index, it)
                }
            }
        }

        // The container is the view handed to the SDK for this ad, and both click lists are bound
        // to it.
        adData?.bindAdToView(viewContainer.context, container, FrameLayout.LayoutParams(0,0), clickableViewList)

        // The materialListener from this call is captured here, so each registration binds its own
        // listener.
        adData?.setNativeAdEventListener(object : NativeADEventListener {
            override fun onADExposed() {
                MobLog.error(tag, "优量汇自渲染广告展示")
                materialListener.materialADShow()

                if (!exposed) {
                    exposed = true

                    request?.let {
                        AdEventReporter.report("show", it, null)
                    }
                }
            }

            override fun onADStatusChanged() {
                MobLog.error(tag, "优量汇自渲染广告APK数据更新状态回调")
            }

            override fun onADClicked() {
                MobLog.error(tag, "优量汇自渲染广告点击")
                materialListener.materialADClick()

                // The first click is reported once; later clicks still reach materialListener.
                if (!clicked) {
                    clicked = true

                    request?.let {
                        AdEventReporter.report("click", it, null)
                    }
                }
            }

            override fun onADError(error: AdError?) {
                MobLog.error(tag, "优量汇自渲染广告异常: code=${error?.errorCode ?: -1}, message=${error?.errorMsg ?: "unknown"}")
            }
        })

        // This clears every child of the media view's current parent, not just the media view, so
        // the old video container is emptied before the media view moves.
        if (mediaView?.parent != null && mediaView?.parent is ViewGroup) {
            (mediaView?.parent as ViewGroup?)?.removeAllViews()
        }

        // Pattern type 2 is the video type here, matching the adListener mapping and preloadVideo;
        // without a video container, no media view is attached and nothing is preloaded.
        if (adData?.adPatternType == 2) {
            videoContainer?.let {
                it.removeAllViews()
                it.addView(mediaView)
                preloadVideo()
            }
        }
    }

    override val trackingUrls: ArrayList<String>?
        get() {
        return adData?.imgList?.let { ArrayList(it) }
    }
    override val ecpm: Int
        get() = R.drawable.youth_icon_ylh_logo

    override val title: String
        get() {
        val source = when {
            !adData?.imgUrl.isNullOrEmpty() -> adData?.imgUrl
            !adData?.imgList.isNullOrEmpty() -> adData?.imgList?.first()
            else -> adData?.iconUrl
        }
        return source ?: ""
    }

    override val deeplinkUrl: String?
        get() {
        return buttonText
    }

    override val actionType: ActionType
        get() {
        return if (adData?.isAppAd == true) ActionType.ACTION_DOWNLOAD else ActionType.ACTION_UNKNOWN
    }

    override val adListener: AdRenderType
        get() {
        // Only pattern types 1 to 4 have a specific render type; a null ad or any other value
        // gives TYPE_NORMAL.
        return when (adData?.adPatternType) {
            1 -> AdRenderType.TYPE_SMALL_PICTURE
            2 -> AdRenderType.TYPE_VIDEO
            3 -> AdRenderType.TYPE_GROUP_PICTURES
            4 -> AdRenderType.TYPE_LARGE_PICTURE
            else -> AdRenderType.TYPE_NORMAL
        }
    }

    /**
     * Must run before registerViewForInteraction, since it creates the container and media view
     * that registration splices and binds.
     */
    fun loadAd(requestParams: AdSlotWrapper<AdView>) {
        request = requestParams.slotInfo
        val adContainer = NativeAdContainer(requestParams.activity)
        adContainer.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        container = adContainer
        mediaView = MediaView(requestParams.activity)

        val ad = NativeUnifiedAD(requestParams.activity, requestParams.slotInfo.thirdSlotId, object : NativeADUnifiedListener {
            override fun onADLoaded(list: List<NativeUnifiedADData>?) {
                // Only the first ad is kept, even when thirdRequestCount asked for more.
                if (list != null && list.isNotEmpty()) {
                    adData = list.first()
                    // The caller gets the result before the download confirm listener is set,
                    // within the same callback.
                    requestParams.resultCallback.invoke(AdResult(this@YlhMaterialAd))
                    // Without configured confirm policies the app's own confirm listener handles downloads
                    if (AdConfig.getDownloadConfirmPolicies().isEmpty()) {
                        adData?.setDownloadConfirmListener(DownloadConfirmHelper.listener)
                    }
                    return
                }
                MobLog.error(tag, "优量汇自渲染广告请求异常")
                // A loaded callback with a null or empty list counts as a failure with code 60005.
                requestParams.resultCallback.invoke(AdResult(null, 60005, "优量汇自渲染广告请求异常"))
            }

            override fun onNoAD(error: AdError?) {
                MobLog.error(tag, "优量汇自渲染广告请求失败")
                // SDK failures give code 60006, and the SDK's own code and message, or -1 and
                // unknown when the error is null, are appended to the message.
                requestParams.resultCallback.invoke(
                    AdResult(null, 60006, "优量汇自渲染广告请求失败: code: ${error?.errorCode ?: -1} message: ${error?.errorMsg ?: "unknown"}")
                )
            }
        })
        ad.setBrowserType(BrowserType.Default)
        // This pairs with the listener set in onADLoaded: with no configured policies the SDK does
        // not confirm, and DownloadConfirmHelper.listener is set instead; otherwise the SDK
        // default applies.
        if (AdConfig.getDownloadConfirmPolicies().isEmpty()) {
            ad.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm)
        } else {
            ad.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default)
        }
        // At least one ad is requested: a count of 0 or less becomes 1, while 3 stays 3.
        ad.loadData(1.coerceAtLeast(requestParams.slotInfo.thirdRequestCount))
    }

    fun preloadVideo() {

        // Caching only runs for video ads, but the media view below is bound whenever it exists,
        // whatever the pattern type.
        if (adData?.adPatternType == 2) {
            adData?.preloadVideo(object : VideoPreloadListener {
                override fun onVideoCached() {
                    MobLog.error(tag, "优量汇自渲染视频广告缓存完成")
                }
                override fun onVideoCacheFailed(code: Int, message: String) {
                    MobLog.error(tag, "优量汇自渲染视频广告缓存失败: Code=$code, Message=$message")
                    // A cache failure is reported to the video listener the same way as a playback
                    // error.
                    this@YlhMaterialAd.callback?.videoError()
                }
            })
        }

        // mediaView is null before loadAd and after destroy, so binding is skipped in those cases.
        if (mediaView != null) {
            val videoOption = VideoOption.Builder().setAutoPlayMuted(false).setAutoPlayPolicy(1)
                .setNeedCoverImage(true).setNeedProgressBar(false).setDetailPageMuted(false).setEnableDetailPage(true).setEnableUserControl(false).build()
            adData?.bindMediaView(mediaView, videoOption, object : NativeADMediaListener {
                override fun onVideoInit() {
                    MobLog.error(tag, "优量汇自渲染视频广告视频组件初始化")
                }
                override fun onVideoReady() {
                    MobLog.error(tag, "优量汇自渲染视频广告视频组件准备完成")
                }
                override fun onVideoLoading() {
                    MobLog.error(tag, "优量汇自渲染视频广告开始加载")
                }
                override fun onVideoStart() {
                    MobLog.error(tag, "优量汇自渲染视频广告开始播放")
                    // Only start, completion and errors are forwarded to the video listener; every
                    // other event is logged only.
                    this@YlhMaterialAd.callback?.videoPlayStart()
                }
                override fun onVideoPause() {
                    MobLog.error(tag, "优量汇自渲染视频广告暂停播放")
                }
                override fun onVideoResume() {
                    MobLog.error(tag, "优量汇自渲染视频广告继续播放")
                }
                override fun onVideoCompleted() {
                    MobLog.error(tag, "优量汇自渲染视频广告播放完成")
                    this@YlhMaterialAd.callback?.videoPlayCompleted()
                }
                override fun onVideoError(error: AdError?) {
                    MobLog.error(tag, "优量汇自渲染视频广告播放错误: Code=${error?.errorCode ?: -1}, message=${error?.errorMsg ?: "unknown"}")
                    this@YlhMaterialAd.callback?.videoError()
                }
                override fun onVideoClicked() {
                    MobLog.error(tag, "优量汇自渲染视频广告点击")
                }
                override fun onVideoStop() {
                    MobLog.error(tag, "优量汇自渲染视频广告播放停止")
                }
                override fun onVideoLoaded(videoDuration: Int) {
                    MobLog.error(tag, "优量汇自渲染视频广告加载完成: Duration=$videoDuration")
                }
            })
        }
    }

    override val appName: String
        get() = adData?.desc ?: ""

    override val imageUrl: String
        get() {
        return adData?.title ?: ""
    }

    override val description: String
        get() {
        return adData?.iconUrl ?: ""
    }

    override val iconUrl: String
        get() {
        return adData?.title ?: ""
    }

    val buttonText: String
        get() {
        // Falls back to a fixed label when the SDK gives no call-to-action text.
        return adData?.ctaText ?: "查看详情"
    }

    override fun release() {
        // Only the video listener is dropped here; the SDK data and views stay until destroy.
        callback = null
    }

    override fun resume() {
        adData?.resume()
    }

    /**
     * The SDK data is destroyed first. After a registration, the container's parent is the
     * caller's original layout, so the container alone is removed from that layout.
     */
    override fun destroy() {
        adData?.destroy()
        adData = null
        (container?.parent as? ViewGroup)?.removeView(container)
        container?.removeAllViews()
        container = null

        (mediaView?.parent as? ViewGroup)?.removeAllViews()
        // The media view's former parent was cleared of all its children on the line above; the
        // media view itself is then emptied and dropped, so a later registration finds no media
        // view to attach.
        mediaView?.removeAllViews()
        mediaView = null
    }
}

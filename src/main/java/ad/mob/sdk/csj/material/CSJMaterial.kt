package ad.mob.sdk.csj.material

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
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
import app.util.MobLog
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.youth.mob.R
import kotlin.math.abs

/**
 * @desc   : 穿山甲原生自渲染信息流广告
 */
internal class CSJMaterial : AdView {
    /**
     * Set by loadAd from the request's slot info; the show and click reports below run only when
     * it is non-null, so nothing is reported before loadAd has been called.
     */
    private var adCallback: ThirdSlotInfo? = null
    /**
     * Holds the single ad kept from the last successful load; every getter below reads from it and
     * falls back to empty, null or unknown values while it is null.
     */
    private var feedAd: TTFeedAd? = null
    /**
     * Stored by registerViewForInteraction and read through a safe call by the video callbacks, so
     * clearing it in release or destroy turns those callbacks into logging only.
     */
    private var videoListener: MaterialVideoListener? = null
    private val logTag: String = CSJMaterial::class.java.simpleName
    private val platform: String = "CSJ"
    private val materialType: AdType = AdType.TYPE_MATERIAL
    /**
     * Once-per-instance guards for the show and click reports; they are never reset here, so a
     * reused instance reports each event at most once.
     */
    var showReported: Boolean = false
    var clickReported: Boolean = false

    override val platformName: String
        get() {
        return platform
    }

    /**
     * Builds a new list on each read from the image URLs of the loaded ad; returns an empty list
     * when no ad or no image list is present.
     */
    override val trackingUrls: ArrayList<String>
        get() {
        val list = ArrayList<String>()
        feedAd?.imageList?.forEach {
            list.add(it.imageUrl)
        }
        return list
    }

    override val adType: AdType
        get() {
        return materialType
    }

    /**
     * Returns a drawable resource id rather than a value computed from the ad.
     */
    override val ecpm: Int
        get() {
        return R.drawable.youth_icon_csj_logo
    }

    /**
     * The ad's own view, attached into the caller's container only for video ads and detached
     * again in destroy.
     */
    private var adView: View? = null

    /**
     * Results arrive asynchronously through requestParams.resultCallback, which is invoked exactly
     * once per callback from the SDK, on failure with a null ad and on success with this instance.
     */
    fun loadAd(
        requestParams: AdSlotWrapper<AdView>,
    ) {
        adCallback = requestParams.slotInfo
        val adNative =
            TTAdSdk.getAdManager().createAdNative(requestParams.activity)
        // The ad count is the larger of 1 and loadCount, so 0 becomes 1 and 3 stays 3, though only
        // the first returned ad is kept.
        val adSlot = AdSlot.Builder()
            .setCodeId(requestParams.slotInfo.thirdSlotId)  //广告代码位

            .setImageAcceptedSize(
                requestParams.slotParams.fixedWidth.toInt(),
                requestParams.slotParams.fixedHeight.toInt()
            )
            .setDownloadType(1)
            .setIsAutoPlay(true)
            .setAdCount(
                1.coerceAtLeast(
                    requestParams.slotParams.loadCount
                )
            )
            .build()

        adNative.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                MobLog.error(
                    logTag,
                    "穿山甲自渲染广告请求失败: Code=$code Message=${message ?: "unknown"}"
                )

                requestParams.resultCallback.invoke(
                    AdResult(
                        null,
                        60006,
                        "穿山甲自渲染广告请求失败: code: $code message: ${message ?: "unknown"}"
                    )
                )
            }

            override fun onFeedAdLoad(ads: List<TTFeedAd>?) {
                // A null or empty list is treated as a failure with its own result code, distinct
                // from the onError path.
                if (ads == null || ads.isEmpty()) {
                    MobLog.error(logTag, "穿山甲自渲染广告请求异常")
                    requestParams.resultCallback.invoke(
                        AdResult(
                            null,
                            60005,
                            "穿山甲自渲染广告请求异常"
                        )
                    )
                    return
                }

                // Only the first ad is kept; any extra ads from a loadCount above 1 are dropped.
                feedAd = ads.first()
                // The download activity is set before success is reported, so the caller can bind
                // views right after the callback.
                feedAd?.setActivityForDownloadApp(requestParams.activity)
                requestParams.resultCallback.invoke(AdResult(this@CSJMaterial))
            }
        })
    }

    /**
     * Maps the ad's interaction type: 4 to download, 3 to info, 5 to phone call, 2 to deep link;
     * anything else, including no loaded ad, gives unknown.
     */
    override val actionType: ActionType
        get() {
        when (feedAd?.interactionType) {
            4 -> {
                return ActionType.ACTION_DOWNLOAD
            }

            3 -> {
                return ActionType.ACTION_INFO
            }

            5 -> {
                return ActionType.ACTION_CALL_PHONE
            }

            2 -> {
                return ActionType.ACTION_DEEP_LINK
            }

            else -> {
                return ActionType.ACTION_UNKNOWN
            }
        }
    }

    /**
     * Returns button text rather than a URL: the download label for interaction type 4, otherwise
     * the details label.
     */
    override val deeplinkUrl: String
        get() {
        return when (feedAd?.interactionType) {
            4 -> "立即下载"
            else -> "查看详情"
        }
    }

    /**
     * Returns the first image URL, or the icon URL when the image list is null or empty, or an
     * empty string when neither is present.
     */
    override val title: String
        get() {
        var url = ""
        if (feedAd?.imageList?.isNotEmpty() != true) {
            return feedAd?.icon?.imageUrl ?: url
        }

        url = feedAd?.imageList?.first()?.imageUrl ?: ""

        return url
    }

    /**
     * Returns the ad's description text, or empty when no ad is loaded.
     */
    override val appName: String
        get() {
        return feedAd?.description ?: ""
    }

    override val description: String
        get() {
        // Returns the icon image URL, empty if there is no icon.
        return feedAd?.icon?.imageUrl ?: ""
    }

    override val imageUrl: String
        get() {
        // Returns the ad's title, empty if no ad is loaded.
        return feedAd?.title ?: ""
    }

    override val iconUrl: String?
        get() {
        return null
    }

    /**
     * Maps image mode 2, 3, 5 and 4 to small picture, large picture, video and group pictures;
     * other modes or no ad give the normal type.
     */
    override val adListener: AdRenderType
        get() {
        return when (feedAd?.imageMode) {
            2 -> AdRenderType.TYPE_SMALL_PICTURE
            3 -> AdRenderType.TYPE_LARGE_PICTURE
            5 -> AdRenderType.TYPE_VIDEO
            4 -> AdRenderType.TYPE_GROUP_PICTURES
            else -> AdRenderType.TYPE_NORMAL
        }
    }

    override fun resume() {

    }

    /**
     * Does nothing when no ad is loaded, since both the SDK registration and the video branch go
     * through feedAd.
     */
    override fun registerViewForInteraction(
        viewContainer: ViewGroup,
        adContainer: FrameLayout?,
        clickViews: List<View>,
        creativeViews: List<View>,
        materialListener: MaterialAdListener,
        videoListener: MaterialVideoListener?,
    ) {
        // Stored before bindVideoListener runs so the video callbacks forward to the listener
        // passed in this call.
        this.videoListener = videoListener
        feedAd?.registerViewForInteraction(
            viewContainer,
            clickViews,
            creativeViews,
            object : TTNativeAd.AdInteractionListener{
                override fun onAdClicked(view: View, nativeAd: TTNativeAd) {
                    MobLog.error(logTag, "穿山甲自渲染广告点击")
                    materialListener.materialADClick()
                    // Both click callbacks share one flag, so a body click followed by a creative
                    // click sends a single click report while still notifying the listener each
                    // time.
                    if (!clickReported) {
                        clickReported = true
                        adCallback?.let {
                            AdEventReporter.report("click", it, null)
                        }
                    }
                }

                override fun onAdCreativeClick(view: View, nativeAd: TTNativeAd) {
                    MobLog.error(logTag, "穿山甲自渲染广告创意区域点击")
                    materialListener.materialADCreativeClick()
                    if (!clickReported) {
                        clickReported = true
                        adCallback?.let {
                            AdEventReporter.report("click", it, null)
                        }
                    }
                }

                override fun onAdShow(nativeAd: TTNativeAd) {
                    MobLog.error(logTag, "穿山甲自渲染广告展示")
                    materialListener.materialADShow()
                    // The listener is told about every show, but the show report goes out only on
                    // the first one.
                    if (!showReported) {
                        showReported = true
                        adCallback?.let {
                            AdEventReporter.report("show", it, null)
                        }
                    }

                }
            })

        // Only video ads bind video callbacks and place the SDK's view into the caller's
        // container; other modes rely on the caller's own views.
        if (feedAd?.imageMode == 5) {
            bindVideoListener()

            if (adContainer != null) {
                adView = feedAd?.adView
                // The view is added only when it has no parent, so a view already attached
                // elsewhere is left in place and the container is not cleared.
                if (adView != null && adView?.parent == null) {
                    adContainer.removeAllViews()
                    adContainer.addView(adView)
                }
            }
        }
    }

    /**
     * Drops the ad, then detaches the ad view from its parent before nulling it, because once
     * adView is null its parent can no longer be reached.
     */
    override fun destroy() {
        if (feedAd != null) {
            feedAd = null
        }

        if (adView?.parent != null && adView?.parent is ViewGroup) {
            (adView?.parent as ViewGroup?)?.removeView(adView)
        }
        adView = null
        videoListener = null

        if (adView?.parent != null && adView?.parent is ViewGroup) {
            (adView?.parent as ViewGroup?)?.removeView(adView)
        }
        adView = null
    }

    /**
     * Clears only the video listener; the ad and its view stay until destroy.
     */
    override fun release() {
        videoListener = null
    }

    /**
     * Registers on the currently loaded ad, so it has an effect only after a successful load.
     */
    fun bindVideoListener() {
        feedAd?.setVideoAdListener(object : TTFeedAd.VideoAdListener {
            override fun onVideoLoad(ttFeedAd: TTFeedAd) {
                MobLog.error(logTag, "穿山甲自渲染视频广告加载成功")
            }

            override fun onVideoError(errorCode: Int, extraCode: Int) {
                MobLog.error(logTag, "穿山甲自渲染视频广告加载失败: ErrorCode=$errorCode, ExtraCode=$extraCode")
                // Load errors and play start and completion are forwarded; load, continue and
                // pause events are only logged.
                videoListener?.videoError()
            }

            override fun onVideoAdStartPlay(ttFeedAd: TTFeedAd) {
                MobLog.error(logTag, "穿山甲自渲染视频广告开始播放")
                videoListener?.videoPlayStart()
            }

            override fun onVideoAdContinuePlay(ad: TTFeedAd) {
                MobLog.error(logTag, "穿山甲自渲染视频广告继续播放")
            }

            override fun onProgressUpdate(current: Long, duration: Long) {
                MobLog.error(logTag, "穿山甲自渲染视频广告播放进度: Duration=$duration, Current=$current")
                // Sends the remaining whole seconds using integer division, for example duration
                // 15000 and current 4200 give 10800 / 1000 = 10.
                videoListener?.videoPlayCountDown((abs(duration - current) / 1000).toInt())
            }

            override fun onVideoAdComplete(ad: TTFeedAd) {
                MobLog.error(logTag, "穿山甲自渲染视频广告播放完成")
                videoListener?.videoPlayCompleted()
            }

            override fun onVideoAdPaused(ad: TTFeedAd) {
                MobLog.error(logTag, "穿山甲自渲染视频广告暂停播放")
            }

        })
    }

}

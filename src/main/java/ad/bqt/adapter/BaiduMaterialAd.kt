/*
 * Adapts a single Baidu native feed response to the app's AdView interface for self-rendered
 * material ads. loadAd has to run first: it stores the slot info, requests feed ads and keeps the
 * first response, then reports success or an error code through the wrapper's result callback.
 * After that, registerViewForInteraction binds the response to the host's views, forwards show and
 * click events to the material listener and reports each event type once per instance. The
 * property getters read from the stored response and fall back to empty strings or defaults while
 * none is held.
 */
package ad.bqt.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.config.AppConfig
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
import com.baidu.mobads.sdk.api.BaiduNativeManager
import com.baidu.mobads.sdk.api.NativeResponse
import com.baidu.mobads.sdk.api.RequestParameters
import com.youth.mob.R

class BaiduMaterialAd : AdView {

    private val tag = BaiduMaterialAd::class.java.simpleName!!

    private var nativeResponse: NativeResponse? = null
    private var thirdSlotInfo: ThirdSlotInfo? = null

    /**
     * Set on the first exposure so the "show" report goes out once per instance, while
     * materialADShow is still called on every exposure callback.
     */
    var exposed: Boolean = false
    /**
     * Set on the first click so the "click" report goes out once per instance, while
     * materialADClick is still called on every click callback.
     */
    var clicked: Boolean = false

    override val platformName = "BQT"

    override val adType = AdType.TYPE_MATERIAL

    override fun registerViewForInteraction(
        viewContainer: ViewGroup,
        closeView: FrameLayout?,
        clickViews: List<View>,
        creativeViews: List<View>,
        materialListener: MaterialAdListener,
        videoListener: MaterialVideoListener?
    ) {
        // With no loaded response, or after destroy, nothing is registered with the SDK, yet the
        // click listeners below are still installed.
        nativeResponse?.registerViewForInteraction(viewContainer, object : NativeResponse.AdInteractionListener {
            // 广告展示
            override fun onADExposed() {
                MobLog.error(tag, "百青藤自渲染广告展示事件")
                materialListener.materialADShow()

                if (!exposed) {
                    exposed = true
                    thirdSlotInfo?.let { AdEventReporter.report("show", it, null) }
                }
            }

            // 广告展示失败
            override fun onADExposureFailed(reason: Int) {
                MobLog.error(tag, "百青藤自渲染广告展示失败事件: Code=$reason")
            }

            // 广告状态变化
            override fun onADStatusChanged() {
                MobLog.error(tag, "百青藤自渲染广告下载状态改变事件")
            }

            override fun onAdClick() {
                MobLog.error(tag, "百青藤自渲染广告点击事件")
                materialListener.materialADClick()

                if (!clicked) {
                    clicked = true
                    thirdSlotInfo?.let { AdEventReporter.report("click", it, null) }
                }
            }

            override fun onAdUnionClick() {
                MobLog.error(tag, "百青藤自渲染广告联盟官网点击回调事件")
            }
        })

        // Click views and creative views are treated alike: a tap on any of them goes to
        // handleAdClick, which passes it to the response's handleClick.
        val adList = ArrayList<View>()
        adList.addAll(clickViews)
        adList.addAll(creativeViews)
        adList.forEach {
            it.setOnClickListener(this::handleAdClick)
        }
    }

    private fun handleAdClick(v: View) {
        nativeResponse?.let {
            // The second handleClick argument is true only when AppConfig.positions is empty.
            if (AppConfig.positions.isEmpty()) {
                it.handleClick(v, true)
            } else {
                it.handleClick(v, false)
            }
        }
    }

    override val trackingUrls: ArrayList<String>?
        get() {
        val list: List<String>? = nativeResponse?.multiPicUrls
        // Only a non-null empty picture list is replaced, by a one-element list of imageUrl. For
        // example, [] with imageUrl "a.jpg" gives ["a.jpg"]. Otherwise the picture list itself is
        // returned, including null.
        return if (list != null && list.isEmpty()) {
            arrayListOf(nativeResponse?.imageUrl ?: "")
        } else {
            nativeResponse?.multiPicUrls as ArrayList<String>?
        }
    }

    override val ecpm: Int
        get() {
        // Returns a drawable resource id from R, not a value read from the response.
        return R.drawable.youth_icon_bqt_logo
    }

    override fun destroy() {
        // Only drops the reference. After this, the getters return their fallbacks and
        // handleAdClick does nothing.
        nativeResponse?.let {
            nativeResponse = null
        }
    }

    override fun release() {}

    override fun resume() {}

    override val actionType: ActionType
        get() {
        // isNeedDownloadApp is read through a nullable response, so comparing it with true treats
        // a missing response as not a download.
        return if (true == nativeResponse?.isNeedDownloadApp) ActionType.ACTION_DOWNLOAD else ActionType.ACTION_UNKNOWN
    }

    override val appName: String
        get() {
        return nativeResponse?.desc ?: ""
    }

    override val deeplinkUrl: String
        get() {
        // Returns button text chosen by the same download flag as actionType.
        return if (true == nativeResponse?.isNeedDownloadApp) "立即下载" else "查看详情"
    }

    override val title: String
        get() {
        // Picks the first available picture in the order imageUrl, the first multiPicUrls entry,
        // then iconUrl. For example, an empty imageUrl with pictures [p1, p2] gives p1. An empty
        // imageUrl with a null picture list reaches the second branch and yields "".
        return if (nativeResponse?.imageUrl.isNullOrEmpty() && nativeResponse?.multiPicUrls?.isEmpty() == true) {
            nativeResponse?.iconUrl ?: ""
        } else if (nativeResponse?.imageUrl.isNullOrEmpty()) {
            nativeResponse?.multiPicUrls?.firstOrNull() ?: ""
        } else {
            nativeResponse?.imageUrl ?: ""
        }
    }

    override val adListener: AdRenderType
        get() {
        // Checks run in order and the first match wins: video or HTML material, then three or more
        // pictures, then an icon and an image both present. Otherwise the result is small when
        // there is no image and normal when there is one. For example, two pictures, an imageUrl
        // and no iconUrl give TYPE_NORMAL.
        val type = nativeResponse?.materialType
        type?.let {
            when (it) {
                NativeResponse.MaterialType.VIDEO -> return AdRenderType.TYPE_VIDEO
                NativeResponse.MaterialType.HTML -> return AdRenderType.TYPE_HTML
                else -> {}
            }
        }

        // 判断是否三图广告
        val imgCount = nativeResponse?.multiPicUrls?.size ?: 0
        if (imgCount >= 3) {
            return AdRenderType.TYPE_GROUP_PICTURES
        }
        // 判断是否title下方大图
        if (!nativeResponse?.iconUrl.isNullOrEmpty() && !nativeResponse?.imageUrl.isNullOrEmpty()) {
            return AdRenderType.TYPE_LARGE_PICTURE
        }
        // 判断是否title右侧小图
        return if (nativeResponse?.imageUrl.isNullOrEmpty()) {
            AdRenderType.TYPE_SMALL_PICTURE
        } else {
            AdRenderType.TYPE_NORMAL
        }
    }

    override val description: String
        get() {
        return nativeResponse?.iconUrl ?: ""
    }

    override val imageUrl: String
        get() {
        return nativeResponse?.title ?: ""
    }

    override val iconUrl: String?
        get() {
        return nativeResponse?.brandName
    }

    fun loadAd(wrapper: AdSlotWrapper<AdView>) {
        // Stored before the request so that the later show and click reports can use this slot.
        this.thirdSlotInfo = wrapper.slotInfo

        val nativeAd = BaiduNativeManager(wrapper.activity, wrapper.slotInfo.thirdSlotId, false, 3000)
        val listener = RequestParameters.Builder().downloadAppConfirmPolicy(3).build()

        // 如果应用配置的时候设置了百青藤就需要传appsid参数
        if (wrapper.slotInfo.thirdAppId.isNotEmpty()) {
            nativeAd.setAppSid(wrapper.slotInfo.thirdAppId)
        }

        nativeAd.loadFeedAd(listener, object : BaiduNativeManager.FeedAdListener {
            override fun onLpClosed() {
                MobLog.error(tag, "百青藤自渲染广告落地页关闭")
            }

            override fun onNativeFail(code: Int, msg: String?) {
                MobLog.error(tag, "百青藤自渲染广告请求失败")
                // Request failures and no-fill both report code 60006, carrying the SDK's code and
                // message. An empty list reports 60005 instead.
                wrapper.resultCallback.invoke(AdResult<AdView>(null, 60006,
                    "百青藤自渲染广告请求失败: Code=${code}, Message=${msg ?: "unknown"}"))
            }

            override fun onNativeLoad(list: List<NativeResponse>?) {
                // A null list skips this check, so nativeResponse stays null and success is still
                // delivered with this instance.
                if (list != null && list.isEmpty()) {
                    MobLog.error(tag, "百青藤自渲染广告请求异常")
                    wrapper.resultCallback.invoke(AdResult<AdView>(null, 60005,
                        "百青藤自渲染广告请求异常"))
                    return
                }

                // Only the first response is kept. Any others in the list are ignored.
                this@BaiduMaterialAd.nativeResponse = list?.firstOrNull()
                wrapper.resultCallback.invoke(AdResult<AdView>(this@BaiduMaterialAd))
            }

            override fun onNoAd(code: Int, msg: String?) {
                MobLog.error(tag, "百青藤自渲染广告无填充")

                wrapper.resultCallback.invoke(AdResult<AdView>(null, 60006,
                    "百青藤自渲染广告请求失败: Code=${code}, Message=${msg ?: "unknown"}"))
            }

            override fun onVideoDownloadFailed() {
                MobLog.error(tag, "百青藤自渲染广告视频下载失败")
            }

            override fun onVideoDownloadSuccess() {
                MobLog.error(tag, "百青藤自渲染广告视频下载成功")
            }
        })
    }

}

/*
 * Mutable holder for one ad item, carrying a native ad object from whichever SDK supplied it,
 * display fields, render and click listeners, and state flags. Every field starts as null, zero or
 * false except isInsert, which starts true. longTitle is not stored and is derived from title and
 * description.
 */
package cn.callerio.news.third.ad.common

import cn.callerio.news.listener.CallBackParamListener
import cn.callerio.news.listener.onAdRenderListener
import cn.callerio.news.listener.onRenderGdtListener
import cn.callerio.news.listener.onRenderToutiaoListener
import cn.callerio.news.utils.StringUtils
import com.baidu.mobads.sdk.api.NativeResponse
import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.meishu.sdk.core.ad.recycler.RecyclerAdData
import com.qq.e.ads.nativ.NativeUnifiedADData
import java.util.ArrayList

class AdModel(var adPosition: AdPosition? = null) {
    var isReward: Boolean = false
    /**
     * Typed as Any?, so readers must cast it to the view type they expect.
     */
    var adView: Any? = null              // 广告view
    var toutiaoAD: TTFeedAd? = null      // 头条广告
    var baiduAD: NativeResponse? = null    // NativeResponse类型
    var gdtAD: NativeUnifiedADData? = null   // 广点通NativeUnifiedADData类型

    var title: String? = null
    var description: String? = null
    var image: String? = null
    var onAdRender: onAdRenderListener? = null
    var onAdRenderTT: onRenderToutiaoListener? = null // 头条渲染回调
    var onClick: CallBackParamListener? = null
    var source: AdSource? = null         // 广告源
    var icon: Int = 0                // icon resId
    var width: Int = 0
    var height: Int = 0
    /**
     * Stays null until assigned rather than starting as an empty list.
     */
    var imageList: ArrayList<AdImage>? = null  // 多张图片
    var isDownload: Boolean = false          // 是否是下载类型
    /**
     * Nothing in this class sets isReady or isFetching. Both start false.
     */
    var isReady = false
    /**
     * 是否是插屏广告
     */
    var isInsert = true

    var isFetching = false
    var ttDrawFeedAd: TTDrawFeedAd? = null
    var onAdRenderGdt: onRenderGdtListener? = null
    var msFeedAd: RecyclerAdData? = null

    val longTitle: String?
        get() = StringUtils.getLongStr(title, description, true)
}

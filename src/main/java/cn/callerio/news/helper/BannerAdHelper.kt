/*
 * Fills a FrameLayout with banner ads from two SDKs, tagged by source "TOUTIAO" and "GDT".
 * loadBannerAdByRadio takes a position from AdHelper and re-posts itself on flAd every bannerTime
 * seconds. loadBannerAdByWeight instead uses up loader's config list one weighted entry at a time.
 * The load-failure callbacks call loadBannerAdByWeight again, so a failure moves on to the next
 * entry until the list is empty and the container is hidden. activity must be set before either
 * load can run. isAdCLose stops the refresh timer and GDT loads once a GDT banner is closed or
 * onDestory runs. When loader's orientation is "landscape", landscape turns the container
 * sideways.
 */
package cn.callerio.news.helper

import android.app.Activity
import android.graphics.Point
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import cn.callerio.news.extensions.gone
import cn.callerio.news.extensions.visible
import cn.callerio.news.model.LoadAd
import cn.callerio.news.third.ad.common.AdPosition
import cn.callerio.news.third.ad.common.impl.AdChannel
import cn.callerio.news.utils.UiUtil

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.component.common.core.control.preference.preference.PrefernceUtils
import com.component.common.utils.DeviceScreenUtils
import com.component.common.utils.Logcat
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError

class BannerAdHelper(val flAd: FrameLayout) {

    var activity: Activity? = null
    private var adNative: TTAdNative? = null
    var loader: LoadAd? = null
    private var unifiedBannerView: UnifiedBannerView? = null
    var isAdCLose=false

    var runnable: Runnable?=null
    var TAG = "BannerAdHelper"
    /**
     * This is the refresh period in seconds, read from preference key 490 with 10 as the default.
     * loadBannerAdByRadio multiplies it by 1000 for postDelayed.
     */
    private var bannerTime=PrefernceUtils.getInt(490,10)

    /**
     * On a successful render the rendered view replaces whatever the container held. Render
     * failures are only logged and do not fall through to the next weighted entry.
     */
    private fun bindAdListener(ad: TTNativeExpressAd, adPosition: AdPosition) {
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                flAd.removeAllViews()
                flAd.addView(view)
                flAd.visible()
                if ("landscape" == loader?.orientation){
                    landscape(flAd,"top" == loader?.location,adPosition)
                }
            }

            override fun onRenderFail(view: View, msg: String, code: Int) {
                Logcat.t(TAG).d("onRenderFail: %s %s",msg,code)

            }

            override fun onAdShow(view: View, type: Int) {
                Logcat.t(TAG).d("onAdShow: %s",type)
            }

            override fun onAdClicked(view: View, type: Int) {
                Logcat.t(TAG).d("onAdClicked: %s",type)
            }
        })
        bindDislike(ad, false)
        if (ad.interactionType != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {

        }
    }

    /**
     * 设置广告的dislike回调，选择后移除广告视图。
     * @param ad
     * @param customStyle
     */
    private fun bindDislike(ad: TTNativeExpressAd, customStyle: Boolean) {
        // Picking a dislike reason clears the container, but its visibility and any pending
        // refresh timer stay as they are.
        ad.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {

            override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                flAd.removeAllViews()
            }

            override fun onCancel() {
            }

            override fun onShow() {
            }
        })
    }

    /**
     * The banner is full screen width and width / 6.4 high. For example, 1080 px gives
     * round(168.75) = 169. With no activity the Point stays 0,0 and the params get zero size.
     */
    private fun getUnifiedBannerLayoutParams(): FrameLayout.LayoutParams {
        val screenSize=Point()
        activity?.windowManager?.defaultDisplay?.getSize(screenSize)
        return FrameLayout.LayoutParams(
            screenSize.x,
            Math.round(screenSize.x / 6.4f)
        )
    }

    private fun loadGDTBannerAd(adPosition: AdPosition) {
        if(activity==null)return
        if(isAdCLose)return
        unifiedBannerView = UnifiedBannerView(
            activity,
            adPosition.appId,
            adPosition.positionId,
            object :UnifiedBannerADListener{

                // This falls back to the next weighted entry only when a loader exists. Otherwise
                // the container stays empty until the next radio refresh.
                override fun onNoAD(adError: AdError) {
                    Logcat.t(TAG).d("onNoAD: %s",adError.errorMsg)
                    flAd.removeAllViews()
                    if(loader!=null){
                        loadBannerAdByWeight()
                    }
                }

                override fun onADCloseOverlay() {
                    Logcat.t(TAG).d("onADCloseOverlay: %s",7)
                }

                override fun onADClicked() {
                    Logcat.t(TAG).d("onADClicked: %s",3)
                }

                // Setting isAdCLose here makes the pending refresh runnable stop, and later GDT
                // loads return at once.
                override fun onADClosed() {
                    Logcat.t(TAG).d("onADClosed: %s",2)
                    isAdCLose = true
                    flAd.visibility = View.GONE
                }

                override fun onADLeftApplication() {
                    Logcat.t(TAG).d("onADLeftApplication: %s",4)
                }

                override fun onADOpenOverlay() {
                    Logcat.t(TAG).d("onADOpenOverlay: %s",5)
                }

                override fun onADReceive() {
                    Logcat.t(TAG).d("onADReceive:")
                }

                // Rotation is applied when the banner is exposed, not when it is received.
                override fun onADExposure() {
                    Logcat.t(TAG).d("onADExposure: %s",1)
                    if("landscape" == loader?.orientation){
                        landscape(flAd,"top" == loader?.location,adPosition)
                    }
                }
            }
        )

        // The container is cleared, filled with the still-empty banner view and shown before the
        // request starts.
        flAd.removeAllViews()
        flAd.addView(unifiedBannerView, getUnifiedBannerLayoutParams())
        flAd.visible()
        unifiedBannerView?.loadAD()
    }

    /**
     * 加载穿山甲模板横幅广告，加载失败时按权重加载下一个。
     */
    private fun loadTTBannerAd(adPosition: AdPosition){


        if (activity == null) return
        //创建TTAdNative对象

        if (adNative == null){
            // The native loader is created once per helper. If the holder gives null, the method
            // returns with no fallback load.
            adNative = TTAdManagerHolder.get()?.createAdNative(activity) ?: return
        }


        // An unset height defaults to 70 dp, and this changes the passed position. The height is
        // converted to px, while the width is already device pixels.
        if (adPosition.height<=0){
            adPosition.height = 70
        }

        val height = UiUtil.dp2px(adPosition.height)

        val width = DeviceScreenUtils.mDeviceWidth


        Logcat.t(TAG).d("loadExpressBannerAd: %s %s",height,width)
        val adSlot = AdSlot.Builder()
            .setCodeId(adPosition.positionId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setImageAcceptedSize(width, height)
            .setExpressViewAcceptedSize(width.toFloat(), height.toFloat())
            .build()
        adNative?.loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {

            // Only the first ad in the list is used. An empty list is handled the same way as an
            // error.
            override fun onNativeExpressAdLoad(adList: List<TTNativeExpressAd>) {
                Logcat.t(TAG).d("onNativeExpressAdLoad: ${adList.size}")
                if (adList.isEmpty()) {
                    if(loader!=null){
                        loadBannerAdByWeight()
                    }
                    return
                }
                val ad = adList[0]
                bindAdListener(ad,adPosition)
                ad.render()
            }


            override fun onError(code: Int, message: String) {
                Logcat.t(TAG).d("onError: %s %s",code,message)
                flAd.removeAllViews()
                if(loader!=null){
                    loadBannerAdByWeight()
                }
            }
        })
    }

    //开屏横幅广告旋转
    fun landscape(flMain:FrameLayout,isTop:Boolean,adPosition: AdPosition){
        // The default height is 70 dp, or 55 for GDT. The cast below needs flMain's parent to be a
        // RelativeLayout. For example, at width 1080 px and adHeight 210 px with TOUTIAO, the
        // margin is 210, so the margin is -540 + 210 = -330. "Top" shifts via rightMargin and
        // bottom via leftMargin. Then the view turns 90° about its centre.
        if (adPosition.height<=0){
            adPosition.height = 70
            if (adPosition.source=="GDT"){
                adPosition.height = 55
            }
        }
        val adHeight = UiUtil.dp2px(adPosition.height)
        val params = flMain.layoutParams as RelativeLayout.LayoutParams
        params.width = DeviceScreenUtils.mDeviceWidth
        val margin = if (adPosition.source== "TOUTIAO") adHeight else  adHeight/2
        if (isTop) {
            params.rightMargin = -params.width / 2 + margin
        } else {
            params.leftMargin = -params.width / 2 + margin
        }
        flMain.layoutParams = params
        flMain.rotation = 90f
    }

    /**
     * Any pending runnable is removed first, so only one timer exists. The next tick is scheduled
     * before loading, so refresh goes on even when a load fails. Later ticks always pass isRand =
     * true. Sources other than TOUTIAO and GDT load nothing.
     */
    fun loadBannerAdByRadio(isRand: Boolean) {
        runnable?.let {
            flAd.removeCallbacks(it)
        }
        runnable = Runnable {
            if(isAdCLose)return@Runnable
            loadBannerAdByRadio(true)
        }
        flAd.postDelayed(runnable!!, bannerTime.toLong() * 1000)

        //获取横幅广告位并按来源加载
        val position = AdHelper.getInstance(AdChannel.BANNER).fetchBannerAd(isRand)
        if(position!=null){
            if(position.source == "TOUTIAO")loadTTBannerAd(position)
            else if(position.source == "GDT")loadGDTBannerAd(position)
        }
    }

    /**
     * Cancelling the runnable ends radio-mode refresh. Each chosen entry is removed from config,
     * so it is tried at most once. A one-entry list skips the weighted draw and uses index 0.
     */
    fun loadBannerAdByWeight() {
        runnable?.let {
            flAd.removeCallbacks(it)
        }
        if (loader==null)return
        if(loader!!.config.size == 0) {
            flAd.gone()
            return
        }
            //根据权重进行加载广告
        val weights = loader!!.config.map { it.ad_weight }
        val index = if (loader!!.config.size == 1) 0 else WeightRandom.getRatio(weights)
        //随机获取广告
        val adModel = loader!!.config[index]
        loader!!.config.removeAt(index)
        val position = AdPosition()
        position.appId = adModel.app_id
        position.positionId = adModel.position_id
        position.height = adModel.height
        // Only "gdt" and "touitiao" map to a source. Any other ad_type starts no load and no
        // further fallback.
        when(adModel.ad_type){
            "gdt"->{
                position.source = "GDT"
            }
            "touitiao"->{
                position.source = "TOUTIAO"
            }
        }
        if(position.source == "TOUTIAO") loadTTBannerAd(position)
        else if(position.source == "GDT") loadGDTBannerAd(position)
    }

    /**
     * After this the refresh runnable and GDT loads stop. loadTTBannerAd does not check isAdCLose.
     */
    fun onDestory(){
        runnable?.let {
            flAd.removeCallbacks(it)
        }
        isAdCLose=true
    }
}

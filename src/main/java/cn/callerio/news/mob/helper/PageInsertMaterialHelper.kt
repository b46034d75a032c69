/*
 * Requests ads for a page and renders them into a container the caller supplies. In the first
 * path, an AdPosition is turned into a slot config and loaded through MaterialManager. The result
 * is then either inflated into one of three self-rendered layouts (large, small or three-image) or
 * handed the container so the ad can render itself as a template. In the second path, TTAdSdk
 * resolves a code group into a slot, which is shown as a MobBanner or a MobNativeView. Missing
 * input or a failed lookup hides the container, and closing or disliking an ad empties it.
 */
package cn.callerio.news.mob.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.callerio.news.R
import cn.callerio.news.third.ad.common.AdPosition
import cn.callerio.news.ui.homearticle.adapter.BaseViewHolder
import cn.callerio.news.utils.ImageLoaderHelper
import cn.callerio.news.utils.ListUtils
import cn.callerio.news.utils.TransformUtil
import cn.callerio.news.view.menu.DislikePopupWindow
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCodeGroupRit
import com.component.common.utils.Logcat
import com.youth.mob.media.MobResult
import com.youth.mob.media.view.MobBanner
import com.youth.mob.media.view.MobNativeView
import ad.material.ActionType
import ad.material.AdRenderType
import ad.material.AdType
import ad.material.AdView
import ad.material.MaterialAdListener
import ad.material.slot.SlotConfig
import ad.material.slot.SplashConfig
import ad.material.slot.ThirdSlotInfo
import app.material.manager.MaterialManager
import com.mobsdk.core.adapter.csj.CsjAppConfig
import app.util.ScreenUtils
import app.util.MobLog

object PageInsertMaterialHelper {
    /**
     * Log tag, the simple class name of this object, used by the material path's log lines and
     * interaction listeners.
     */
    private val classTarget: String = this::class.java.simpleName

    /**
     * Requests one material ad and renders it into adPlaceholder on success. A null argument, or
     * an AdPosition that fails isValidAd, returns without touching the placeholder; the list
     * overload below hides it in that case instead. On request failure only a log line is written,
     * so the placeholder keeps whatever visibility it already had.
     */
    fun loadAndShowMaterial(
        activity: Activity?,
        adPlaceholder: ViewGroup?,
        adPosition: AdPosition?,
        smallAd: Boolean = false
    ) {
        if (null == activity || null == adPlaceholder || null == adPosition || !adPosition.isValidAd()) return
        // The slot id of this config is what both callbacks log, so a failed or successful request
        // can be matched to its slot.
        val slotConfig =
            TransformUtil.transformSlotConfig(
                adPosition,
                1,
                "Material_Single_Ad"
            )
        // 请求广告
        MaterialManager.loadMaterial(activity, slotConfig, object : MobResult<AdView> {

            override fun requestError(code: Int, message: String) {
                Logcat.t(classTarget)
                    .error("请求物料广告结束: 失败: ${slotConfig.slotId}, Thread: ${Thread.currentThread().name}")
            }

            override fun requestSuccess(result: AdView) {
                Logcat.t(classTarget)
                    .info("请求物料广告结束: 成功: ${slotConfig.slotId}, Thread: ${Thread.currentThread().name}")
                // Visibility is set before rendering, so a placeholder that was hidden earlier
                // shows the new ad.
                adPlaceholder.visibility = View.VISIBLE
                // activity and adPlaceholder are captured from the outer call, so rendering goes
                // into the same container that passed the null check.
                checkMaterialReadType(activity, adPlaceholder, result, smallAd)
            }
        })
    }

    /**
     * Clears the container first, so repeated loads into the same group never stack layouts.
     * TYPE_MATERIAL results then go to the self-rendered layouts, and every other type goes to
     * template rendering.
     */
    @SuppressLint("SetTextI18n")
    private fun checkMaterialReadType(
        activity: Activity,
        group: ViewGroup,
        mobMaterial: AdView,
        smallAd: Boolean = false
    ) {
        //清空视图
        group.removeAllViews()
        if (mobMaterial.adType == AdType.TYPE_MATERIAL) {
            refreshMaterialView(activity, group, mobMaterial, smallAd)
        } else {
            refreshTemplateView(group, mobMaterial)
        }
    }

    /**
     * Chooses a layout from the render-type value held in adListener. Large picture gives the
     * large layout unless smallAd asks for the small one, group pictures give the three-image
     * layout, and any other value falls back to the small layout. Example: TYPE_LARGE_PICTURE with
     * smallAd = true ends in showMaterialSmallView.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshMaterialView(
        context: Context,
        group: ViewGroup,
        mobMaterial: AdView,
        smallAd: Boolean = false
    ) {
        if (mobMaterial.adListener == AdRenderType.TYPE_LARGE_PICTURE) {
            if (smallAd) {
                showMaterialSmallView(context, group, mobMaterial)
            } else {
                showMaterialLargeView(context, group, mobMaterial)
            }
        } else if (mobMaterial.adListener == AdRenderType.TYPE_GROUP_PICTURES) {
            showMaterialGroupView(context, group, mobMaterial)
        } else {
            showMaterialSmallView(context, group, mobMaterial)
        }
    }

    /**
     * Template ads draw their own content. The whole container is passed both as host and as the
     * only clickable view, with an empty second list. The listener only logs shows and clicks by
     * the ad's hash code.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshTemplateView(
        group: ViewGroup, mobMaterial: AdView
    ) {
        mobMaterial.registerViewForInteraction(
            group, null, arrayListOf(group), mutableListOf(),
            object : MaterialAdListener {

                override fun materialADShow() {
                    MobLog.debug(classTarget, "广告展示: ${mobMaterial.hashCode()}")
                }

                override fun materialADClick() {
                    MobLog.debug(classTarget, "广告点击: ${mobMaterial.hashCode()}")
                }

                override fun materialADCreativeClick() {
                    MobLog.debug(classTarget, "广告点击: ${mobMaterial.hashCode()}")
                }
            })
    }


    /**
     * Resolves code group 20044 through TTAdSdk and dispatches on its slotType: 1 requests a
     * banner and 5 requests a template native view. A failed lookup, a null group or an empty rit
     * hides the container. Any other slotType leaves the container as it was. activity is not
     * checked here; both request methods do that themselves.
     */
    fun loadAndShowNativeBanner(activity: Activity?, adContainer: ViewGroup?) {
        TTAdSdk.getCodeGroupRit(20044L, object : TTCodeGroupRit.TTCodeGroupRitListener {

            override fun onSuccess(codeGroupRit: TTCodeGroupRit?) {
                MobLog.debug("NativeBanner", "LoadAndShowNativeBanner: ${codeGroupRit?.rit}")
                if (codeGroupRit != null) {
                    val rit = codeGroupRit.rit
                    // rit is the slot id handed to the request methods; a null or empty value
                    // leaves nothing to request.
                    if (null == rit || rit.isEmpty()) {
                        adContainer?.visibility = View.GONE
                        return
                    }
                    when (codeGroupRit.slotType) {
                        1 -> {
                            requestBanner(activity, adContainer, rit)
                        }
                        5 -> {
                            requestNativeView(activity, adContainer, rit)
                        }
                    }
                } else {
                    adContainer?.visibility = View.GONE
                }
            }

            override fun onFail(code: Int, message: String?) {
                adContainer?.visibility = View.GONE
            }
        })
    }

    /**
     * 请求模板广告
     */
    private fun requestNativeView(activity: Activity?, adContainer: ViewGroup?, slotId: String) {
        // A missing activity or container ends the request. The container, if present, is hidden
        // so no empty space remains.
        if (null == activity || null == adContainer) {
            adContainer?.visibility = View.GONE
            return
        }
        // The config id is composed as "CSJ-<appId>-<slotId>" and wraps a single ThirdSlotInfo for
        // the same app and slot. Example: appId "A1" with slotId "987" gives "CSJ-A1-987".
        val slotConfig = SlotConfig(
            "CSJ-${CsjAppConfig.appId}-$slotId",
            4,
            arrayListOf(ThirdSlotInfo(CsjAppConfig.appId, slotId, "CSJ", 1)),
            1, true
        )
        // An invalid config hides the container and returns before any view is created.
        if (!slotConfig.isValid()) {
            adContainer.visibility = View.GONE
            return
        }
        MobLog.debug("NativeBanner", "请求模板广告: $slotConfig")
        // The MobNativeView is itself the view added to the container. Every listener is assigned
        // before loadAd at the end, so each one is set by the time the request is started.
        val nativeView = MobNativeView(activity, slotConfig)
        nativeView.requestErrorListener = { code, message ->
            MobLog.debug("NativeBanner", "请求模板广告失败: $code : $message")
        }
        nativeView.requestSuccessListener = setRequestSuccessListener@{
            MobLog.debug("NativeBanner", "请求模板广告成功")
            // If the activity is finishing when the ad arrives, the view is destroyed instead of
            // attached, so nothing is added to a closing screen.
            if (activity.isFinishing) {
                nativeView.destroy()
                return@setRequestSuccessListener
            }
            adContainer.removeAllViews()
            // A view may have only one parent. Detaching it first avoids the IllegalStateException
            // that addView throws for a view that is already attached elsewhere.
            if (nativeView.parent != null && nativeView.parent is ViewGroup) {
                (nativeView.parent as ViewGroup).removeView(nativeView)
            }
            adContainer.addView(nativeView)
        }
        nativeView.viewClickListener = {
            MobLog.debug("NativeBanner", "模板广告点击")
        }
        nativeView.viewShowListener = {
            MobLog.debug("NativeBanner", "模板广告展示")
        }
        // Closing the ad empties and hides the container, the same end state as a failed lookup.
        nativeView.viewCloseListener = {
            MobLog.debug("NativeBanner", "模板广告关闭")
            adContainer.removeAllViews()
            adContainer.visibility = View.GONE
        }
        // The template is sized to the screen width in dp through fixedWidth. The banner path
        // passes a default SplashConfig instead.
        val config = SplashConfig()
        config.fixedWidth = ScreenUtils.getScreenWidthDp()
        nativeView.loadAd(config)
    }

    /**
     * Follows the same steps as requestNativeView, using a MobBanner and 5 as the second
     * SlotConfig argument. Here an invalid config returns without changing the container's
     * visibility.
     */
    private fun requestBanner(activity: Activity?, adContainer: ViewGroup?, slotId: String) {
        if (null == activity || null == adContainer) {
            adContainer?.visibility = View.GONE
            return
        }
        val slotConfig = SlotConfig(
            "CSJ-${CsjAppConfig.appId}-$slotId",
            5,
            arrayListOf(ThirdSlotInfo(CsjAppConfig.appId, slotId, "CSJ", 1)),
            1, true
        )
        if (!slotConfig.isValid()) {
            return
        }
        MobLog.debug("NativeBanner", "请求Banner广告: $slotConfig")
        val mobBanner = MobBanner(activity, slotConfig)
        mobBanner.requestErrorListener = { code, message ->
            MobLog.debug("NativeBanner", "请求Banner广告失败: $code : $message")
        }
        mobBanner.requestSuccessListener = setRequestSuccessListener@{
            MobLog.debug("NativeBanner", "请求Banner广告成功")
            // As in the native path, a finishing activity gets the banner destroyed rather than
            // attached.
            if (activity.isFinishing) {
                mobBanner.destroy()
                return@setRequestSuccessListener
            }
            adContainer.removeAllViews()
            if (mobBanner.parent != null && mobBanner.parent is ViewGroup) {
                (mobBanner.parent as ViewGroup).removeView(mobBanner)
            }
            adContainer.addView(mobBanner)
        }
        mobBanner.viewClickListener = {
            MobLog.debug("NativeBanner", "Banner广告点击")
        }
        mobBanner.viewShowListener = {
            MobLog.debug("NativeBanner", "Banner广告展示")
        }
        mobBanner.viewCloseListener = {
            MobLog.debug("NativeBanner", "Banner广告关闭")
            adContainer.removeAllViews()
            adContainer.visibility = View.GONE
        }
        mobBanner.loadAd(SplashConfig())
    }

    /**
     * Inflates the three-image layout with no parent and appends it to group, which
     * checkMaterialReadType has already cleared. Title, description, platform icon and action
     * button are filled by the shared setters.
     */
    private fun showMaterialGroupView(
        context: Context, group: ViewGroup, mobMaterial: AdView
    ) {
        val view = View.inflate(context, R.layout.mob_material_video_detail_group, null)
        group.addView(view)
        //初始化广告标题、内容
        val adTitle = view.findViewById<TextView>(com.xzkj.sharewifimanage.R.id.ard)
        val adDesc = view.findViewById<TextView>(com.xzkj.sharewifimanage.R.id.arc)
        val adAction = view.findViewById<TextView>(com.xzkj.sharewifimanage.R.id.arb)
        val adPlatform = view.findViewById<ImageView>(com.xzkj.sharewifimanage.R.id.yb)
        val closeIcon = view.findViewById<ImageView>(com.xzkj.sharewifimanage.R.id.y5)
        setTitleAndDesc(mobMaterial, adTitle, adDesc)
        setAdPlatform(mobMaterial, adPlatform)
        setAdAction(mobMaterial, adAction, context)

        //设置多图数据
        val list = mobMaterial.trackingUrls
        // Images come from trackingUrls. Only a list with at least three entries loads anything:
        // the first three go into left-rounded, square and right-rounded views (directions 1, 2
        // and 3), and each empty string is skipped. A list of two entries leaves all three images
        // unset.
        if (!ListUtils.isEmpty(list) && list!!.size >= 3) {

            val image1 = list[0]
            if (image1.isNotEmpty()) {
                val adImage = view.findViewById<ImageView>(com.xzkj.sharewifimanage.R.id.y6)
                loadImage(adImage, image1, 1)
            }
            val image2 = list[1]
            if (image2.isNotEmpty()) {
                val adImage = view.findViewById<ImageView>(com.xzkj.sharewifimanage.R.id.y8)
                loadImage(adImage, image2, 2)
            }
            val image3 = list[2]
            if (image3.isNotEmpty()) {
                val adImage = view.findViewById<ImageView>(com.xzkj.sharewifimanage.R.id.y9)
                loadImage(adImage, image3, 3)
            }
        }

        //设置关闭按钮点击事件
        closeIcon?.setOnClickListener {
            // The close icon opens the dislike popup with true as its flag; the small layout
            // passes false.
            showDeletePopupWindow(context, group, closeIcon, true)
        }

        val container = view.findViewById<ViewGroup>(com.xzkj.sharewifimanage.R.id.or)
        val resultView = view.findViewById<View>(com.xzkj.sharewifimanage.R.id.hb)
        // The container found by or is the registered host, and the view found by hb is the only
        // clickable view.
        registerViewForInteraction(mobMaterial, container, resultView)
    }


    /**
     * Inflates the large layout and fills its text, platform icon and action button through the
     * same setters as the three-image layout.
     */
    private fun showMaterialLargeView(
        context: Context, group: ViewGroup, mobMaterial: AdView
    ) {
        val view = View.inflate(context, R.layout.mob_material_page_insert_large, null)
        group.addView(view)
        //初始化广告标题、内容
        val adTitle = view.findViewById<TextView>(com.xzkj.sharewifimanage.R.id.arg)
        val adDesc = view.findViewById<TextView>(com.xzkj.sharewifimanage.R.id.arf)
        val adPlatform = view.findViewById<ImageView>(com.xzkj.sharewifimanage.R.id.yb)
        val adAction = view.findViewById<TextView>(com.xzkj.sharewifimanage.R.id.are)
        val closeIcon = view.findViewById<ImageView>(com.xzkj.sharewifimanage.R.id.y_)
        val adImage = view.findViewById<ImageView>(com.xzkj.sharewifimanage.R.id.ya)
        setTitleAndDesc(mobMaterial, adTitle, adDesc)
        setAdPlatform(mobMaterial, adPlatform)
        setAdAction(mobMaterial, adAction, context)

        //加载图片
        if (mobMaterial.title.isNotEmpty()) {
            loadImage(adImage, mobMaterial.title, 4)
        } else if (mobMaterial.description.isNotEmpty()) {
            loadImage(adImage, mobMaterial.description, 4)
        }
        //设置关闭按钮点击事件
        closeIcon?.setOnClickListener {
            showDeletePopupWindow(context, group, closeIcon, true)
        }
        val container = view.findViewById<ViewGroup>(com.xzkj.sharewifimanage.R.id.os)
        val resultView = view.findViewById<View>(com.xzkj.sharewifimanage.R.id.hc)
        registerViewForInteraction(mobMaterial, container, resultView)
    }


    /**
     * Inflates the small layout. Its text is set directly rather than through setTitleAndDesc, and
     * it has no action button.
     */
    private fun showMaterialSmallView(
        context: Context,
        group: ViewGroup,
        mobMaterial: AdView,
    ) {
        val view = View.inflate(context, R.layout.mob_material_page_insert_small, null)
        group.addView(view)
        //初始化广告标题、内容
        val adTitle = view.findViewById<TextView>(com.xzkj.sharewifimanage.R.id.ari)
        val adDesc = view.findViewById<TextView>(com.xzkj.sharewifimanage.R.id.arh)
        val adPlatform = view.findViewById<ImageView>(com.xzkj.sharewifimanage.R.id.ye)
        val closeIcon = view.findViewById<ImageView>(com.xzkj.sharewifimanage.R.id.yc)
        val adImage = view.findViewById<ImageView>(com.xzkj.sharewifimanage.R.id.yd)
        // The description is a fixed prefix followed by deeplinkUrl. Only the title is chosen
        // between imageUrl and appName.
        adDesc?.text = "广告 • ${mobMaterial.deeplinkUrl}"
        // The longer of imageUrl and appName becomes the title, and a tie goes to appName.
        // Example: imageUrl "Hi" (2 chars) against appName "App" (3 chars) shows "App".
        if (mobMaterial.imageUrl.length > mobMaterial.appName.length) {
            adTitle?.text = mobMaterial.imageUrl
        } else {
            adTitle?.text = mobMaterial.appName
        }
        setAdPlatform(mobMaterial, adPlatform)

        //加载图片
        if (mobMaterial.title.isNotEmpty()) {
            loadImage(adImage, mobMaterial.title, 5)
        } else if (mobMaterial.description.isNotEmpty()) {
            loadImage(adImage, mobMaterial.description, 5)
        }
        //设置关闭按钮点击事件
        closeIcon?.setOnClickListener {
            showDeletePopupWindow(context, group, closeIcon, false)
        }

        val container = view.findViewById<ViewGroup>(com.xzkj.sharewifimanage.R.id.ot)
        val resultView = view.findViewById<View>(com.xzkj.sharewifimanage.R.id.hd)
        registerViewForInteraction(mobMaterial, container, resultView)
    }


    /**
     * Overload for a list of positions. It takes adPositions[index] and delegates when the index
     * is below the list size and that position is valid; otherwise it hides the container.
     * Example: a list of size 2 with index 2 hides the container.
     */
    fun loadAndShowMaterial(
        activity: Activity?,
        adPositions: ArrayList<AdPosition>,
        index: Int,
        adContainer: ViewGroup?,
        smallAd: Boolean = false
    ) {
        if (adPositions.size > index) {
            val adPosition = adPositions[index]
            if (adPosition.isValidAd()) {
                loadAndShowMaterial(activity, adContainer, adPosition, smallAd)
                return
            }
        }
        adContainer?.visibility = View.GONE
    }

    /**
     * Maps the direction code to corner rounding: 1 rounds the left side, 2 rounds none, 3 the
     * right side, 4 the top, and any other value all corners. The rounded variants all use
     * BaseViewHolder.IMAGE_RADIUS.
     */
    private fun loadImage(imageView: ImageView, url: String, direction: Int) {
        when (direction) {
            1 -> {
                ImageLoaderHelper.get().loadLeftRoundCorner(
                    imageView, url, BaseViewHolder.IMAGE_RADIUS, true
                )
            }

            2 -> {
                ImageLoaderHelper.get().load(imageView, url, true)
            }

            3 -> {
                ImageLoaderHelper.get().loadRightRoundCorner(
                    imageView, url, BaseViewHolder.IMAGE_RADIUS, true
                )
            }

            4 -> {
                ImageLoaderHelper.get().loadTopRoundCorner(
                    imageView, url, BaseViewHolder.IMAGE_RADIUS, true
                )
            }

            else -> {
                ImageLoaderHelper.get().loadRoundCorner(
                    imageView, url, BaseViewHolder.IMAGE_RADIUS, true
                )
            }
        }
    }

    /**
     * Registers group as the host and clickView as the only clickable view, with an empty second
     * list. Any exception thrown by registration is caught and printed, so the inflated layout
     * stays on screen either way.
     */
    private fun registerViewForInteraction(
        mobMaterial: AdView, group: ViewGroup, clickView: View
    ) {
        try {
            mobMaterial.registerViewForInteraction(
                group,
                null,
                arrayListOf(clickView),
                ArrayList(),
                object : MaterialAdListener {
                    override fun materialADShow() {
                        MobLog.debug(classTarget, "广告展示: ${mobMaterial.imageUrl}")
                    }

                    override fun materialADClick() {
                        MobLog.debug(classTarget, "广告点击: ${mobMaterial.imageUrl}")
                    }

                    override fun materialADCreativeClick() {
                        MobLog.debug(classTarget, "广告点击: ${mobMaterial.imageUrl}")
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The longer of imageUrl and appName goes to the title and the other to the description. On
     * equal length, appName is the title and imageUrl the description.
     */
    private fun setTitleAndDesc(
        mobMaterial: AdView, adTitle: TextView?, adDesc: TextView?
    ) {
        if (mobMaterial.imageUrl.length > mobMaterial.appName.length) {
            adTitle?.text = mobMaterial.imageUrl
            adDesc?.text = mobMaterial.appName
        } else {
            adTitle?.text = mobMaterial.appName
            adDesc?.text = mobMaterial.imageUrl
        }
    }

    /**
     * ecpm is passed to setImageResource as a resource id, and -1 means there is no icon.
     * INVISIBLE rather than GONE keeps the icon's space, so the surrounding layout does not shift.
     */
    private fun setAdPlatform(mobMaterial: AdView, adPlatform: ImageView?) {
        if (mobMaterial.ecpm != -1) {
            adPlatform?.setImageResource(mobMaterial.ecpm)
            adPlatform?.visibility = View.VISIBLE
        } else {
            adPlatform?.visibility = View.INVISIBLE
        }
    }


    private fun setAdAction(
        mobMaterial: AdView, adAction: TextView?, context: Context
    ) {
        // The examine icon with "立即查看" is the default. Only ACTION_DOWNLOAD switches both the text
        // and the icon to download.
        var drawable: Drawable = context.resources.getDrawable(R.drawable.mob_icon_material_examine)
        if (mobMaterial.actionType == ActionType.ACTION_DOWNLOAD) {
            adAction?.text = "立即下载"
            drawable = context.resources.getDrawable(R.drawable.mob_icon_material_download)
        } else {
            adAction?.text = "立即查看"
        }
        // The chosen drawable is placed on the left of the text at its intrinsic size; the other
        // three sides are cleared.
        adAction?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }


    /**
     * When context is not an Activity, no popup is built and the container is cleared at once.
     * Otherwise, any report from the popup clears the container, and its type, id and reason
     * arguments are not used.
     */
    private fun showDeletePopupWindow(
        context: Context,
        viewContainer: ViewGroup?,
        clickView: View?,
        isLessTowline: Boolean
    ) {
        if (context !is Activity) {
            viewContainer?.removeAllViews()
            return
        }
        val deletePopupWindow = DislikePopupWindow(context, isLessTowline)
        deletePopupWindow.setOnReportListener(object : DislikePopupWindow.OnReportListener {
            override fun onReport(type: Int, id: Int, reson: String, reason2: String?) {
                viewContainer?.removeAllViews()
            }
        })
        deletePopupWindow.showPopup(clickView!!)
    }
}

/*
 * Requests an ad material for a slot and renders it into a caller-supplied placeholder.
 * loadAndShowMaterial checks its inputs, converts the AdPosition with TransformUtil and asks
 * MaterialManager to load. On success it shows the placeholder and hands the AdView to
 * checkMaterialReadType, which clears the group and branches on the ad type. Material ads inflate
 * a large layout, fill its title, platform icon and action button, load the image after a delay,
 * wire the close button and register a click area. Any other ad type registers the placeholder
 * group itself for interaction.
 */
package cn.callerio.news.mob.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.third.ad.common.AdPosition
import cn.callerio.news.ui.homearticle.adapter.BaseViewHolder
import cn.callerio.news.utils.ImageLoaderHelper
import cn.callerio.news.utils.TransformUtil
import cn.callerio.news.view.menu.DislikePopupWindow

import com.component.common.utils.Logcat
import com.component.common.utils.RunUtils
import com.youth.mob.media.MobResult

import app.util.MobLog
import app.material.manager.MaterialManager
import ad.material.ActionType
import ad.material.AdType
import ad.material.AdView
import ad.material.MaterialAdListener

/**
 * Stateless singleton; its only field is the log tag, so its methods can be called from any screen
 * without setup.
 */
object DialogDialogMaterialHelper {

    /**
     * The simple class name serves as the tag for MobLog and Logcat.
     */
    private val classTarget = DialogDialogMaterialHelper::class.java.simpleName

    /***
     * 检查物料布局类型
     * **/
    @SuppressLint("SetTextI18n")
    fun checkMaterialReadType(
        activity: Activity,
        group: ViewGroup,
        adView: AdView,
        adImgDelayShowTime: Int,
        closeAction: Runnable?,
    ) {
        // The group is cleared first, so a second call replaces the previous ad instead of
        // stacking layouts.
        group.removeAllViews()
        // Only TYPE_MATERIAL gets the inflated layout; every other type goes to template
        // registration with no layout of its own.
        when (adView.adType) {

            AdType.TYPE_MATERIAL -> {
                refreshMaterialView(activity, group, adView, adImgDelayShowTime,closeAction)
            }

            else -> {
                refreshTemplateView(group,adView,closeAction)
            }

        }
    }


    /**
     * Direction selects which corners are rounded: 1 left, 2 none, 3 right, 4 top, and any other
     * value all corners. The large view passes 4, giving top-rounded corners with radius
     * BaseViewHolder.IMAGE_RADIUS.
     */
    fun loadImage(imageView: ImageView, url: String, direction: Int) {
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

    /***
     * 显示物料
     * **/
    @SuppressLint("SetTextI18n")
    private fun refreshMaterialView(
        context: Context,
        group: ViewGroup,
        adView: AdView,
        adImgDelayShowTime: Int,
        closeAction: Runnable?,
    ) {
        // 插屏大图
        showMaterialLargeView(context, group, adView, adImgDelayShowTime,closeAction)
    }


    /***
     * 显示模板广告并注册交互事件
     * **/
    @SuppressLint("SetTextI18n")
    private fun refreshTemplateView(
        group: ViewGroup,
        adView: AdView,
        closeAction: Runnable?,
    ) {
        // These callbacks only log, using the AdView's hashCode to tell ads apart; closeAction is
        // not used on this path.
        val listener = object : MaterialAdListener {
            override fun materialADShow() {
                MobLog.debug(classTarget, "广告展示: ${adView.hashCode()}")
            }

            override fun materialADClick() {
                MobLog.debug(classTarget, "广告点击: ${adView.hashCode()}")
            }

            override fun materialADCreativeClick() {
                MobLog.debug(classTarget, "广告创意点击: ${adView.hashCode()}")
            }
        }

        // The group is both the container and the only clickable view; the second list is left
        // empty.
        adView.registerViewForInteraction(
            group,
            null,
            mutableListOf(group),
            ArrayList(),
            listener
        )
    }


    /***
     * 物料注册点击事件
     * **/
    private fun registerViewForInteraction(adView: AdView, group: ViewGroup, view: View) {
        // Any exception from registration is printed and swallowed, so the layout stays on screen
        // without click handling.
        try {
            adView.registerViewForInteraction(
                group,
                null,
                mutableListOf(view),
                ArrayList(),
                object : MaterialAdListener {
                    override fun materialADShow() {
                        MobLog.debug(classTarget, "广告展示: ${adView.imageUrl}")
                    }

                    override fun materialADClick() {
                        MobLog.debug(classTarget, "广告点击: ${adView.imageUrl}")
                    }

                    override fun materialADCreativeClick() {
                        MobLog.debug(classTarget, "广告点击: ${adView.imageUrl}")
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /***
     * 设置标题和描述
     * **/
    private fun setTitleAndDesc(adView: AdView, view: TextView?) {
        // Shows whichever of the two strings is longer. On a tie the else branch wins, so lengths
        // 8 and 8 show appName.
        if (adView.imageUrl.length > adView.appName.length) {
            view?.text = adView.imageUrl
        } else {
            view?.text = adView.appName
        }
    }

    /***
     * 设置对应平台
     * **/
    private fun setAdPlatform(adView: AdView, view: ImageView?) {
        // -1 is treated as "no icon". Otherwise the value is passed as a drawable resource id.
        // INVISIBLE keeps the icon's space in the layout so the row does not shift.
        if (adView.ecpm != -1) {
            view?.setImageResource(adView.ecpm)
            view?.visibility = View.VISIBLE
        } else {
            view?.visibility = View.INVISIBLE
        }
    }

    /***
     * 设置行动按钮
     * **/
    private fun setAdAction(adView: AdView, view: TextView?, context: Context) {

        // The examine icon is the default and is replaced only for download ads, matching the two
        // button texts.
        var drawable = context.resources.getDrawable(R.drawable.mob_icon_material_examine)

        if (adView.actionType == ActionType.ACTION_DOWNLOAD) {
            view?.text = "立即下载"
            drawable = context.resources.getDrawable(R.drawable.mob_icon_material_download)
        } else {
            view?.text = "立即查看"
        }

        // The icon goes at the start (left) of the text, sized by its own intrinsic bounds.
        view?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }


    /***
     * 显示删除popwindow
     * **/
    private fun showDeletePopupWindow(
        context: Context,
        viewContainer: ViewGroup?,
        clickView: View,
        isLessTowline: Boolean
    ) {
        // DislikePopupWindow is built only from an Activity. With any other Context the container
        // is cleared at once and no popup appears.
        if (context is Activity) {
            val window = DislikePopupWindow(context, isLessTowline)
            window.setOnReportListener(object : DislikePopupWindow.OnReportListener {
                override fun onReport(
                    type: Int,
                    id: Int,
                    reson: String,
                    reason2: String?
                ) {
                    // Every report clears the container, whatever the type, id or reasons are.
                    viewContainer?.removeAllViews()
                }
            })
            window.showPopup(clickView)
        } else {
            viewContainer?.removeAllViews()
        }
    }

    /***
     * 物料插屏大图
     * **/
    private fun showMaterialLargeView(
        context: Context,
        group: ViewGroup,
        adView: AdView,
        adImgDelayShowTime: Int,
        closeAction: Runnable?,
    ) {
        // The layout is inflated without a parent and then added, so addView supplies default
        // layout params for the root.
        val view = View.inflate(context, R.layout.mob_material_dialog_insert_large, null)
        group.addView(view)
        // The ids come from another package's R class. findViewById may return null, which is why
        // the setters below use safe calls.
        val tvTitle = view.findViewById<TextView>(com.xzkj.sharewifimanage.R.id.iv_mob_material_large_title)       //标题
        val ivAdPlatform = view.findViewById<ImageView>(com.xzkj.sharewifimanage.R.id.iv_mob_material_large_platform)   //平台
        val tvAdAction = view.findViewById<TextView>(com.xzkj.sharewifimanage.R.id.tv_mob_material_large_action)       //行动按钮
        val ivAdClose = view.findViewById<ImageView>(com.xzkj.sharewifimanage.R.id.iv_mob_material_large_close)        //关闭按钮
        val ivAdImage = view.findViewById<ImageView>(com.xzkj.sharewifimanage.R.id.iv_mob_material_large_image)        //物料
        setTitleAndDesc(adView, tvTitle)
        setAdPlatform(adView, ivAdPlatform)
        setAdAction(adView, tvAdAction, context)

        // The delay is in milliseconds and the default is 0. title is tried before description,
        // and if both are empty no image is loaded.
        RunUtils.runByMainThreadDelayed(adImgDelayShowTime.toLong(), object : Runnable {
            override fun run() {
                if (adView.title.isNotEmpty()) {
                    loadImage(ivAdImage, adView.title, 4)
                } else if (adView.description.isNotEmpty()) {
                    loadImage(ivAdImage, adView.description, 4)
                }
            }
        })

        //点击关闭按钮执行关闭回调
        ivAdClose?.setOnClickListener {
            // A null closeAction makes the close button do nothing; the helper itself never
            // removes the view.
            closeAction?.run()
        }
        // The root layout is passed as the container, and only the result area is registered as
        // clickable.
        val parentView = view.findViewById<ViewGroup>(com.xzkj.sharewifimanage.R.id.ll_mob_material_large_root)
        val clickView = view.findViewById<View>(com.xzkj.sharewifimanage.R.id.cl_mob_material_large_result)
        registerViewForInteraction(adView, parentView, clickView)
    }


    /**
     * Entry point. adImgDelayShowTime defaults to 0, so the image is posted to the main thread
     * without a wait.
     */
    fun loadAndShowMaterial(
        activity: Activity?,
        adPlaceholder: ViewGroup?,
        adPosition: AdPosition?,
        adImgDelayShowTime: Int = 0,
        closeAction: Runnable?,
    ) {
        // Missing arguments or an invalid position end the call silently, with no callback and no
        // change to visibility.
        if (activity == null || adPlaceholder == null || adPosition == null || !adPosition.isValidAd()) {
            return
        }

        val slotConfig = TransformUtil.transformSlotConfig(adPosition)

        // The placeholder becomes visible only inside the success callback, so a failed request
        // leaves its visibility unchanged. The thread name is logged because the callback thread
        // is chosen by the loader.
        MaterialManager.loadMaterial(activity, slotConfig, object : MobResult<AdView> {
            override fun requestSuccess(result: AdView) {
                Logcat.t(classTarget).i("请求物料广告结束: 成功: ${slotConfig.slotId}, Thread: ${Thread.currentThread().name}")
                adPlaceholder.visibility = View.VISIBLE
                checkMaterialReadType(activity, adPlaceholder, result, adImgDelayShowTime,closeAction)
            }

            // Failure is only logged with the slot id; closeAction is not called and nothing is
            // rendered.
            override fun requestError(code: Int, message: String) {
                Logcat.t(classTarget).e("请求物料广告结束: 失败: ${slotConfig.slotId}, Thread: ${Thread.currentThread().name}")
            }
        })
    }

}

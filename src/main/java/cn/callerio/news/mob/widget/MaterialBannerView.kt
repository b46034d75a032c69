/*
 * Builds a banner view for a material ad: requestMaterialBanner loads a config, creates a
 * MobMaterial and, when ensureDelegate succeeds, inflates a layout filled from the material's
 * fields, registers it for interaction and adds it as a child. The outcome goes out through the
 * success and fail callbacks, and the delete icon forwards to bannerDeleteListener. The lateinit
 * mobMaterial is shared state, so the inflation step may only run after a request has assigned it.
 */
package cn.callerio.news.mob.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.callerio.news.R
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.utils.ImageLoaderHelper

import ad.material.MobMaterial
import ad.material.MaterialAdListener
import app.util.MobLog

/**
 * The only constructor takes a Context alone, so this view is created in code rather than inflated
 * from XML.
 */
@SuppressLint("ViewConstructor")
class MaterialBannerView(context: Context) : FrameLayout(context) {

    /**
     * Used as the log tag in the interaction callbacks below.
     */
    private val classTarget = MaterialBannerView::class.java.simpleName

    lateinit var mobMaterial: MobMaterial

    /**
     * Each callback is invoked synchronously inside requestMaterialBanner or on the delete click;
     * null means nobody is told.
     */
    var requestSuccessListener: (() -> Unit)? = null
    var requestFailListener: (() -> Unit)? = null
    var bannerDeleteListener: (() -> Unit)? = null

    /**
     * Reads mobMaterial without a guard, so calling it before requestMaterialBanner assigns one
     * throws.
     */
    private fun initialContainerView() = synchronized(this) {
        //构建新的containerView，独立管理
        val containerView = LayoutInflater.from(context).inflate(R.layout.mob_video_play_material_banner, this, false)
        //展示素材，文字重新排列
        if (mobMaterial.imageUrl.length > mobMaterial.appName.length) {
            // The longer of imageUrl and appName goes to the title, e.g. lengths 12 and 4 put
            // imageUrl there; equal lengths fall to the else branch.
            containerView.findViewById<TextView>(R.id.tv_video_play_material_banner_title)
                ?.text = mobMaterial.imageUrl
            containerView.findViewById<TextView>(R.id.tv_video_play_material_banner_desc)
                ?.text = mobMaterial.appName
        } else {
            containerView.findViewById<TextView>(R.id.tv_video_play_material_banner_title)
                ?.text = mobMaterial.appName
            containerView.findViewById<TextView>(R.id.tv_video_play_material_banner_desc)
                ?.text = mobMaterial.imageUrl
        }
        //存在广告图片，下载并显示
        when {
            // title wins over description as the picture source; if both are empty no image is
            // loaded.
            mobMaterial.title.isNotEmpty() -> {
                ImageLoaderHelper.get().load(containerView.findViewById(R.id.iv_video_play_material_banner_picture), mobMaterial.title, true)
            }
            mobMaterial.description.isNotEmpty() -> {
                ImageLoaderHelper.get().load(containerView.findViewById(R.id.iv_video_play_material_banner_picture), mobMaterial.description, true)
            }
        }
        //展示使用的广告平台
        when {
            // A value other than -1 is passed as a drawable resource id; INVISIBLE keeps the
            // icon's space in the layout.
            mobMaterial.ecpm != -1 -> {
                containerView.findViewById<ImageView>(R.id.iv_video_play_material_banner_platform)
                    .setImageResource(mobMaterial.ecpm)
                containerView.findViewById<ImageView>(R.id.iv_video_play_material_banner_platform)
                    .visibility = View.VISIBLE
            }
            else -> {
                containerView.findViewById<ImageView>(R.id.iv_video_play_material_banner_platform)
                    .visibility = View.INVISIBLE
            }
        }
        //删除广告处理
        containerView.findViewById<ImageView>(R.id.iv_video_play_material_banner_delete)
            .setOnClickListener {
                // Only notifies the listener; the banner stays attached until the owner calls
                // destroy or releaseResource.
                bannerDeleteListener?.invoke()
            }
        //显示广告
        mobMaterial.registerViewForInteraction(
            containerView.findViewById<RelativeLayout>(R.id.fl_video_play_material_banner_container), null,
            arrayListOf(containerView.findViewById<ConstraintLayout>(R.id.cl_video_play_material_banner_result)),
            arrayListOf(),
            object : MaterialAdListener {
                // These callbacks only log.
                override fun materialADShow() {
                    MobLog.debug(classTarget, "广告展示: ${mobMaterial.imageUrl}")
                }
                override fun materialADCreativeClick() {
                    MobLog.debug(classTarget, "广告点击: ${mobMaterial.imageUrl}")
                }
                override fun materialADClick() {
                    MobLog.debug(classTarget, "广告点击: ${mobMaterial.imageUrl}")
                }
            })
        //显示，更新界面
        addView(containerView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
    }

    fun destroy() {
        removeAllViews()
        // Needed because destroy can run before any request assigned mobMaterial, for example
        // through releaseResource after an invalid config.
        if (this::mobMaterial.isInitialized) {
            mobMaterial.destroy()
        }
    }

    /**
     * 广告释放资源
     */
    fun releaseResource() {
        // Callbacks are dropped first so nothing fires on a released view.
        requestFailListener = null
        requestSuccessListener = null
        bannerDeleteListener = null
        destroy()
    }

    /**
     * 请求素材广告
     */
    fun requestMaterialBanner() {
        val config = AppConfigHelper.loadFeedVideoBannerConfig()
        if (config != null && config.isValid()) {
            mobMaterial = MobMaterial(config)
            // On failure no view is built and the listeners stay set for a later request.
            if (mobMaterial.ensureDelegate()) {
                initialContainerView()
                requestSuccessListener?.invoke()
            } else {
                requestFailListener?.invoke()
            }
        } else {
            // Fires before releaseResource clears the listener; reversing these would lose the
            // notification.
            requestFailListener?.invoke()
            releaseResource()
        }
    }
}

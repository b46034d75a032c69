/*
 * Binds one row of the home video feed to the ad material an Article carries. bind is the entry
 * point. With no material the row is hidden. When ensureDelegate() reports false, the row is
 * filled from AdReserveCache's shared default reserve. Otherwise checkMaterialReadType sends it to
 * a self-drawn layout or a template frame. Each path sets the visibility of the result layout and
 * the template frame itself, so a holder bound earlier on the other path shows the right one.
 * Views are looked up by id on every call, and the two action icons are created once per holder.
 */
package cn.callerio.news.mob.viewHolder

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.callerio.news.R
import cn.callerio.news.extensions.toJson
import cn.callerio.news.model.Article
import cn.callerio.news.ui.homearticle.adapter.BaseViewHolder
import cn.callerio.news.utils.ImageLoaderHelper
import cn.callerio.news.utils.SP2Util
import cn.callerio.news.utils.ToastUtils
import cn.callerio.news.view.adapter.OnArticleClickListener
import cn.callerio.news.view.adapter.QuickViewHolder

import ad.material.MobMaterial
import ad.material.ActionType
import ad.material.AdType
import ad.material.MaterialAdListener
import app.download.confirm.AdReserveCache
import app.util.MobLog

@SuppressLint("UseCompatLoadingForDrawables")
class HomeVideoFeedItemHolder(itemView: View) : QuickViewHolder(itemView) {

     /**
      * Log tag passed to every MobLog.debug call in this holder, built from the class's simple
      * name.
      */
     val classTarget = HomeVideoFeedItemHolder::class.java.simpleName
    /**
     * Created on first use, which only happens when a material's action type is ACTION_DOWNLOAD;
     * examineDrawable below is likewise created only for any other action type.
     */
    private val downloadDrawable: Drawable by lazy {
        itemView.context.resources.getDrawable(R.drawable.mob_icon_material_download)
    }
    private val examineDrawable: Drawable by lazy {
        itemView.context.resources.getDrawable(R.drawable.mob_icon_material_examine)
    }

    /**
     * Only AdType.TYPE_MATERIAL gets the self-drawn result layout. Every other ad type, including
     * any type added later, falls to the template frame. Both branches flip the same two views in
     * opposite directions before filling them.
     */
    @SuppressLint("SetTextI18n")
    private fun checkMaterialReadType(
        context: Context,
        material: MobMaterial,
        fontSize: Float,
        article: Article,
        position: Int,
        listener: OnArticleClickListener?
    ) {
        when {
            material.adType == AdType.TYPE_MATERIAL -> {
                itemView.findViewById<ConstraintLayout>(R.id.cl_home_video_feed_item_result).visibility =
                    View.VISIBLE
                itemView.findViewById<FrameLayout>(R.id.fl_home_video_feed_item_template).visibility =
                    View.GONE
                refreshMaterialView(context, material, fontSize, article, position, listener)
            }
            else -> {
                itemView.findViewById<ConstraintLayout>(R.id.cl_home_video_feed_item_result).visibility =
                    View.GONE
                itemView.findViewById<FrameLayout>(R.id.fl_home_video_feed_item_template).visibility =
                    View.VISIBLE
                refreshTemplateView(context, material, fontSize, article, position, listener)
            }
        }
    }

    /**
     * Fills the self-drawn layout from AdReserveCache.defaultReserve instead of the article's
     * material, used when bind finds a material whose ensureDelegate() returned false. It shows
     * the result layout itself because checkMaterialReadType is not called on this path.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshDefaultView(
        context: Context,
        fontSize: Float,
        article: Article,
        position: Int,
        articleClickListener: OnArticleClickListener?
    ) {
        itemView.findViewById<ConstraintLayout>(R.id.cl_home_video_feed_item_result).visibility =
            View.VISIBLE
        itemView.findViewById<FrameLayout>(R.id.fl_home_video_feed_item_template).visibility =
            View.GONE
        itemView.findViewById<TextView>(R.id.tv_home_video_feed_item_title)?.textSize = fontSize
        // Shows whichever of title and desc is longer. For example, a 6-character title and a
        // 20-character desc show the desc. Equal lengths also pick desc.
        itemView.findViewById<TextView>(R.id.tv_home_video_feed_item_title)?.text =
            if (AdReserveCache.defaultReserve.title.length > AdReserveCache.defaultReserve.desc.length) {
                AdReserveCache.defaultReserve.title
            } else {
                AdReserveCache.defaultReserve.desc
            }
        if (itemView.findViewById<ImageView>(R.id.iv_home_video_feed_item_picture) != null) {
            // imgUrl wins over appIcon. If both are empty, no load is started and the ImageView
            // keeps whatever image it already held.
            when {
                AdReserveCache.defaultReserve.imgUrl.isNotEmpty() &&
                        itemView.findViewById<ImageView>(R.id.iv_home_video_feed_item_picture) != null -> {
                    ImageLoaderHelper.get().loadRoundCorner(
                        itemView.findViewById<ImageView>(R.id.iv_home_video_feed_item_picture),
                        AdReserveCache.defaultReserve.imgUrl,
                        BaseViewHolder.IMAGE_RADIUS,
                        true
                    )
                }
                AdReserveCache.defaultReserve.appIcon.isNotEmpty() -> {
                    if (itemView.findViewById<ImageView>(R.id.iv_home_video_feed_item_picture) != null) {
                        ImageLoaderHelper.get().loadRoundCorner(
                            itemView.findViewById<ImageView>(R.id.iv_home_video_feed_item_picture),
                            AdReserveCache.defaultReserve.appIcon,
                            BaseViewHolder.IMAGE_RADIUS,
                            true
                        )
                    }
                }
            }
        }
        itemView.findViewById<TextView>(R.id.tv_home_video_feed_item_action)?.run {
            // Prefixes the reserve's button text with a fixed "广告 • " label.
            text = "广告 • ${AdReserveCache.defaultReserve.buttonText}"
        }
        itemView.findViewById<ImageView>(R.id.iv_home_video_feed_item_platform)?.run {
            visibility = View.VISIBLE
        }
        itemView.findViewById<ImageView>(R.id.iv_home_video_feed_item_platform)?.run {
            setImageResource(R.drawable.youth_icon_adx_logo)
        }
        // Each bind replaces the previous click listener, so the popup always receives this bind's
        // position, article and listener. The false flag is the same one the material path passes.
        itemView.findViewById<ImageView>(R.id.iv_home_video_feed_item_delete)?.setOnClickListener {
            showDeletePopupWindow(
                context,
                itemView,
                itemView.findViewById(R.id.iv_home_video_feed_item_delete),
                position,
                article,
                false,
                articleClickListener
            )
        }
        // Only the result layout is handed to the reserve as a clickable view.
        AdReserveCache.defaultReserve.bindClickViews(listOf(itemView.findViewById(R.id.cl_home_video_feed_item_result) as ConstraintLayout))
    }

    @SuppressLint("SetTextI18n")
    private fun refreshMaterialView(
        context: Context,
        material: MobMaterial,
        fontSize: Float,
        article: Article,
        position: Int,
        listener: OnArticleClickListener?
    ) {
        itemView.findViewById<TextView>(R.id.tv_home_video_feed_item_title)?.textSize = fontSize
        // The title shows whichever of imageUrl and appName is longer, with a tie going to
        // appName. For example, lengths 30 and 8 show imageUrl.
        itemView.findViewById<TextView>(R.id.tv_home_video_feed_item_title)?.text = if (material.imageUrl.length > material.appName.length) {
            material.imageUrl
        } else {
            material.appName
        }
        // The picture is loaded from title first, then from description. If both are empty,
        // nothing is loaded and the previous image stays.
        if (material.title.isNotEmpty()) {
            ImageLoaderHelper.get().load(
                itemView.findViewById(R.id.iv_home_video_feed_item_picture),
                material.title,
                true
            )
        } else if (material.description.isNotEmpty()) {
            ImageLoaderHelper.get().load(
                itemView.findViewById(R.id.iv_home_video_feed_item_picture),
                material.description,
                true
            )
        }
        // -1 means no platform icon. Any other value is passed straight to setImageResource.
        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        if (material.ecpm != -1) {
            itemView.findViewById<ImageView>(R.id.iv_home_video_feed_item_platform)
                ?.setImageResource(material.ecpm)
            itemView.findViewById<ImageView>(R.id.iv_home_video_feed_item_platform)
                ?.visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.iv_home_video_feed_item_platform)
                ?.visibility = View.INVISIBLE
        }
        // Download actions get "立即下载" with the download icon. Every other action type gets "立即阅读"
        // with the examine icon. Both are placed at the start of the text.
        if (material.actionType == ActionType.ACTION_DOWNLOAD) {
            itemView.findViewById<TextView>(R.id.tv_home_video_feed_item_action)?.text = "立即下载"
            itemView.findViewById<TextView>(R.id.tv_home_video_feed_item_action)
                ?.setCompoundDrawablesWithIntrinsicBounds(downloadDrawable, null, null, null)
        } else {
            itemView.findViewById<TextView>(R.id.tv_home_video_feed_item_action)?.text =
                "立即阅读"
            itemView.findViewById<TextView>(R.id.tv_home_video_feed_item_action)
                ?.setCompoundDrawablesWithIntrinsicBounds(examineDrawable, null, null, null)
        }
        itemView.findViewById<ImageView>(R.id.iv_home_video_feed_item_delete)?.setOnClickListener {
            showDeletePopupWindow(
                context,
                itemView,
                itemView.findViewById(R.id.iv_home_video_feed_item_delete),
                position,
                article,
                false,
                listener
            )
        }
        // Registers fl_home_video_feed_item_container as the ad container, with the result layout
        // as the click view and an empty list as the fourth argument. The listener callbacks below
        // only write debug logs.
        material.registerViewForInteraction(
            itemView.findViewById<FrameLayout>(R.id.fl_home_video_feed_item_container),
            null,
            listOf(itemView.findViewById(R.id.cl_home_video_feed_item_result) as ConstraintLayout),
            arrayListOf<View>(),
            object : MaterialAdListener {
                override fun materialADClick() {
                    MobLog.debug(
                        classTarget,
                        "广告点击: ${material.imageUrl} : ${material.hashCode()}"
                    )
                     }

                override fun materialADCreativeClick() {
                    MobLog.debug(
                        classTarget,
                        "广告点击: ${material.imageUrl} : ${material.hashCode()}"
                    )
                }

                override fun materialADShow() {
                    MobLog.debug(
                        classTarget,
                        "广告展示: ${material.imageUrl} : ${material.hashCode()}"
                    )
                }
            })
        // The name line falls back to the fixed "广告" text when iconUrl is null or empty.
        if (material.iconUrl.isNullOrEmpty()) {
            itemView.findViewById<TextView>(R.id.tv_home_video_feed_item_name)?.text = "广告"
        } else {
            itemView.findViewById<TextView>(R.id.tv_home_video_feed_item_name)?.text =
                material.iconUrl
        }
        // Tapping the platform icon shows the slot id and the slot info list as JSON. This happens
        // only when the "DEBUG_AD" preference reads true; otherwise the tap does nothing.
        itemView.findViewById<ImageView>(R.id.iv_home_video_feed_item_platform)?.setOnClickListener {

            if (SP2Util.getBoolean("DEBUG_AD")) {
                //开启debug 模式
                ToastUtils.showToast(
                    " 广告位ID: ${material.slotConfig.slotId} \n 广告位信息: ${material.slotConfig.slotInfoList.toJson()}"
                )
            }
        }
    }

    /**
     * The template path sets no text or images here. It only registers the template frame as both
     * the container and the single click view, and logs clicks and shows by the material's hash
     * code.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshTemplateView(
        context: Context,
        material: MobMaterial,
        fontSize: Float,
        article: Article,
        position: Int,
        listener: OnArticleClickListener?
    ) {
        material.registerViewForInteraction(
            itemView.findViewById<FrameLayout>(R.id.fl_home_video_feed_item_template),
            null,
            listOf(itemView.findViewById(R.id.fl_home_video_feed_item_template) as FrameLayout),
            arrayListOf<View>(),
            object : MaterialAdListener {
                override fun materialADClick() {
                    MobLog.debug(classTarget, "广告点击: ${material.hashCode()}")
                }

                override fun materialADCreativeClick() {
                    MobLog.debug(classTarget, "广告点击: ${material.hashCode()}")
                }

                override fun materialADShow() {
                    MobLog.debug(classTarget, "广告展示: ${material.hashCode()}")
                }
            })
    }

    /**
     * Entry point for binding a row. A null mobMaterial hides the whole container. A material with
     * ensureDelegate() true goes through checkMaterialReadType, and one with false falls back to
     * refreshDefaultView.
     */
    @SuppressLint("SetTextI18n")
    fun bind(
        context: Context,
        article: Article,
        fontSize: Float,
        position: Int,
        listener: OnArticleClickListener?
    ): Unit? {
        // Made visible first, because an earlier bind of this holder with a null material may have
        // left the container GONE.
        itemView.findViewById<ConstraintLayout>(R.id.cl_home_video_feed_item_container).visibility = View.VISIBLE
        val mobMaterial = article.mobMaterial
        return if (mobMaterial != null) {
            // The result of ensureDelegate() alone decides between the material and the default
            // reserve; nothing else on the material is checked here.
            if (mobMaterial.ensureDelegate()) {
                // article.mobMaterial is read again here instead of the local val. If it reads
                // null at this point, neither the row nor the log is updated.
                article.mobMaterial?.let { material ->
                    checkMaterialReadType(context, material, fontSize, article, position, listener)
                    MobLog.debug(
                        classTarget,
                        "从缓存中获取到物料: ${position} ${material.slotConfig.slotId} : ${material.hashCode()}"
                    )
                }
            } else {
                // The fallback still logs the slot id, reached through safe calls, so that a
                // missing id shows up as null in the log.
                refreshDefaultView(context, fontSize, article, position, listener)
                MobLog.debug(
                    classTarget,
                    "未从缓存中获取到物料: ${position} : ${article.mobMaterial?.slotConfig?.slotId}"
                )
            }
        } else {
            // With no material at all, the container is hidden. None of the refresh methods run,
            // so the child views keep their last contents.
            itemView.findViewById<ConstraintLayout>(R.id.cl_home_video_feed_item_container).visibility = View.GONE
        }
    }
}

/*
 * Binds a recommendation footer under a video detail to one of three ad displays, picked per call
 * from the article's MobMaterial. bind resets the visibility of the footer containers, then hides
 * the footer when there is no material, fills it from AdReserveCache.defaultReserve when
 * ensureDelegate() returns false, or passes the material to checkMaterialReadType. That method
 * sends TYPE_MATERIAL ads to the self-rendered large layout, filled field by field and then
 * registered for interaction, and any other type to the template frame, which the material
 * registers directly. Every view is looked up by id on itemView at each use; the two lazy
 * drawables are the only state kept between binds.
 */
package cn.callerio.news.mob.viewHolder

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.callerio.news.R
import cn.callerio.news.model.Article
import cn.callerio.news.ui.homearticle.adapter.BaseViewHolder
import cn.callerio.news.utils.ImageLoaderHelper
import cn.callerio.news.view.adapter.OnArticleClickListener
import cn.callerio.news.view.adapter.QuickViewHolder

import app.util.MobLog
import app.download.confirm.AdReserveCache
import ad.material.ActionType
import ad.material.MobMaterial
import ad.material.AdType
import ad.material.MaterialAdListener

/**
 * 视频尾部控件
 */
@SuppressLint("UseCompatLoadingForDrawables")
class VideoDetailRecommendFooterHolder(
        itemView: View
) : QuickViewHolder(itemView) {

    /**
     * Used as the log tag for every MobLog call in this holder.
     */
    val classTarget: String = VideoDetailRecommendFooterHolder::class.java.simpleName

    /**
     * Resolved on the first bind of a download-type material and reused by later binds of this
     * holder; getDrawable is called without a theme, hence the class-level SuppressLint.
     */
    private val downloadDrawable by lazy {
        itemView.context.resources.getDrawable(R.drawable.mob_icon_material_download)
    }

    private val examineDrawable by lazy {
        itemView.context.resources.getDrawable(R.drawable.mob_icon_material_examine)
    }

    /**
     * Dispatches on adType alone: only AdType.TYPE_MATERIAL takes the self-rendered path, and
     * every other type, including an unknown one, falls through to the template path.
     */
    @SuppressLint("SetTextI18n")
    private fun checkMaterialReadType(
            context: Context,
            mobMaterial: MobMaterial,
            textSize: Float,
            article: Article,
            position: Int,
            function: OnArticleClickListener?
    ) {
        if (mobMaterial.adType == AdType.TYPE_MATERIAL) {
            refreshMaterialView(context, mobMaterial, textSize, article, position, function)
        } else {
            refreshTemplateView(context, mobMaterial, textSize, article, position, function)
        }
    }

    /**
     * Fallback used when the article has a material but ensureDelegate() fails, so every value
     * comes from the shared AdReserveCache.defaultReserve rather than the article's own material.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshDefaultView(
            context: Context,
            fontSize: Float,
            article: Article,
            position: Int,
            articleClickListener: OnArticleClickListener?
    ) {
        itemView.findViewById<TextView?>(R.id.tv_material_video_detail_large_title)?.textSize = fontSize
        // The longer of title and desc becomes the title text; on equal length desc wins because
        // the test is strict. Example: a 6-character title and a 12-character desc show the desc.
        itemView.findViewById<TextView?>(R.id.tv_material_video_detail_large_title)?.text = if (AdReserveCache.defaultReserve.title.length > AdReserveCache.defaultReserve.desc.length)
            AdReserveCache.defaultReserve.title
        else AdReserveCache.defaultReserve.desc

        // imgUrl is preferred and appIcon is the fallback; when both are empty nothing is loaded
        // and the picture view keeps whatever an earlier bind put there.
        if (itemView.findViewById<ImageView?>(R.id.iv_material_video_detail_large_picture) != null) {
            if (AdReserveCache.defaultReserve.imgUrl.isNotEmpty() && itemView.findViewById<ImageView?>(R.id.iv_material_video_detail_large_picture) != null) {
                ImageLoaderHelper.get().loadRoundCorner(
                        itemView.findViewById(R.id.iv_material_video_detail_large_picture),
                        AdReserveCache.defaultReserve.imgUrl,
                        BaseViewHolder.IMAGE_RADIUS,
                        true
                )
            } else if (AdReserveCache.defaultReserve.appIcon.isNotEmpty() && itemView.findViewById<ImageView?>(R.id.iv_material_video_detail_large_picture) != null) {
                ImageLoaderHelper.get().loadRoundCorner(
                        itemView.findViewById(R.id.iv_material_video_detail_large_picture),
                        AdReserveCache.defaultReserve.appIcon,
                        BaseViewHolder.IMAGE_RADIUS,
                        true
                )
            }
        }
        // The button text is shown after a fixed ad prefix, and the platform icon is always the
        // fixed drawable here, unlike the material path, which can hide it.
        itemView.findViewById<TextView?>(R.id.tv_material_video_detail_large_action)?.text = "广告 • ${AdReserveCache.defaultReserve.buttonText}"
        itemView.findViewById<ImageView?>(R.id.iv_material_video_detail_large_platform)?.visibility = View.VISIBLE
        itemView.findViewById<ImageView?>(R.id.iv_material_video_detail_large_platform)?.setImageResource(R.drawable.youth_icon_adx_logo)
        itemView.findViewById<ImageView?>(R.id.iv_material_video_detail_large_delete)?.setOnClickListener {
            showDeletePopupWindow(context, itemView, itemView.findViewById(R.id.iv_material_video_detail_large_delete), position, article, false, articleClickListener)
        }

        // Only the result layout is handed to the reserve as a click view, so taps elsewhere in
        // the footer are not bound by this call.
        AdReserveCache.defaultReserve.bindClickViews(
                mutableListOf(itemView.findViewById<ConstraintLayout>(R.id.cl_material_video_detail_large_result))
        )
    }


    /**
     * Logs the material's adListener under classTarget before the large view is filled and
     * registered.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshMaterialView(
            context: Context,
            mobMaterial: MobMaterial,
            textSize: Float,
            article: Article,
            position: Int,
            function: OnArticleClickListener?
    ) {
        MobLog.debug(classTarget, "自渲染广告类型：" + mobMaterial.adListener)
        showMaterialLargeView(
                context,
                itemView,
                mobMaterial,
                article,
                textSize,
                position,
                function
        )
    }


    /**
     * Reverses the visibility set in bind: the self-rendered container is hidden and the template
     * frame shown before the material registers that frame.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshTemplateView(
            context: Context,
            mobMaterial: MobMaterial,
            textSize: Float,
            article: Article,
            position: Int,
            function: OnArticleClickListener?
    ) {
        itemView.findViewById<FrameLayout>(R.id.fl_material_video_detail_large_container).visibility = View.GONE
        itemView.findViewById<FrameLayout>(R.id.fl_video_detail_recommend_footer_template).visibility = View.VISIBLE
        // The template frame is passed both as the container and as the single clickable view,
        // with an empty second list; the listener only writes debug logs.
        mobMaterial.registerViewForInteraction(
                itemView.findViewById<FrameLayout>(R.id.fl_video_detail_recommend_footer_template),
                null,
                mutableListOf(itemView.findViewById<FrameLayout>(R.id.fl_video_detail_recommend_footer_template)),
                arrayListOf(),
                object : MaterialAdListener {
                    override fun materialADShow() {
                        MobLog.debug(classTarget, "广告展示: " + mobMaterial.hashCode())
                    }

                    override fun materialADClick() {
                        MobLog.debug(classTarget, "广告点击: " + mobMaterial.hashCode())
                    }

                    override fun materialADCreativeClick() {
                        MobLog.debug(classTarget, "广告点击: " + mobMaterial.hashCode())
                    }
                }
        )
    }

    /**
     * Shared registration step for the self-rendered layout: the given container plus exactly one
     * click view, with a listener whose three callbacks only log imageUrl and the material's hash
     * code.
     */
    private fun registerViewForInteraction(
            mobMaterial: MobMaterial,
            container: ViewGroup,
            registerView: View
    ) {
        mobMaterial.registerViewForInteraction(
                container,
                null,
                mutableListOf(registerView),
                arrayListOf(),
                object : MaterialAdListener {
                    override fun materialADShow() {
                        MobLog.debug(classTarget, "广告展示: " + mobMaterial.imageUrl + " : " + mobMaterial.hashCode())
                    }

                    override fun materialADClick() {
                        MobLog.debug(classTarget, "广告点击: " + mobMaterial.imageUrl + " : " + mobMaterial.hashCode())
                    }

                    override fun materialADCreativeClick() {
                        MobLog.debug(classTarget, "广告点击: " + mobMaterial.imageUrl + " : " + mobMaterial.hashCode())
                    }
                }
        )
    }


    /**
     * Fills the large self-rendered layout from the material's fields, wires the delete icon, and
     * registers for interaction last, after all views are populated.
     */
    private fun showMaterialLargeView(
            context: Context,
            itemView: View,
            mobMaterial: MobMaterial,
            article: Article,
            textSize: Float,
            position: Int,
            articleClickListener: OnArticleClickListener?
    ) {
        itemView.findViewById<TextView?>(R.id.tv_material_video_detail_large_title)?.textSize = textSize
        // The longer of imageUrl and appName goes to the title view and the other to the desc
        // view; on a tie appName is the title. Example: an imageUrl of 20 characters and an
        // appName of 8 put imageUrl in the title.
        if (mobMaterial.imageUrl.length > mobMaterial.appName.length) {
            itemView.findViewById<TextView?>(R.id.tv_material_video_detail_large_title)?.text = mobMaterial.imageUrl
            itemView.findViewById<TextView?>(R.id.tv_material_video_detail_large_desc)?.text = mobMaterial.appName
        } else {
            itemView.findViewById<TextView?>(R.id.tv_material_video_detail_large_title)?.text = mobMaterial.appName
            itemView.findViewById<TextView?>(R.id.tv_material_video_detail_large_desc)?.text = mobMaterial.imageUrl
        }
        // title is tried first as the picture source, description second; if both are empty no
        // load happens and the previous picture stays.
        if (mobMaterial.title.isNotEmpty()) {
            ImageLoaderHelper.get().loadTopRoundCorner(
                    itemView.findViewById(R.id.iv_material_video_detail_large_picture),
                    mobMaterial.title,
                    BaseViewHolder.IMAGE_RADIUS,
                    true
            )
        } else if (mobMaterial.description.isNotEmpty()) {
            ImageLoaderHelper.get().loadTopRoundCorner(
                    itemView.findViewById(R.id.iv_material_video_detail_large_picture),
                    mobMaterial.description,
                    BaseViewHolder.IMAGE_RADIUS,
                    true
            )
        }

        // -1 marks the no-icon case and makes the view INVISIBLE, so it keeps its layout space;
        // any other value is passed to setImageResource as a drawable resource id.
        if (mobMaterial.ecpm != -1) {
            itemView.findViewById<ImageView?>(R.id.iv_material_video_detail_large_platform)?.setImageResource(mobMaterial.ecpm)
            itemView.findViewById<ImageView?>(R.id.iv_material_video_detail_large_platform)?.visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView?>(R.id.iv_material_video_detail_large_platform)?.visibility = View.INVISIBLE
        }

        // ACTION_DOWNLOAD gets the download label and drawable; every other action type gets the
        // view label and the examine drawable.
        if (mobMaterial.actionType == ActionType.ACTION_DOWNLOAD) {
            itemView.findViewById<TextView?>(R.id.tv_material_video_detail_large_action)?.text = "立即下载"
            itemView.findViewById<TextView?>(R.id.tv_material_video_detail_large_action)
                    ?.setCompoundDrawablesWithIntrinsicBounds(downloadDrawable, null, null, null)
        } else {
            itemView.findViewById<TextView?>(R.id.tv_material_video_detail_large_action)?.text = "立即查看"
            itemView.findViewById<TextView?>(R.id.tv_material_video_detail_large_action)
                    ?.setCompoundDrawablesWithIntrinsicBounds(examineDrawable, null, null, null)
        }
        // The listener is set anew on each bind, so the click reports the position and article of
        // the latest bind.
        itemView.findViewById<ImageView?>(R.id.iv_material_video_detail_large_delete)?.setOnClickListener {
            showDeletePopupWindow(context, itemView, itemView.findViewById(R.id.iv_material_video_detail_large_delete), position, article, false, articleClickListener)
        }
        registerViewForInteraction(
                mobMaterial,
                itemView.findViewById<FrameLayout>(R.id.fl_material_video_detail_large_container),
                itemView.findViewById<ConstraintLayout>(R.id.cl_material_video_detail_large_result)
        )
    }


    /**
     * Entry point for the holder. It returns Unit on both fallback branches; on the material
     * branch it returns the result of the let block.
     */
    @SuppressLint("SetTextI18n")
    fun bind(
            context: Context,
            article: Article,
            textSize: Float,
            position: Int,
            function: OnArticleClickListener?
    ): Unit? {
        // Restores the default state first, because the template path hides the large container
        // and the no-material path hides the whole footer.
        itemView.findViewById<ConstraintLayout?>(R.id.cl_video_detail_recommend_footer_container)?.visibility = View.VISIBLE
        itemView.findViewById<FrameLayout?>(R.id.fl_material_video_detail_large_container)?.visibility = View.VISIBLE
        itemView.findViewById<FrameLayout?>(R.id.fl_video_detail_recommend_footer_template)?.visibility = View.GONE
        return if (article.mobMaterial != null) {
            // ensureDelegate() decides between the article's own material and the shared default
            // reserve; when it returns false, the material object is used only for its slot id in
            // the log.
            if (article.mobMaterial.ensureDelegate()) {
                article.mobMaterial?.let { mobMaterial ->
                    checkMaterialReadType(
                            context,
                            mobMaterial,
                            textSize,
                            article,
                            position,
                            function
                    )
                    // Logged after the views are bound, with the position and slot id, to trace
                    // which cached material filled this row.
                    MobLog.debug(classTarget, "从缓存中获取到物料: " + position + " " + mobMaterial.slotConfig.slotId + " : " + mobMaterial.hashCode())
                }
            } else {
                refreshDefaultView(
                        context, textSize, article,
                        position, function)
                MobLog.debug(classTarget, "未从缓存中获取到物料: " + position + " : " + article.mobMaterial?.slotConfig?.slotId)
                Unit
            }
        } else {
            // With no material at all, the whole footer is hidden and nothing else on the holder
            // is touched.
            itemView.findViewById<ConstraintLayout>(R.id.cl_video_detail_recommend_footer_container).visibility = View.GONE
            Unit
        }
    }
}

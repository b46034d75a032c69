/*
 * Binds the recommended-ad header row on the article detail screen from an Article's mobMaterial.
 * bind is the entry point. With no material the whole header is hidden. If the material's
 * ensureDelegate() fails, the cached default reserve ad is shown instead. Otherwise
 * checkMaterialReadType sends TYPE_MATERIAL ads to the native-field layout and every other type to
 * the template frame. Each path shows one of the two frames and hides the other, so a recycled
 * holder that switches paths ends with exactly one visible, and show or click callbacks only write
 * MobLog lines.
 */
package cn.callerio.news.mob.viewHolder

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.callerio.news.extensions.isGone
import cn.callerio.news.extensions.isVisible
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
import ad.material.AdType
import ad.material.MaterialAdListener
import app.download.confirm.AdReserveCache
import app.util.MobLog

/**
 * The holder keeps no per-item state besides itemView and classTarget, and views are looked up by
 * id on every call, so bind must run on each rebind for the header to match the current article.
 */
class ArticleDetailRecommendHeaderHolder(itemView: View) : QuickViewHolder(itemView) {

    /**
     * Used as the tag for every MobLog line from this holder.
     */
    @JvmField
    val classTarget: String = ArticleDetailRecommendHeaderHolder::class.java.simpleName

    /**
     * Chooses the layout path from adType alone: only TYPE_MATERIAL gets the native-field layout,
     * and any other value falls through to the template path. The float is the title font size and
     * is passed on unchanged.
     */
    @SuppressLint("SetTextI18n")
    private fun checkMaterialReadType(
        context: Context,
        mobMaterial: MobMaterial,
        it: Float,
        article: Article,
        position: Int,
        listener: OnArticleClickListener?
    ) {
        when (mobMaterial.adType) {
            AdType.TYPE_MATERIAL -> {
                // 物料对接
                refreshMaterialView(context, mobMaterial, it, article, position, listener)

            }
            else -> {
                // 模版对接
                refreshTemplateView(context, mobMaterial, it, article, position, listener)
            }
        }
    }

    /**
     * Used when a material is present but its delegate check fails. It fills the header from
     * AdReserveCache.defaultReserve, so every header taking this path reads the same reserve ad.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshDefaultView(
        context: Context,
        fontSize: Float,
        article: Article,
        position: Int,
        articleClickListener: OnArticleClickListener?
    ) {
        // Swap frames before filling fields, because a recycled holder may still be in the state
        // refreshTemplateView left it in, with the template frame shown and the container gone.
        itemView.findViewById<FrameLayout>(R.id.fl_article_detail_recommend_header_template)?.isGone(true)
        itemView.findViewById<FrameLayout>(R.id.fl_article_detail_recommend_header_container)?.isVisible(true)
        itemView.findViewById<TextView>(R.id.tv_article_detail_recommend_header_title)?.textSize = fontSize
        // Shows whichever of title and desc is longer, and desc wins on equal length. For example,
        // a title of 8 characters and a desc of 12 shows desc, and both of 10 also shows desc.
        itemView.findViewById<TextView>(R.id.tv_article_detail_recommend_header_title)?.text = if (
            AdReserveCache.defaultReserve.title.length >
            AdReserveCache.defaultReserve.desc.length
        ) {
            AdReserveCache.defaultReserve.title
        } else {
            AdReserveCache.defaultReserve.desc
        }
        // Picture order is imgUrl if non-empty, else appIcon if non-empty. If both are empty the
        // image view is not touched and keeps whatever it showed before.
        if (itemView.findViewById<ImageView?>(R.id.iv_article_detail_recommend_header_picture) != null) {
            // Falls back to the app icon when there is no image URL
            if (AdReserveCache.defaultReserve.imgUrl.isNotEmpty() &&
                itemView.findViewById<ImageView?>(R.id.iv_article_detail_recommend_header_picture) != null
            ) {
                ImageLoaderHelper.get().loadRoundCorner(itemView.findViewById(R.id.iv_article_detail_recommend_header_picture), AdReserveCache.defaultReserve.imgUrl, BaseViewHolder.IMAGE_RADIUS, true)
            } else {
                if (AdReserveCache.defaultReserve.appIcon.isNotEmpty()) {
                    itemView.findViewById<ImageView?>(R.id.iv_article_detail_recommend_header_picture)?.let {
                        ImageLoaderHelper.get().loadRoundCorner(it, AdReserveCache.defaultReserve.appIcon, BaseViewHolder.IMAGE_RADIUS, true)
                    }
                }
            }
        }

        // The action label is the ad marker followed by the reserve's button text, e.g. buttonText
        // "Open" gives "广告 • Open".
        itemView.findViewById<TextView>(R.id.tv_article_detail_recommend_header_action)?.text = "广告 • ${AdReserveCache.defaultReserve.buttonText}"

        itemView.findViewById<ImageView?>(R.id.iv_article_detail_recommend_header_platform)?.isVisible(true)
        // On this path the logo is always this fixed drawable. It is made visible first because
        // the material path may have set it INVISIBLE on this same holder.
        itemView.findViewById<ImageView?>(R.id.iv_article_detail_recommend_header_platform)?.setImageResource(R.drawable.youth_icon_adx_logo)
        // The listener is replaced on every bind, so the popup receives the current position and
        // article rather than those of an earlier item this holder displayed.
        itemView.findViewById<ImageView?>(R.id.iv_article_detail_recommend_header_delete)?.setOnClickListener {
            showDeletePopupWindow(context, itemView, itemView.findViewById(R.id.iv_article_detail_recommend_header_delete), position, article, false, articleClickListener)
        }
        // Only the result layout is handed to the reserve ad as its click area.
        AdReserveCache.defaultReserve.bindClickViews(
            listOf(
                itemView.findViewById<ConstraintLayout>(R.id.cl_article_detail_recommend_header_result)
            )
        )
    }

    /**
     * Fills the native layout from the material's fields and registers the container frame with
     * the material, whose listener reports show and click events.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshMaterialView(
        context: Context,
        mobMaterial: MobMaterial,
        it: Float,
        article: Article,
        position: Int,
        articleClickListener: OnArticleClickListener?
    ) {
        // Same frame swap as the default path, needed because the holder may last have been bound
        // through the template path.
        itemView.findViewById<FrameLayout>(R.id.fl_article_detail_recommend_header_template)?.isGone(true)
        itemView.findViewById<FrameLayout>(R.id.fl_article_detail_recommend_header_container)?.isVisible(true)
        itemView.findViewById<TextView>(R.id.tv_article_detail_recommend_header_title)?.textSize = it
        itemView.findViewById<TextView>(R.id.tv_article_detail_recommend_header_title)?.text = if (
            mobMaterial.imageUrl.length >
            mobMaterial.appName.length
        ) {
            mobMaterial.imageUrl
        } else {
            mobMaterial.appName
        }
        if (mobMaterial.title.isNotEmpty()) {
            ImageLoaderHelper.get().loadRoundCorner(itemView.findViewById(R.id.iv_article_detail_recommend_header_picture), mobMaterial.title, BaseViewHolder.IMAGE_RADIUS, true)
        } else {
            if (mobMaterial.description.isNotEmpty()) {
                ImageLoaderHelper.get().loadRoundCorner(itemView.findViewById(R.id.iv_article_detail_recommend_header_picture), mobMaterial.description, BaseViewHolder.IMAGE_RADIUS, true)
            }
        }

        itemView.findViewById<TextView>(R.id.tv_article_detail_recommend_header_action)?.text = "广告 • ${mobMaterial.deeplinkUrl}"
        // A value of -1 makes the logo INVISIBLE rather than GONE, so it keeps its space and the
        // row does not shift.
        if (mobMaterial.ecpm != -1) {
            itemView.findViewById<ImageView?>(R.id.iv_article_detail_recommend_header_platform)?.setImageResource(mobMaterial.ecpm)
            itemView.findViewById<ImageView?>(R.id.iv_article_detail_recommend_header_platform)?.isVisible(true)
        } else {
            itemView.findViewById<ImageView?>(R.id.iv_article_detail_recommend_header_platform)?.visibility = View.INVISIBLE
        }

        itemView.findViewById<ImageView>(R.id.iv_article_detail_recommend_header_delete)
            ?.setOnClickListener {
                showDeletePopupWindow(
                    context,
                    itemView,
                    itemView.findViewById(
                        R.id.iv_article_detail_recommend_header_delete
                    ),
                    position,
                    article,
                    false,
                    articleClickListener
                )
            }
        // The container frame is registered with the result layout as the single entry in the
        // click list and an empty list for the fourth argument. The listener only logs, and plain
        // clicks and creative clicks write the same message, so the log cannot tell them apart.
        mobMaterial.registerViewForInteraction(
            itemView.findViewById<FrameLayout>(R.id.fl_article_detail_recommend_header_container),
            null,
            listOf(itemView.findViewById<ConstraintLayout>(R.id.cl_article_detail_recommend_header_result)),
            ArrayList<View>(), object : MaterialAdListener {
                override fun materialADShow() {
                    MobLog.debug(
                        classTarget,
                        "广告展示: ${mobMaterial.imageUrl}"
                    )
                }

                override fun materialADClick() {
                    MobLog.debug(
                        classTarget,
                        "广告点击: ${mobMaterial.imageUrl}"
                    )
                }

                override fun materialADCreativeClick() {
                    MobLog.debug(
                        classTarget,
                        "广告点击: ${mobMaterial.imageUrl}"
                    )
                }
            })
        // With the DEBUG_AD flag set, tapping the platform logo shows the slot details
        itemView.findViewById<android.widget.ImageView>(R.id.iv_article_detail_recommend_header_platform)?.setOnClickListener {
            // The preference is read when the logo is tapped, not at bind time, so turning
            // DEBUG_AD on takes effect without rebinding.
            if (SP2Util.getBoolean("DEBUG_AD")) {
                ToastUtils.showToast(
                    " 广告位ID: ${mobMaterial.slotConfig.slotId} \n 广告位信息: ${
                        mobMaterial.slotConfig.slotInfoList.toJson()
                    }"
                )
            }
        }
    }

    /**
     * Here the material renders into the template frame itself, so no title, picture or logo is
     * set. The whole template frame is both the container and the only click view. Unlike the
     * other paths, these lookups have no safe call and need both frames to exist in the layout.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshTemplateView(
        context: Context,
        mobMaterial: MobMaterial,
        it: Float,
        article: Article,
        position: Int,
        listener: OnArticleClickListener?
    ) {
        itemView.findViewById<FrameLayout>(R.id.fl_article_detail_recommend_header_container).isGone(true)
        itemView.findViewById<FrameLayout>(R.id.fl_article_detail_recommend_header_template).isVisible(true)
        mobMaterial.registerViewForInteraction(
            itemView.findViewById<FrameLayout>(R.id.fl_article_detail_recommend_header_template),
            null,
            listOf(itemView.findViewById<FrameLayout>(R.id.fl_article_detail_recommend_header_template)),
            ArrayList<View>(), object : MaterialAdListener {
                override fun materialADShow() {
                    MobLog.debug(
                        classTarget,
                        "广告展示: ${mobMaterial.hashCode()}"
                    )
                }

                override fun materialADClick() {
                    MobLog.debug(
                        classTarget,
                        "广告点击: ${mobMaterial.hashCode()}"
                    )
                }

                override fun materialADCreativeClick() {
                    MobLog.debug(
                        classTarget,
                        "广告点击: ${mobMaterial.hashCode()}"
                    )
                }
            })
    }

    /**
     * The result carries no data. The let chain yields null when article.mobMaterial reads as null
     * the second time, and the no-material branch yields Unit.
     */
    @SuppressLint("SetTextI18n")
    fun bind(
        context: Context,
        article: Article,
        it: Float,
        position: Int,
        listener: OnArticleClickListener?
    ): Unit? {
        // Show the outer header first, because an earlier bind of this holder with no material may
        // have hidden it.
        itemView.findViewById<ConstraintLayout>(R.id.cl_article_detail_recommend_header_container)?.isVisible(true)
        val material = article.mobMaterial
        return if (material != null) {
            // ensureDelegate() decides between the material and the default reserve. A false
            // result sends even a present material to refreshDefaultView.
            if (material.ensureDelegate()) {
                // This re-reads the property instead of using material, so if it has become null
                // by now nothing is bound and no log line is written.
                article.mobMaterial?.let { mobMaterial ->
                    checkMaterialReadType(
                        context,
                        mobMaterial, it, article, position, listener
                    )
                    MobLog.debug(
                        classTarget,
                        "从缓存中获取到物料: $position ${mobMaterial.slotConfig.slotId} : ${mobMaterial.hashCode()}"
                    )
                }
            } else {
                refreshDefaultView(context, it, article, position, listener)
                MobLog.debug(
                    classTarget,
                    "未从缓存中获取到物料: $position : ${article.mobMaterial?.slotConfig?.slotId}"
                )
            }
        } else {
            // No material: the whole header is hidden. There is no safe call here, so this id must
            // exist in the layout.
            itemView.findViewById<ConstraintLayout>(R.id.cl_article_detail_recommend_header_container).isVisible(false)
            Unit
        }
    }

}

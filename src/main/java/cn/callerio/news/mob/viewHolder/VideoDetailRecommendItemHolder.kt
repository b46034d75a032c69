/*
 * Binds one ad row in a video-detail recommendation list and picks one of three looks for it. bind
 * first resets the visibility of the row's frames. It then calls ensureDelegate on the article's
 * MobMaterial: when that returns true, checkMaterialReadType sends TYPE_MATERIAL ads to
 * refreshMaterialView, which fills the holder's own title, picture, action and platform views, and
 * sends every other type to refreshTemplateView, which shows the template frame instead. When it
 * returns false, refreshDefaultView fills the same views from AdReserveCache.defaultReserve. An
 * article with no material hides the whole row.
 */
package cn.callerio.news.mob.viewHolder

import android.annotation.SuppressLint
import android.content.Context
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
import cn.callerio.news.view.LayoutedTextView
import cn.callerio.news.view.adapter.OnArticleClickListener
import cn.callerio.news.view.adapter.QuickViewHolder

import ad.material.MobMaterial
import ad.material.AdType
import ad.material.MaterialAdListener
import app.download.confirm.AdReserveCache
import app.util.MobLog

/**
 * Keeps no view references in fields; every view is looked up by id on each call, so all three
 * paths work from whatever state itemView currently has.
 */
class VideoDetailRecommendItemHolder(itemView: View) :
    QuickViewHolder(itemView) {
    /**
     * Tag passed to every MobLog call from this holder.
     */
    val classTarget: String = VideoDetailRecommendItemHolder::class.java.simpleName

    /**
     * The font size goes to the title, while position, article and the listener are only forwarded
     * to the delete popup. The result is Unit when the article has no material; otherwise it is
     * the last call of the chosen branch, or null when the let below does not run.
     */
    @SuppressLint("SetTextI18n")
    fun bind(
        context: Context,
        article: Article,
        currentReadFontSize: Float,
        position: Int,
        articleClickListener: OnArticleClickListener?
    ): Unit? {
        // Reset to the native layout first, because a reused holder may still have the template
        // frame shown or the whole row hidden from an earlier bind.
        itemView
            .findViewById<ConstraintLayout>(R.id.cl_video_detail_recommend_item_container)
            ?.visibility = View.VISIBLE
        itemView
            .findViewById<FrameLayout>(R.id.fl_video_detail_recommend_item_container)
            ?.visibility = View.VISIBLE
        itemView
            .findViewById<FrameLayout>(R.id.fl_video_detail_recommend_item_template)
            ?.visibility = View.GONE
        val mobMaterial = article.mobMaterial
        return if (mobMaterial != null) {
            // Only this Boolean decides between ad content and the reserve fallback. A material
            // whose ensureDelegate returns false still gets the default view.
            val useCache = mobMaterial.ensureDelegate()
            if (useCache) {
                // article.mobMaterial is read again here instead of the local, so the block runs
                // only while the property is still non-null.
                article.mobMaterial?.let {
                    checkMaterialReadType(
                        context,
                        it,
                        currentReadFontSize,
                        article,
                        position,
                        articleClickListener
                    )
                    MobLog.debug(
                        classTarget,
                        "从缓存中获取到物料: $position ${it.slotConfig.slotId} : ${it.hashCode()}"
                    )
                }
            } else {
                refreshDefaultView(
                    context,
                    currentReadFontSize,
                    article,
                    position,
                    articleClickListener
                )
                MobLog.debug(
                    classTarget,
                    "未从缓存中获取到物料: $position : ${article.mobMaterial?.slotConfig?.slotId}"
                )
            }
        } else {
            // With no material the row is collapsed with GONE, so it takes no space in the list.
            itemView
                .findViewById<ConstraintLayout>(R.id.cl_video_detail_recommend_item_container)
                .visibility = View.GONE
            Unit
        }
    }


    @SuppressLint("SetTextI18n")
    private fun checkMaterialReadType(
        context: Context,
        mobMaterial: MobMaterial,
        currentReadFontSize: Float,
        article: Article,
        position: Int,
        articleClickListener: OnArticleClickListener?
    ) {
        // Only TYPE_MATERIAL is drawn into this holder's own views; every other adType value goes
        // to the template path.
        when (mobMaterial.adType) {
            AdType.TYPE_MATERIAL -> {
                refreshMaterialView(
                    context,
                    mobMaterial,
                    currentReadFontSize,
                    article,
                    position,
                    articleClickListener
                )
            }
            else -> {
                refreshTemplateView(
                    context,
                    mobMaterial,
                    currentReadFontSize,
                    article,
                    position,
                    articleClickListener
                )
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshTemplateView(
        context: Context,
        mobMaterial: MobMaterial,
        currentReadFontSize: Float,
        article: Article,
        position: Int,
        articleClickListener: OnArticleClickListener?
    ) {
        // Swap the frames so only the template frame is visible; the reset at the start of bind
        // undoes this for the next item.
        itemView
            .findViewById<FrameLayout>(R.id.fl_video_detail_recommend_item_container)
            .visibility = View.GONE
        itemView
            .findViewById<FrameLayout>(R.id.fl_video_detail_recommend_item_template)
            .visibility = View.VISIBLE
        // The template frame is both the container and the only entry in the clickable list; the
        // second argument is null and the other list is empty. The listener only logs clicks and
        // shows, keyed by the material's hash code.
        mobMaterial.registerViewForInteraction(
            itemView
                .findViewById<FrameLayout>(R.id.fl_video_detail_recommend_item_template),
            null,
            mutableListOf(itemView.findViewById<FrameLayout>(R.id.fl_video_detail_recommend_item_template)),
            mutableListOf(),
            object : MaterialAdListener {
                override fun materialADClick() {
                    MobLog.debug(classTarget, "广告点击: ${mobMaterial.hashCode()}")
                }

                override fun materialADCreativeClick() {
                    MobLog.debug(classTarget, "广告点击: ${mobMaterial.hashCode()}")


                }

                override fun materialADShow() {
                    MobLog.debug(classTarget, "广告展示: ${mobMaterial.hashCode()}")
                }
            }
        )
    }

    /**
     * 广告物料
     */
    @SuppressLint("SetTextI18n")
    private fun refreshMaterialView(
        context: Context,
        mobMaterial: MobMaterial,
        currentReadFontSize: Float,
        article: Article,
        position: Int,
        articleClickListener: OnArticleClickListener?
    ) {
        // The title takes the reader's current font size before its text is set.
        itemView
            .findViewById<LayoutedTextView>(R.id.tv_video_detail_recommend_item_title)
            ?.setTextSize(currentReadFontSize)
        // The longer of imageUrl and appName becomes the title text. On equal lengths appName
        // wins: with lengths 8 and 8, appName is shown.
        if (mobMaterial.imageUrl.length > mobMaterial.appName.length) {
            itemView
                .findViewById<LayoutedTextView>(R.id.tv_video_detail_recommend_item_title)
                ?.text = mobMaterial.imageUrl
        } else {
            itemView
                .findViewById<LayoutedTextView>(R.id.tv_video_detail_recommend_item_title)
                ?.text = mobMaterial.appName
        }
        // The picture loads from title when it is non-empty, otherwise from description. When both
        // are empty no load starts and the view is not cleared here.
        if (mobMaterial.title.isNotEmpty()) {
            ImageLoaderHelper.get().loadRoundCorner(
                itemView
                    .findViewById<ImageView>(R.id.iv_video_detail_recommend_item_picture),
                mobMaterial.title,
                BaseViewHolder.IMAGE_RADIUS,
                true
            )
        } else if (mobMaterial.description.isNotEmpty()) {
            ImageLoaderHelper.get().loadRoundCorner(
                itemView
                    .findViewById<ImageView>(R.id.iv_video_detail_recommend_item_picture),
                mobMaterial.description,
                BaseViewHolder.IMAGE_RADIUS,
                true
            )
        }
        // The action label is the fixed prefix and bullet followed by deeplinkUrl.
        itemView
            .findViewById<TextView>(R.id.tv_video_detail_recommend_item_action)
            ?.text = "广告 \u2022 ${mobMaterial.deeplinkUrl}"
        // ecpm is passed to setImageResource as a drawable id, and -1 means no icon. With ecpm -1
        // the icon turns INVISIBLE, so it keeps its space and the layout does not shift.
        if (mobMaterial.ecpm != -1) {
            itemView
                .findViewById<ImageView>(R.id.iv_video_detail_recommend_item_platform)
                ?.setImageResource(mobMaterial.ecpm)
            itemView
                .findViewById<ImageView>(R.id.iv_video_detail_recommend_item_platform)
                ?.visibility = View.VISIBLE
        } else {
            itemView
                .findViewById<ImageView>(R.id.iv_video_detail_recommend_item_platform)
                ?.visibility = View.INVISIBLE
        }
        // Each bind replaces the delete listener, capturing this bind's position and article. This
        // path passes true and the reserve path passes false.
        itemView
            .findViewById<ImageView>(R.id.iv_video_detail_recommend_item_delete)
            ?.setOnClickListener {
                showDeletePopupWindow(
                    context,
                    itemView,
                    itemView
                        .findViewById<ImageView>(R.id.iv_video_detail_recommend_item_delete),
                    position,
                    article,
                    true,
                    articleClickListener
                )
            }


        // The native frame is the container and the result layout is the only clickable view. The
        // listener logs clicks and shows keyed by imageUrl.
        mobMaterial.registerViewForInteraction(
            itemView
                .findViewById<FrameLayout>(R.id.fl_video_detail_recommend_item_container),
            null,
            mutableListOf(itemView.findViewById<ConstraintLayout>(R.id.cl_video_detail_recommend_item_result)),
            mutableListOf(),
            object : MaterialAdListener {
                override fun materialADClick() {
                    MobLog.debug(classTarget, "广告点击: ${mobMaterial.imageUrl}")
                }

                override fun materialADCreativeClick() {
                    MobLog.debug(classTarget, "广告点击: ${mobMaterial.imageUrl}")
                }

                override fun materialADShow() {
                    MobLog.debug(classTarget, "广告展示: ${mobMaterial.imageUrl}")
                }
            }
        )
        // Debug builds show the ad slot details when the platform icon is tapped
        itemView
            .findViewById<ImageView>(R.id.iv_video_detail_recommend_item_platform)
            ?.setOnClickListener {
                // DEBUG_AD is read when the icon is tapped, not at bind time, so changing the
                // preference takes effect without rebinding.
                if (SP2Util.getBoolean("DEBUG_AD")) {
                    ToastUtils.showToast(
                        " 广告位ID: ${mobMaterial.slotConfig.slotId}" +
                                " \n 广告位信息: ${mobMaterial.slotConfig.slotInfoList.toJson()}"
                    )
                }
            }

    }


    /**
     * 广告兜底
     */
    @SuppressLint("SetTextI18n")
    private fun refreshDefaultView(
        context: Context,
        currentReadFontSize: Float,
        article: Article,
        position: Int,
        articleClickListener: OnArticleClickListener?
    ) {
        // Same font handling as the material path, so both looks share the reader's size.
        itemView
            .findViewById<LayoutedTextView>(R.id.tv_video_detail_recommend_item_title)
            ?.setTextSize(currentReadFontSize)
        // The longer of the reserve's title and desc is shown. On equal lengths desc wins: title
        // "Sale" and desc "Deal" are both 4 long, so "Deal" is shown.
        itemView
            .findViewById<LayoutedTextView>(R.id.tv_video_detail_recommend_item_title)
            ?.text =
            if (AdReserveCache.defaultReserve.title.length > AdReserveCache.defaultReserve.desc.length) {
                AdReserveCache.defaultReserve.title
            } else {
                AdReserveCache.defaultReserve.desc
            }
        // This runs only when the picture view exists. imgUrl takes priority over appIcon, and
        // when both are empty no image load starts.
        itemView
            .findViewById<ImageView>(R.id.iv_video_detail_recommend_item_picture)?.let {
                if (AdReserveCache.defaultReserve.imgUrl.isNotEmpty()
                    && itemView
                        .findViewById<ImageView>(R.id.iv_video_detail_recommend_item_picture) != null
                ) {
                    ImageLoaderHelper.get().loadRoundCorner(
                        itemView
                            .findViewById<ImageView>(R.id.iv_video_detail_recommend_item_picture),
                        AdReserveCache.defaultReserve.imgUrl,
                        BaseViewHolder.IMAGE_RADIUS,
                        true
                    )
                } else if (AdReserveCache.defaultReserve.appIcon.isNotEmpty()
                    && itemView
                        .findViewById<ImageView>(R.id.iv_video_detail_recommend_item_picture) != null
                ) {
                    ImageLoaderHelper.get().loadRoundCorner(
                        itemView
                            .findViewById<ImageView>(R.id.iv_video_detail_recommend_item_picture),
                        AdReserveCache.defaultReserve.appIcon,
                        BaseViewHolder.IMAGE_RADIUS,
                        true
                    )
                }
            }

        // The action label uses the same prefix as the material path, followed by the reserve's
        // buttonText.
        itemView
            .findViewById<TextView>(R.id.tv_video_detail_recommend_item_action)
            ?.text = "广告 \u2022 ${AdReserveCache.defaultReserve.buttonText}"
        // Unlike the material path, the reserve row always shows the platform icon, with a fixed
        // drawable.
        itemView
            .findViewById<ImageView>(R.id.iv_video_detail_recommend_item_platform)
            ?.visibility = View.VISIBLE
        itemView
            .findViewById<ImageView>(R.id.iv_video_detail_recommend_item_platform)
            ?.setImageResource(R.drawable.youth_icon_adx_logo)

        // The delete listener is replaced on each bind, with false as the flag for the reserve
        // path.
        itemView
            .findViewById<ImageView>(R.id.iv_video_detail_recommend_item_delete)
            ?.setOnClickListener {
                showDeletePopupWindow(
                    context,
                    itemView,
                    itemView
                        .findViewById<ImageView>(R.id.iv_video_detail_recommend_item_delete),
                    position,
                    article,
                    false,
                    articleClickListener
                )
            }

        // Clicks for the fallback are wired through bindClickViews on the reserve, with the result
        // layout as the only view, rather than through registerViewForInteraction.
        AdReserveCache.defaultReserve.bindClickViews(
            mutableListOf(
                itemView
                    .findViewById<ConstraintLayout?>(R.id.cl_video_detail_recommend_item_result)
            )
        )
    }
}

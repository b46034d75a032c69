/*
 * Fills a list row that sits among detail-page comments with either an ad material or a fallback
 * creative. bind() hides the whole row when the article carries no MobMaterial, renders the
 * fallback from AdReserveCache.defaultReserve when ensureDelegate() returns false, and otherwise
 * sends the material to checkMaterialReadType(). That method picks the self-drawn layout for
 * AdType.TYPE_MATERIAL and the network-drawn template for every other type. Two FrameLayouts,
 * fl_detail_comment_insert_container and fl_detail_comment_insert_template, are switched so
 * exactly one is visible, and each path also wires the delete icon to showDeletePopupWindow() for
 * this row.
 */
package cn.callerio.news.mob.viewHolder

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.download.confirm.AdReserveCache
import ad.material.MobMaterial
import ad.material.AdType
import ad.material.MaterialAdListener
import cn.callerio.news.R
import cn.callerio.news.model.Article
import cn.callerio.news.ui.homearticle.adapter.BaseViewHolder
import cn.callerio.news.utils.ImageLoaderHelper
import cn.callerio.news.view.BadgerImageView
import cn.callerio.news.view.adapter.OnArticleClickListener
import cn.callerio.news.view.adapter.QuickViewHolder
import app.util.MobLog
import com.blankj.utilcode.util.SizeUtils
import app.util2.ArrayUtils

class DetailCommentInsertHolder(itemView: View) : QuickViewHolder(itemView) {

    @JvmField
    val classTarget: String = DetailCommentInsertHolder::class.java.simpleName

    /**
     * Called once per bind with the row's article and adapter position; position and
     * articleClickListener are only handed on to the delete popup and the log lines, and the
     * listener may be null.
     */
    @SuppressLint("SetTextI18n")
    fun bind(
        context: Context,
        article: Article,
        position: Int,
        articleClickListener: OnArticleClickListener?
    ): Unit? {
        // The row is made visible first because a recycled holder may still be GONE from an
        // earlier bind whose article had no material; without this, a later article with a
        // material would stay hidden.
        itemView.findViewById<ConstraintLayout>(R.id.cl_detail_comment_insert_container)?.visibility = View.VISIBLE
        val mobMaterial = article.mobMaterial
        return if (mobMaterial != null) {
            // When ensureDelegate() returns true the material itself is drawn; when it returns
            // false the slot is filled from the default reserve instead, so the row is never left
            // empty while a material object exists.
            if (mobMaterial.ensureDelegate()) {
                // 获取缓存的数据
                article.mobMaterial?.run {
                    checkMaterialReadType(context, this, article, position, articleClickListener)
                    MobLog.debug(
                            classTarget,
                            "从缓存中获取到物料: $position ${this.slotConfig.slotId} : ${this.hashCode()}"
                    )
                }
            } else {
                // 展示默认的物料
                refreshDefaultView(context, article, position, articleClickListener)
                // 未缓存到，使用默认的物料, 刷新默认物料
                MobLog.debug(
                        classTarget,
                        "未从缓存中获取到物料: $position : ${article.mobMaterial?.slotConfig?.slotId}"
                )
            }
        } else {
            // 没有直接屏蔽掉
            itemView.findViewById<ConstraintLayout>(R.id.cl_detail_comment_insert_container)
                    .visibility = View.GONE
        }
    }

    /**
     * Routes only on adType: TYPE_MATERIAL goes to the layout this holder draws and binds itself,
     * and any other value, including new ones, falls through to the template path.
     */
    @SuppressLint("SetTextI18n")
    private fun checkMaterialReadType(
        context: Context,
        mobMaterialWrapper: MobMaterial,
        article: Article,
        position: Int,
        articleClickListener: OnArticleClickListener?
    ) {
        if (mobMaterialWrapper.adType == AdType.TYPE_MATERIAL) {
            refreshMaterialView(
                    context,
                    mobMaterialWrapper,
                    article,
                    position,
                    articleClickListener
            )
        } else {
            refreshTemplateView(context, mobMaterialWrapper, article, position, articleClickListener)
        }
    }

    /**
     * 展示模板类型的物料
     */
    @SuppressLint("SetTextI18n")
    private fun refreshTemplateView(
        context: Context,
        mobMaterialWrapper: MobMaterial,
        article: Article,
        position: Int,
        articleClickListener: OnArticleClickListener?
    ) {
        // The two frames are mutually exclusive and every refresh path sets both, because a
        // recycled view keeps whichever frame the previous bind left visible.
        itemView.findViewById<FrameLayout>(R.id.fl_detail_comment_insert_container).visibility = View.GONE
        itemView.findViewById<FrameLayout>(R.id.fl_detail_comment_insert_template).visibility = View.VISIBLE
        // 用联盟自己渲染的广告样式去展示
        mobMaterialWrapper.registerViewForInteraction(
                itemView.findViewById<FrameLayout>(R.id.fl_detail_comment_insert_template),
                null,
                ArrayUtils.toList(arrayOf<View>(itemView.findViewById<FrameLayout>(R.id.fl_detail_comment_insert_template))),
                ArrayList(),
                object : MaterialAdListener {
                    override fun materialADCreativeClick() {
                        MobLog.debug(
                                classTarget,
                                "广告点击: ${mobMaterialWrapper.hashCode()}"
                        )
                    }

                    override fun materialADShow() {
                        MobLog.debug(
                                classTarget,
                                "广告展示: ${mobMaterialWrapper.hashCode()}"
                        )
                    }

                    override fun materialADClick() {
                        MobLog.debug(
                                classTarget,
                                "广告点击: ${mobMaterialWrapper.hashCode()}"
                        )
                    }
                }
        )
    }

    /**
     * 展示默认物料
     */
    @SuppressLint("SetTextI18n")
    private fun refreshDefaultView(
        context: Context,
        article: Article,
        position: Int,
        articleClickListener: OnArticleClickListener?
    ) {
        // Fallback path: the self-drawn frame is shown and the template frame hidden, the reverse
        // of refreshTemplateView.
        itemView.findViewById<FrameLayout>(R.id.fl_detail_comment_insert_container).visibility = View.VISIBLE
        itemView.findViewById<FrameLayout>(R.id.fl_detail_comment_insert_template).visibility = View.GONE
        // The title view gets whichever of title and desc is longer, and a tie goes to desc; for
        // example, title "Sale" (4) against desc "Big sale" (8) shows "Big sale".
        itemView.findViewById<TextView>(R.id.tv_detail_comment_insert_title)?.let {
            if (AdReserveCache.defaultReserve.title.length > AdReserveCache.defaultReserve.desc.length
            ) {
                it.text = AdReserveCache.defaultReserve.title
            } else {
                it.text = AdReserveCache.defaultReserve.desc
            }
        }
        // 获取默认的缓存样式
        if (itemView.findViewById<ImageView>(R.id.iv_detail_comment_insert_picture) != null) {
            // The picture prefers imgUrl and falls back to appIcon; when both are empty nothing is
            // loaded into the view. Both loads use BaseViewHolder.IMAGE_RADIUS for the rounded
            // corners.
            if (AdReserveCache.defaultReserve.imgUrl.isNotEmpty()
                    && itemView.findViewById<ImageView>(R.id.iv_detail_comment_insert_picture) != null
            ) {
                ImageLoaderHelper.get().loadRoundCorner(
                        itemView.findViewById<ImageView>(R.id.iv_detail_comment_insert_picture),
                        AdReserveCache.defaultReserve.imgUrl,
                        BaseViewHolder.IMAGE_RADIUS,
                        true
                )
            } else if (AdReserveCache.defaultReserve.appIcon.isNotEmpty()
            ) {
                // 没有图片时使用应用图标
                if (itemView.findViewById<ImageView>(R.id.iv_detail_comment_insert_picture) != null) {
                    ImageLoaderHelper.get().loadRoundCorner(
                            itemView.findViewById<ImageView>(R.id.iv_detail_comment_insert_picture),
                            AdReserveCache.defaultReserve.appIcon,
                            BaseViewHolder.IMAGE_RADIUS,
                            true
                    )
                }
            }
        }
        // The delete icon opens the delete popup anchored to itself, with this row's position,
        // article and listener so the popup can act on the right item; isLessTowline is always
        // false here.
        itemView.findViewById<ImageView>(R.id.iv_detail_comment_insert_delete)?.let { iv ->
            iv.setOnClickListener {
                showDeletePopupWindow(
                    context,
                    itemView,
                    itemView.findViewById(R.id.iv_detail_comment_insert_delete),
                    position,
                    article,
                    isLessTowline = false,
                    listener = articleClickListener
                )
            }
        }
        // The result layout is handed to the default reserve as its click target, so the reserve,
        // not this holder, handles taps on the fallback row.
        AdReserveCache.defaultReserve.bindClickViews(
                ArrayUtils.toList(arrayOf<View>(
                        itemView.findViewById<ConstraintLayout>(R.id.cl_detail_comment_insert_result)
                ))
        )
    }

    /**
     * 展示默认物料
     */
    @SuppressLint("SetTextI18n")
    private fun refreshMaterialDefaultView(
        context: Context,
        itemView: View,
        article: Article,
        position: Int,
        articleClickListener: OnArticleClickListener?
    ) {
        // 加载图片的素材
        if (AdReserveCache.defaultReserve.appIcon.isNotEmpty()
        ) {
            ImageLoaderHelper.get().loadCircle(
                    itemView.findViewById<BadgerImageView>(R.id.iv_detail_comment_insert_icon),
                    AdReserveCache.defaultReserve.appIcon, true
            )
        } else if (AdReserveCache.defaultReserve.imgUrl.isNotEmpty()
        ) {
            ImageLoaderHelper.get().loadCircle(
                    itemView.findViewById<BadgerImageView>(R.id.iv_detail_comment_insert_icon),
                    AdReserveCache.defaultReserve.imgUrl, true
            )
        }
        if (AdReserveCache.defaultReserve.appName.isNotEmpty()
        ) {
            itemView.findViewById<TextView>(R.id.tv_detail_comment_insert_title)
                    ?.text = AdReserveCache.defaultReserve.appName
        } else {
            itemView.findViewById<TextView>(R.id.tv_detail_comment_insert_title)
                    ?.text = AdReserveCache.defaultReserve.title
        }
        if (!AdReserveCache.defaultReserve.title.isNullOrEmpty() && !AdReserveCache.defaultReserve.desc.isNullOrEmpty()
        ) {
            if (AdReserveCache.defaultReserve.title.length > AdReserveCache.defaultReserve.desc.length
            ) {
                itemView.findViewById<TextView>(R.id.tv_detail_comment_insert_desc)
                        ?.text = AdReserveCache.defaultReserve.title
            } else {
                itemView.findViewById<TextView>(R.id.tv_detail_comment_insert_desc)
                        ?.text = AdReserveCache.defaultReserve.desc
            }
        } else {
            itemView.findViewById<TextView>(R.id.tv_detail_comment_insert_desc)
                    ?.text = AdReserveCache.defaultReserve.title
        }
        if (AdReserveCache.defaultReserve.imgUrl.isNotEmpty()
        ) {
            ImageLoaderHelper.get().loadRoundCorner(
                    itemView.findViewById<ImageView>(R.id.iv_detail_comment_insert_picture),
                    AdReserveCache.defaultReserve.imgUrl, SizeUtils.dp2px(4f), true
            )
        }
        AdReserveCache.defaultReserve.bindClickViews(
                ArrayUtils.toList(arrayOf<View>(
                        itemView.findViewById<ConstraintLayout>(R.id.cl_detail_comment_insert_result)
                ))
        )
        itemView.findViewById<ImageView>(R.id.iv_detail_comment_insert_delete)?.setOnClickListener {
            showDeletePopupWindow(
                context,
                itemView,
                itemView.findViewById(R.id.iv_detail_comment_insert_delete),
                position,
                article,
                isLessTowline = false,
                listener = articleClickListener
            )
        }
    }

    /**
     * 展示素材类型的物料
     */
    @SuppressLint("SetTextI18n")
    private fun refreshMaterialView(
        context: Context,
        mobMaterialWrapper: MobMaterial,
        article: Article,
        position: Int,
        articleClickListener: OnArticleClickListener?
    ) {
        // 加载图片的素材
        if (mobMaterialWrapper.description.isNotEmpty()) {
            // The circular icon is loaded from description, and from title only when description
            // is empty; if both are empty, no icon load is made.
            ImageLoaderHelper.get()
                    .loadCircle(itemView.findViewById<BadgerImageView>(R.id.iv_detail_comment_insert_icon), mobMaterialWrapper.description, true)
        } else if (mobMaterialWrapper.title.isNotEmpty()) {
            ImageLoaderHelper.get()
                    .loadCircle(itemView.findViewById<BadgerImageView>(R.id.iv_detail_comment_insert_icon), mobMaterialWrapper.title, true)
        }
        if (!mobMaterialWrapper.iconUrl.isNullOrEmpty()) {
            // The title view shows iconUrl when it is non-empty and otherwise imageUrl.
            itemView.findViewById<TextView>(R.id.tv_detail_comment_insert_title)
                    ?.text = mobMaterialWrapper.iconUrl
        } else {
            itemView.findViewById<TextView>(R.id.tv_detail_comment_insert_title)
                    ?.text = mobMaterialWrapper.imageUrl
        }
        // When both strings are non-empty the desc view shows the longer of the two; when either
        // is null or empty it shows imageUrl.
        if (!mobMaterialWrapper.imageUrl.isNullOrEmpty() && !mobMaterialWrapper.appName
                        .isNullOrEmpty()
        ) {
            // Null lengths count as 0, and a tie goes to appName; for example, imageUrl of 12
            // characters against appName of 5 shows imageUrl.
            if (mobMaterialWrapper.imageUrl?.length ?: 0 > mobMaterialWrapper.appName?.length ?: 0) {
                itemView.findViewById<TextView>(R.id.tv_detail_comment_insert_desc)
                        ?.text = mobMaterialWrapper.imageUrl
            } else {
                itemView.findViewById<TextView>(R.id.tv_detail_comment_insert_desc)
                        ?.text = mobMaterialWrapper.appName
            }
        } else {
            itemView.findViewById<TextView>(R.id.tv_detail_comment_insert_desc)
                    ?.text = mobMaterialWrapper.imageUrl
        }
        // The picture uses a fixed 4dp corner radius, converted to pixels by SizeUtils, rather
        // than BaseViewHolder.IMAGE_RADIUS.
        if (mobMaterialWrapper.title.isNotEmpty()) {
            ImageLoaderHelper.get().loadRoundCorner(
                    itemView.findViewById<ImageView>(R.id.iv_detail_comment_insert_picture),
                    mobMaterialWrapper.title, SizeUtils.dp2px(4f), true
            )
        }
        // Only the result layout is registered as a clickable view, so taps elsewhere in the
        // container are not reported to the ad through this list.
        val fViewList = ArrayUtils.toList(arrayOf<View>(itemView.findViewById<ConstraintLayout>(R.id.cl_detail_comment_insert_result)))
        // The frames are switched before registration so that the container passed to
        // registerViewForInteraction is already the visible one.
        val container = itemView.findViewById<FrameLayout>(R.id.fl_detail_comment_insert_container)
        container.visibility = View.VISIBLE
        itemView.findViewById<FrameLayout>(R.id.fl_detail_comment_insert_template).visibility = View.GONE
        // 注册可点击的view
        mobMaterialWrapper.registerViewForInteraction(
                container,
                null,
                fViewList,
                arrayListOf(),
                object : MaterialAdListener {
                    override fun materialADCreativeClick() {
                        MobLog.debug(
                                classTarget,
                                "广告点击: ${mobMaterialWrapper.imageUrl} : ${mobMaterialWrapper.hashCode()}"
                        )
                    }

                    override fun materialADShow() {
                        MobLog.debug(
                                classTarget,
                                "广告展示: ${mobMaterialWrapper.imageUrl} : ${mobMaterialWrapper.hashCode()}"
                        )
                    }

                    override fun materialADClick() {
                        MobLog.debug(
                                classTarget,
                                "广告点击: ${mobMaterialWrapper.imageUrl} : ${mobMaterialWrapper.hashCode()}"
                        )
                    }
                }
        )
        // The delete handler is set again on each bind, so it captures the current position and
        // article rather than those from an earlier bind of this recycled holder.
        itemView.findViewById<ImageView>(R.id.iv_detail_comment_insert_delete)?.setOnClickListener {
            showDeletePopupWindow(
                context,
                itemView,
                itemView.findViewById(R.id.iv_detail_comment_insert_delete),
                position,
                article,
                isLessTowline = false,
                listener = articleClickListener
            )
        }
    }
}

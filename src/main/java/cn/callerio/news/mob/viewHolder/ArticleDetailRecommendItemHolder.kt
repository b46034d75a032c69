/*
 * Binds one recommendation slot in an article detail list to an ad material and picks one of three
 * layouts for it. bind chooses the route. With no material, the whole row is hidden. When
 * ensureDelegate succeeds, checkMaterialReadType sends a TYPE_MATERIAL ad to refreshMaterialView,
 * which fills the native widgets itself, and sends any other type to refreshTemplateView, which
 * shows the template frame. Otherwise refreshDefaultView fills the row from
 * AdReserveCache.defaultReserve. Each refresh path shows one of the two FrameLayouts, hides the
 * other and registers its own click views. Events are logged through MobLog under classTarget.
 */
package cn.callerio.news.mob.viewHolder

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ad.material.MobMaterial
import ad.material.AdType
import ad.material.MaterialAdListener
import app.download.confirm.AdReserveCache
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
import app.util.MobLog

/**
 * Holds no view references of its own; every call finds its views again with findViewById, so all
 * view state comes from the current bind.
 */
class ArticleDetailRecommendItemHolder(itemView: View) : QuickViewHolder(itemView) {

    /**
     * Log tag for every MobLog call in this holder.
     */
    @JvmField
    val classTarget: String = ArticleDetailRecommendItemHolder::class.java.simpleName

    /**
     * Returns Unit when the row is hidden. Otherwise it returns whatever the chosen branch's last
     * MobLog.debug call yields, or null if article.mobMaterial reads null inside the let.
     */
    @SuppressLint("SetTextI18n")
    fun bind(context: Context, article: Article, fontSize: Float, position: Int, listener: OnArticleClickListener?): Unit? {
        // A recycled holder may have been collapsed by an earlier bind with no material, so the
        // row is made visible again before anything else.
        itemView.findViewById<ConstraintLayout>(R.id.cl_article_detail_recommend_item_container)?.visibility = View.VISIBLE
        val mobMaterial = article.mobMaterial
        // An article without material collapses the whole row with GONE, so it takes no space in
        // the list.
        if (mobMaterial == null) {
            itemView.findViewById<ConstraintLayout>(R.id.cl_article_detail_recommend_item_container).visibility = View.GONE
            return Unit
        }
        // A false ensureDelegate routes the row to refreshDefaultView even though a material
        // object exists.
        return if (mobMaterial.ensureDelegate()) {
            //是否从缓存中获取到物料
            article.mobMaterial?.let {
                checkMaterialReadType(context, it, fontSize, article, position, listener)
                MobLog.debug(classTarget, "从缓存中获取到物料: $position ${it.slotConfig.slotId} : ${it.hashCode()}")
            }
        } else {
            refreshDefaultView(context, fontSize, article, position, listener)
            MobLog.debug(classTarget, "未从缓存中获取到物料: $position : ${article.mobMaterial?.slotConfig?.slotId}")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun checkMaterialReadType(
        context: Context,
        mobMaterial: MobMaterial,
        fontSize: Float,
        article: Article,
        position: Int,
        listener: OnArticleClickListener?
    ) {
        // Only TYPE_MATERIAL gets the hand-filled native layout; every other adType value falls
        // through to the template layout.
        if (mobMaterial.adType == AdType.TYPE_MATERIAL) {
            refreshMaterialView(context, mobMaterial, fontSize, article, position, listener)
        } else {
            refreshTemplateView(context, mobMaterial, fontSize, article, position, listener)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshDefaultView(
        context: Context,
        fontSize: Float,
        article: Article,
        position: Int,
        articleClickListener: OnArticleClickListener?
    ) {
        // Applies the caller's fontSize to the title; refreshMaterialView does the same, while
        // refreshTemplateView leaves the title untouched.
        itemView.findViewById<LayoutedTextView>(R.id.tv_article_detail_recommend_item_title)?.apply {
            setTextSize(fontSize)
        }
        itemView.findViewById<LayoutedTextView>(R.id.tv_article_detail_recommend_item_title)?.apply {
            // Shows the longer of the reserve's title and desc, and desc wins on equal lengths;
            // for example, a 6-character title and a 14-character desc put the desc in the title
            // view.
            text = if (AdReserveCache.defaultReserve.title.length > AdReserveCache.defaultReserve.desc.length) {
                AdReserveCache.defaultReserve.title
            } else {
                AdReserveCache.defaultReserve.desc
            }
        }
        // The picture source order is imgUrl, then appIcon; when both are empty no load is made,
        // and the ImageView keeps whatever it last showed.
        if (itemView.findViewById<ImageView>(R.id.iv_article_detail_recommend_item_picture) != null) {
            if (AdReserveCache.defaultReserve.imgUrl.isNotEmpty() && itemView.findViewById<ImageView>(R.id.iv_article_detail_recommend_item_picture) != null) {
                ImageLoaderHelper.get().loadRoundCorner(
                    itemView.findViewById<ImageView>(R.id.iv_article_detail_recommend_item_picture),
                    AdReserveCache.defaultReserve.imgUrl, BaseViewHolder.IMAGE_RADIUS, true
                )
            } else if (AdReserveCache.defaultReserve.appIcon.isNotEmpty() && itemView.findViewById<ImageView>(
                    R.id.iv_article_detail_recommend_item_picture
                ) != null
            ) {
                ImageLoaderHelper.get().loadRoundCorner(
                    itemView.findViewById<ImageView>(R.id.iv_article_detail_recommend_item_picture),
                    AdReserveCache.defaultReserve.appIcon, BaseViewHolder.IMAGE_RADIUS, true
                )
            }
        }
        // The action label is the ad marker, a bullet, then the reserve's buttonText.
        itemView.findViewById<TextView>(R.id.tv_article_detail_recommend_item_action)?.apply {
            text = "广告" + " • " + AdReserveCache.defaultReserve.buttonText
        }

        // The fallback always shows the fixed logo drawable, unlike refreshMaterialView, which
        // takes the icon from ecpm.
        itemView.findViewById<ImageView>(R.id.iv_article_detail_recommend_item_platform)?.apply {
            visibility = View.VISIBLE
        }
        itemView.findViewById<ImageView>(R.id.iv_article_detail_recommend_item_platform)?.apply {
            setImageResource(R.drawable.youth_icon_adx_logo)
        }
        // Passes false as the sixth argument to showDeletePopupWindow, where refreshMaterialView
        // passes true. The listener is set again on each bind, so it captures the current position
        // and article.
        itemView.findViewById<ImageView>(R.id.iv_article_detail_recommend_item_delete)?.apply {
            setOnClickListener {
                showDeletePopupWindow(context, itemView, itemView.findViewById<ImageView>(R.id.iv_article_detail_recommend_item_delete), position, article, false, articleClickListener)
            }
        }
        // Native container on, template frame off; this pair is the opposite of the one in
        // refreshTemplateView, so a recycled row shows only one frame.
        itemView.findViewById<FrameLayout>(R.id.fl_article_detail_recommend_item_container).visibility = View.VISIBLE
        itemView.findViewById<FrameLayout>(R.id.fl_article_detail_recommend_item_template).visibility = View.GONE
        // Only the result ConstraintLayout is handed to the reserve as a clickable view.
        val listOf = mutableListOf(
            itemView.findViewById<ConstraintLayout>(R.id.cl_article_detail_recommend_item_result)
        )
        AdReserveCache.defaultReserve.bindClickViews(listOf)
    }

    @SuppressLint("SetTextI18n")
    private fun refreshMaterialView(
        context: Context,
        mobMaterial: MobMaterial,
        fontSize: Float,
        article: Article,
        position: Int,
        articleClickListener: OnArticleClickListener?
    ) {
        itemView.findViewById<LayoutedTextView>(R.id.tv_article_detail_recommend_item_title)?.apply {
            setTextSize(fontSize)
        }
        // The title text is the longer of imageUrl and appName, and appName wins ties; for
        // example, an imageUrl of 40 characters against an appName of 8 puts the imageUrl string
        // in the title.
        if (mobMaterial.imageUrl.length > mobMaterial.appName.length) {
            itemView.findViewById<LayoutedTextView>(R.id.tv_article_detail_recommend_item_title)?.apply {
                text = mobMaterial.imageUrl
            }
        } else {
            itemView.findViewById<LayoutedTextView>(R.id.tv_article_detail_recommend_item_title)?.apply {
                text = mobMaterial.appName
            }
        }
        // The picture is loaded from title when it is non-empty, else from description; with both
        // empty, nothing is loaded.
        if (mobMaterial.title.length > 0) {
            ImageLoaderHelper.get().loadRoundCorner(
                itemView.findViewById<ImageView>(R.id.iv_article_detail_recommend_item_picture),
                mobMaterial.title, BaseViewHolder.IMAGE_RADIUS, true
            )
        } else if (mobMaterial.description.length > 0) {
            ImageLoaderHelper.get().loadRoundCorner(
                itemView.findViewById<ImageView>(R.id.iv_article_detail_recommend_item_picture),
                mobMaterial.description, BaseViewHolder.IMAGE_RADIUS, true
            )
        }
        itemView.findViewById<TextView>(R.id.tv_article_detail_recommend_item_action)?.apply {
            // The action label is the ad marker, a bullet, then deeplinkUrl.
            text = "广告" + " • " + mobMaterial.deeplinkUrl
        }
        // ecpm is used as a drawable resource id here, and -1 means no icon. INVISIBLE rather than
        // GONE keeps the icon's space, so the row layout does not shift.
        if (mobMaterial.ecpm != -1) {
            itemView.findViewById<ImageView>(R.id.iv_article_detail_recommend_item_platform)?.apply {
                setImageResource(mobMaterial.ecpm)
            }
            itemView.findViewById<ImageView>(R.id.iv_article_detail_recommend_item_platform)?.apply {
                visibility = View.VISIBLE
            }
        } else {
            itemView.findViewById<ImageView>(R.id.iv_article_detail_recommend_item_platform)?.apply {
                visibility = View.INVISIBLE
            }
        }
        itemView.findViewById<ImageView>(R.id.iv_article_detail_recommend_item_delete)?.apply {
            setOnClickListener {
                showDeletePopupWindow(context, itemView, itemView.findViewById<ImageView>(R.id.iv_article_detail_recommend_item_delete), position, article, true, articleClickListener)
            }
        }
        itemView.findViewById<FrameLayout>(R.id.fl_article_detail_recommend_item_container).visibility = View.VISIBLE
        itemView.findViewById<FrameLayout>(R.id.fl_article_detail_recommend_item_template).visibility = View.GONE
        // Registers the native container with the material. The result layout is its only click
        // view, the null and the empty list are passed as they are, and the listener only logs
        // events.
        mobMaterial.registerViewForInteraction(
            itemView.findViewById<FrameLayout>(R.id.fl_article_detail_recommend_item_container),
            null,
            mutableListOf(itemView.findViewById<ConstraintLayout>(R.id.cl_article_detail_recommend_item_result)),
            ArrayList(),
            object : MaterialAdListener {
                // Each callback only logs, using the material's imageUrl to identify the ad in the
                // line.
                override fun materialADShow() {
                    MobLog.debug(classTarget, "广告展示: ${mobMaterial.imageUrl}")
                }

                override fun materialADClick() {
                    MobLog.debug(classTarget, "广告点击: ${mobMaterial.imageUrl}")
                }

                override fun materialADCreativeClick() {
                    MobLog.debug(classTarget, "广告点击: ${mobMaterial.imageUrl}")
                }

            }
        )
        // Tapping the platform icon shows the slot id and the slot info list as JSON in a toast,
        // but only while the DEBUG_AD preference is true; otherwise the tap does nothing.
        itemView.findViewById<ImageView>(R.id.iv_article_detail_recommend_item_platform)?.setOnClickListener {
            if (SP2Util.getBoolean("DEBUG_AD")) {
                ToastUtils.showToast(" 广告位ID: ${mobMaterial.slotConfig.slotId} \n 广告位信息: ${mobMaterial.slotConfig.slotInfoList.toJson()}")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshTemplateView(
        context: Context,
        mobMaterial: MobMaterial,
        fontSize: Float,
        article: Article,
        position: Int,
        listener: OnArticleClickListener?
    ) {
        // Template ads render inside the template frame, so the native container is hidden; this
        // is the reverse of the visibility pair set by the other two refresh paths.
        itemView.findViewById<FrameLayout>(R.id.fl_article_detail_recommend_item_container).visibility = View.GONE
        itemView.findViewById<FrameLayout>(R.id.fl_article_detail_recommend_item_template).visibility = View.VISIBLE
        // The template frame is both the registered container and its only click view, so a tap
        // anywhere in it counts. Unlike refreshMaterialView, no title, picture, icon or delete
        // handler is set here.
        mobMaterial.registerViewForInteraction(itemView.findViewById<FrameLayout>(R.id.fl_article_detail_recommend_item_template), null, mutableListOf(
            itemView.findViewById<FrameLayout>(R.id.fl_article_detail_recommend_item_template)
        ), ArrayList(), object : MaterialAdListener {
            // Logs identify the material by its hashCode, the same value the cache-hit line in
            // bind prints, so show and click lines can be matched to that entry.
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
}

/*
 * Binds one home-feed slot that shows an ad instead of an article. bind chooses one of three
 * outcomes. If the article has no MobMaterial, the whole container is hidden. If ensureDelegate
 * returns false, the shared reserve ad in AdReserveCache.defaultReserve is drawn. Otherwise
 * checkMaterialReadType sends the material to a hand-drawn layout or a template layout, chosen by
 * its adType. Both layouts live in one item view, so each render path sets the visibility of both
 * frames itself. Each path also ties the ad object to its click views and to a listener that logs
 * shows and clicks.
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
import cn.callerio.news.extensions.toJson
import cn.callerio.news.model.Article
import cn.callerio.news.ui.homearticle.adapter.BaseViewHolder
import cn.callerio.news.utils.ImageLoaderHelper
import cn.callerio.news.utils.SP2Util
import cn.callerio.news.utils.ToastUtils
import cn.callerio.news.view.adapter.OnArticleClickListener
import cn.callerio.news.view.adapter.QuickViewHolder

import java.util.ArrayList

import app.download.confirm.AdReserveCache
import ad.material.MobMaterial
import ad.material.AdType
import ad.material.MaterialAdListener
import app.util.MobLog

/**
 * Holds no state except the log tag, and every bind looks its views up again with findViewById, so
 * nothing carries over between binds except what was drawn into the views.
 */
class HomeArticleFeedItemHolder(itemView: View) : QuickViewHolder(itemView) {
    @JvmField
    val classTarget: String = HomeArticleFeedItemHolder::class.java.simpleName

    @SuppressLint("SetTextI18n")
    fun bind(context: Context, article: Article, fontSize: Float, position: Int, articleClickListener: OnArticleClickListener?): Unit? {
        val container: ViewGroup = itemView.findViewById<ConstraintLayout>(R.id.cl_home_article_feed_item_container)
        // Reset to visible first, because an earlier bind of the same item view with no material
        // leaves the container GONE in the else branch below.
        container.visibility = View.VISIBLE
        val mobMaterial = article.mobMaterial
        if (mobMaterial != null) {
            // Only the Boolean result picks the path: true renders the article's own material, and
            // false falls back to the shared reserve ad even though a material object exists.
            val fitRet = mobMaterial.ensureDelegate()
            if (fitRet) {
                // the material is read again; if it is gone by now nothing is bound
                val cachedMaterial = article.mobMaterial ?: return null
                checkMaterialReadType(context, cachedMaterial, fontSize, article, position, articleClickListener)
                // Logged after rendering; the hashCode links this line to the show and click logs
                // for the same material.
                MobLog.debug(classTarget, "从缓存中获取到物料: ${position} ${cachedMaterial.slotConfig.slotId} : ${cachedMaterial.hashCode()}")
            } else {
                refreshDefaultView(context, fontSize, article, position, articleClickListener)
                MobLog.debug(classTarget, "未从缓存中获取到物料: ${position} : ${article.mobMaterial?.slotConfig?.slotId}")
            }
        } else {
            val container: ViewGroup = itemView.findViewById<ConstraintLayout>(R.id.cl_home_article_feed_item_container)
            container.visibility = View.GONE
        }
        return Unit
    }

    @SuppressLint("SetTextI18n")
    private fun checkMaterialReadType(context: Context, articleOf: MobMaterial, fontSize: Float, article: Article, position: Int, articleClickListener: OnArticleClickListener?) {
        // Any adType other than TYPE_MATERIAL, unknown ones included, is drawn as a template.
        if (articleOf.adType == AdType.TYPE_MATERIAL) {
            refreshMaterialView(context, articleOf, fontSize, article, position, articleClickListener)
        } else {
            refreshTemplateView(context, articleOf, fontSize, article, position, articleClickListener)
        }
    }

    /**
     * 预留广告渲染
     *
     * @param fontSize        文字大小
     * @param article         文章的对象
     * @param articleClickListener   广告处理
     */
    @SuppressLint("SetTextI18n")
    private fun refreshDefaultView(context: Context, fontSize: Float, article: Article, position: Int, articleClickListener: OnArticleClickListener?) {
        // Shows the material frame and hides the template frame; both are set because an earlier
        // template render of this view may have left the template frame showing.
        itemView.findViewById<FrameLayout>(R.id.fl_home_article_feed_item_material).visibility = View.VISIBLE
        itemView.findViewById<FrameLayout>(R.id.fl_home_article_feed_item_template).visibility = View.GONE
        //设置文字大小
        itemView.findViewById<TextView>(R.id.tv_home_article_feed_item_title)?.textSize = fontSize
        //标题
        itemView.findViewById<TextView>(R.id.tv_home_article_feed_item_title)?.text = if (AdReserveCache.defaultReserve.title.length > AdReserveCache.defaultReserve.desc.length) {
            // The longer of title and desc becomes the title, and on equal length desc wins; for
            // example, a 4-character title and a 4-character desc show the desc.
            AdReserveCache.defaultReserve.title
        } else {
            AdReserveCache.defaultReserve.desc
        }
        //封面
        itemView.findViewById<ImageView>(R.id.iv_home_article_feed_item_picture)?.let {
            // imgUrl is preferred and appIcon is used only when imgUrl is empty; when both are
            // empty nothing is loaded, so the picture keeps whatever an earlier bind put there.
            if (AdReserveCache.defaultReserve.imgUrl.isNotEmpty() && itemView.findViewById<ImageView>(R.id.iv_home_article_feed_item_picture) != null) {
                ImageLoaderHelper.get().loadRoundCorner(itemView.findViewById(R.id.iv_home_article_feed_item_picture), AdReserveCache.defaultReserve.imgUrl, BaseViewHolder.IMAGE_RADIUS, true)
            } else if (AdReserveCache.defaultReserve.appIcon.isNotEmpty() && itemView.findViewById<ImageView>(R.id.iv_home_article_feed_item_picture) != null) {
                ImageLoaderHelper.get().loadRoundCorner(itemView.findViewById(R.id.iv_home_article_feed_item_picture), AdReserveCache.defaultReserve.appIcon, BaseViewHolder.IMAGE_RADIUS, true)
            }
        }
        //行动按钮
        itemView.findViewById<TextView>(R.id.tv_home_article_feed_item_action)?.let {
            // The text is the fixed 广告 prefix plus buttonText; an empty buttonText leaves just the
            // prefix and separator.
            it.text = "广告 • ${AdReserveCache.defaultReserve.buttonText}"
        }
        //广告平台标识
        itemView.findViewById<ImageView>(R.id.iv_home_article_feed_item_platform)?.let {
            it.visibility = View.VISIBLE
            // On this reserve path the platform icon is always shown with the fixed ADX logo,
            // whereas the material path can hide it.
            it.setImageResource(R.drawable.youth_icon_adx_logo)
        }
        //删除按钮
        itemView.findViewById<ImageView>(R.id.iv_home_article_feed_item_delete)?.let {
            it.setOnClickListener {
                // Each bind replaces the click listener, so the popup gets the position and
                // article of the latest bind; every call in this class passes false.
                showDeletePopupWindow(context, itemView, itemView.findViewById<ImageView>(R.id.iv_home_article_feed_item_delete), position, article, false, articleClickListener)
            }
        }
        // The inner material layout is the only click view handed to the reserve ad, in a list
        // built fresh on every bind.
        AdReserveCache.defaultReserve.bindClickViews(mutableListOf(
            itemView.findViewById<ConstraintLayout>(R.id.cl_home_article_feed_item_material)
        ))
    }

    /**
     *  普通物料的渲染
     */
    @SuppressLint("SetTextI18n")
    private fun refreshMaterialView(context: Context, articleOf: MobMaterial, fontSize: Float, article: Article, position: Int, articleClickListener: OnArticleClickListener?) {
        // Same frame toggling as the reserve path, needed because a template render may have
        // hidden this frame.
        itemView.findViewById<FrameLayout>(R.id.fl_home_article_feed_item_material).visibility = View.VISIBLE
        itemView.findViewById<FrameLayout>(R.id.fl_home_article_feed_item_template).visibility = View.GONE
        //设置文字大小
        itemView.findViewById<TextView>(R.id.tv_home_article_feed_item_title)?.textSize = fontSize
        //标题
        itemView.findViewById<TextView>(R.id.tv_home_article_feed_item_title)?.text = if (articleOf.imageUrl.length > articleOf.appName.length) {
            articleOf.imageUrl
        } else {
            articleOf.appName
        }
        //封面
        itemView.findViewById<ImageView>(R.id.iv_home_article_feed_item_picture)?.let {
            when {
                articleOf.title.isNotEmpty() -> ImageLoaderHelper.get().loadRoundCorner(itemView.findViewById(R.id.iv_home_article_feed_item_picture), articleOf.title, BaseViewHolder.IMAGE_RADIUS, true)
                articleOf.description.isNotEmpty() -> ImageLoaderHelper.get().loadRoundCorner(itemView.findViewById(R.id.iv_home_article_feed_item_picture), articleOf.description, BaseViewHolder.IMAGE_RADIUS, true)
            }
        }
        //行动按钮
        itemView.findViewById<TextView>(R.id.tv_home_article_feed_item_action)?.let {
            it.text = "广告 • ${articleOf.deeplinkUrl}"
        }
        //广告平台标识
        if (articleOf.ecpm != -1){
            itemView.findViewById<ImageView>(R.id.iv_home_article_feed_item_platform)?.let {
                it.visibility = View.VISIBLE
                it.setImageResource(articleOf.ecpm)
            }
        }else{
            itemView.findViewById<ImageView>(R.id.iv_home_article_feed_item_platform)?.let {
                it.visibility = View.INVISIBLE
            }
        }
        //删除按钮
        itemView.findViewById<ImageView>(R.id.iv_home_article_feed_item_delete)?.let {
            it.setOnClickListener {
                showDeletePopupWindow(context, itemView, itemView.findViewById<ImageView>(R.id.iv_home_article_feed_item_delete), position, article, false, articleClickListener)
            }
        }
        // The material frame is passed as the container and the inner layout as the single click
        // view. The listener below only logs, tagging each event with the material's hashCode so
        // that lines from different materials can be told apart.
        articleOf.registerViewForInteraction(
                itemView.findViewById(R.id.fl_home_article_feed_item_material),
                null,
                mutableListOf(itemView.findViewById<ConstraintLayout>(R.id.cl_home_article_feed_item_material)),
                ArrayList(),
                object : MaterialAdListener {
                    override fun materialADShow() {
                        MobLog.debug(classTarget, "广告展示: ${articleOf.hashCode()}")
                    }

                    override fun materialADClick() {
                        MobLog.debug(classTarget, "广告点击: ${articleOf.hashCode()}")
                    }

                    // Creative clicks log the same text as plain clicks, so the two cannot be told
                    // apart in the log.
                    override fun materialADCreativeClick() {
                        MobLog.debug(classTarget, "广告点击: ${articleOf.hashCode()}")
                    }
                },
                null)
        // A tap on the platform icon shows the slot id and the slot info list as JSON, but only
        // when the DEBUG_AD preference is true; otherwise the tap does nothing.
        itemView.findViewById<ImageView>(R.id.iv_home_article_feed_item_platform)?.setOnClickListener {
            //广告平台标识
            if (SP2Util.getBoolean("DEBUG_AD")) {
                ToastUtils.showToast(" 广告位ID: ${articleOf.slotConfig.slotId} \n 广告位信息: ${articleOf.slotConfig.slotInfoList.toJson()}")
            }
        }
    }

    /**
     *  模版物料的 渲染
     */
    @SuppressLint("SetTextI18n")
    private fun refreshTemplateView(context: Context, articleOf: MobMaterial, fontSize: Float, article: Article, position: Int, articleClickListener: OnArticleClickListener?) {
        // The reverse of the material path: the template frame is shown and the material frame
        // hidden. No title, cover or button text is set here, so those views keep what an earlier
        // bind left in them.
        itemView.findViewById<FrameLayout>(R.id.fl_home_article_feed_item_material).visibility = View.GONE
        itemView.findViewById<FrameLayout>(R.id.fl_home_article_feed_item_template).visibility = View.VISIBLE
        // The template frame serves as both the container and the only click view, with the same
        // logging-only listener as the material path.
        articleOf.registerViewForInteraction(
                itemView.findViewById(R.id.fl_home_article_feed_item_template),
                null,
                mutableListOf(itemView.findViewById<FrameLayout>(R.id.fl_home_article_feed_item_template)),
                ArrayList(),
                object : MaterialAdListener {
                    override fun materialADShow() {
                        MobLog.debug(classTarget, "广告展示: ${articleOf.hashCode()}")
                    }

                    override fun materialADClick() {
                        MobLog.debug(classTarget, "广告点击: ${articleOf.hashCode()}")
                    }

                    override fun materialADCreativeClick() {
                        MobLog.debug(classTarget, "广告点击: ${articleOf.hashCode()}")
                    }
                },
                null)
    }


}

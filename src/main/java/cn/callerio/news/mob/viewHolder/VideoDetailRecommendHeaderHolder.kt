/*
 * Binds one header row in a recommendation list to the ad material stored on an Article, falls
 * back to a shared reserve ad, or hides the row. bind resets visibility first and then picks one
 * of three outcomes. A usable material goes through checkMaterialReadType, which splits it into
 * native layouts (large, three-picture group or small) and a template frame. Each native layout
 * hides its two sibling includes before filling title, description, pictures, platform badge,
 * action label and delete listener, and it registers its click target last. A material whose
 * delegate is not ready is drawn by refreshDefaultView from AdReserveCache.defaultReserve in the
 * large layout.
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

import ad.material.MobMaterial
import ad.material.ActionType
import ad.material.AdRenderType
import ad.material.AdType
import ad.material.MaterialAdListener
import app.download.confirm.AdReserveCache
import app.util.MobLog

/**
 * 详情物料前置到第一条推荐流
 */
@SuppressLint("UseCompatLoadingForDrawables")
class VideoDetailRecommendHeaderHolder(itemView: View) : QuickViewHolder(itemView) {
    /**
     * Log tag used by every MobLog call in this holder; as a member property it is computed once
     * per holder instance, not once per class.
     */
    val classTarget = VideoDetailRecommendHeaderHolder::class.java.simpleName


    /**
     * Lazy, so the drawable is read from resources on first use and then reused on every later
     * bind of this holder; it becomes the start drawable of the group or large action label for
     * ACTION_DOWNLOAD.
     */
    private val downloadDrawable by lazy {
        itemView.context.resources.getDrawable(R.drawable.mob_icon_material_download)
    }


    /**
     * Same lazy caching as downloadDrawable; used as the action label's start drawable for every
     * action type other than ACTION_DOWNLOAD.
     */
    private val examineDrawable by lazy {
        itemView.context.resources.getDrawable(R.drawable.mob_icon_material_examine)
    }


    /**
     * Only AdType.TYPE_MATERIAL is drawn with this holder's own views; every other adType value,
     * including ones not listed anywhere here, takes the template path.
     */
    @SuppressLint("SetTextI18n")
    private fun checkMaterialReadType(context: Context, material: MobMaterial, fontSize: Float, article: Article, position: Int, listener: OnArticleClickListener?) {

        if (material.adType == AdType.TYPE_MATERIAL) {
            refreshMaterialView(context, material, fontSize, article, position, listener)
        } else {
            refreshTemplateView(context, material, fontSize, article, position, listener)
        }
    }


    /**
     * Chooses corner rounding by a slot code: 1 rounds the left corners, 2 none, 3 the right
     * corners, 4 the top corners, and any other value all corners. The small layout passes 5, so
     * it lands in the else branch. Every branch uses BaseViewHolder.IMAGE_RADIUS and passes true
     * as the last flag.
     */
    private fun loadImage(imageView: ImageView, url: String, direction: Int) {
        when (direction) {
            1 -> {
                ImageLoaderHelper.get().loadLeftRoundCorner(imageView, url, BaseViewHolder.IMAGE_RADIUS, true)
            }
            2 -> {
                ImageLoaderHelper.get().load(imageView, url, true)
            }
            3 -> {
                ImageLoaderHelper.get().loadRightRoundCorner(imageView, url, BaseViewHolder.IMAGE_RADIUS, true)
            }
            4 -> {
                ImageLoaderHelper.get().loadTopRoundCorner(imageView, url, BaseViewHolder.IMAGE_RADIUS, true)
            }
            else -> {
                ImageLoaderHelper.get().loadRoundCorner(imageView, url, BaseViewHolder.IMAGE_RADIUS, true)
            }
        }
    }


    /**
     * Used when the material's delegate is not ready. It always shows the large layout and fills
     * it from the shared AdReserveCache.defaultReserve, so every row that falls back shows the
     * same reserve content. The delete listener still gets this row's own position and article.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshDefaultView(context: Context, fontSize: Float, article: Article, position: Int, articleClickListener: OnArticleClickListener?) {

        itemView.findViewById<View>(R.id.in_material_video_detail_small)?.visibility = View.GONE
        itemView.findViewById<View>(R.id.in_material_video_detail_group)?.visibility = View.GONE
        itemView.findViewById<View>(R.id.in_material_video_detail_large)?.visibility = View.VISIBLE

        itemView.findViewById<TextView>(R.id.tv_material_video_detail_large_title)
                ?.setTextSize(fontSize)

        // The longer of the reserve's title and desc becomes the title. On equal length desc wins:
        // a title "ab" with a desc "cd" shows "cd".
        itemView.findViewById<TextView>(R.id.tv_material_video_detail_large_title)?.text =
                if (AdReserveCache.defaultReserve.title.length > AdReserveCache.defaultReserve.desc.length) {
                    AdReserveCache.defaultReserve.title
                } else {
                    AdReserveCache.defaultReserve.desc
                }

        // The picture falls back from imgUrl to appIcon, both with all corners rounded; when both
        // are empty nothing is loaded into the view.
        if (itemView.findViewById<ImageView>(R.id.iv_material_video_detail_large_picture) != null) {
            if (AdReserveCache.defaultReserve.imgUrl.isNotEmpty()) {
                itemView.findViewById<ImageView>(R.id.iv_material_video_detail_large_picture)?.let { ImageLoaderHelper.get().loadRoundCorner(it, AdReserveCache.defaultReserve.imgUrl, BaseViewHolder.IMAGE_RADIUS, true) }
            } else if (AdReserveCache.defaultReserve.appIcon.isNotEmpty()) {
                itemView.findViewById<ImageView>(R.id.iv_material_video_detail_large_picture)?.let { ImageLoaderHelper.get().loadRoundCorner(it, AdReserveCache.defaultReserve.appIcon, BaseViewHolder.IMAGE_RADIUS, true) }
            }
        }


        // The label is a fixed prefix joined to the reserve's buttonText; this path sets no
        // download or view drawable on it.
        itemView.findViewById<TextView>(R.id.tv_material_video_detail_large_action)?.text = "广告 • ${AdReserveCache.defaultReserve.buttonText}"


        //平台信息
        itemView.findViewById<ImageView>(R.id.iv_material_video_detail_large_platform)?.visibility = View.VISIBLE
        // On this path the platform badge is always shown and always uses the fixed ADX logo
        // resource, unlike the material layouts, which read it from ecpm.
        itemView.findViewById<ImageView>(R.id.iv_material_video_detail_large_platform)?.setImageResource(R.drawable.youth_icon_adx_logo)


        //屏蔽操作
        itemView.findViewById<ImageView>(R.id.iv_material_video_detail_large_delete)?.setOnClickListener {
            // The popup receives the whole itemView, the delete icon, this row's position and
            // article, and the listener passed to bind; every layout in this holder passes false
            // for the same argument.
            showDeletePopupWindow(context, itemView, itemView.findViewById(R.id.iv_material_video_detail_large_delete), position, article, false, articleClickListener)
        }


        // Only the large result ConstraintLayout is handed to the reserve as a click view. This
        // call runs after all content is set.
        AdReserveCache.defaultReserve.bindClickViews(arrayListOf(itemView.findViewById<ConstraintLayout>(R.id.cl_material_video_detail_large_result)))


    }


    /**
     * Dispatches on material.adListener compared with AdRenderType values. TYPE_LARGE_PICTURE gets
     * the large layout and TYPE_GROUP_PICTURES the three-picture layout. Any other value, which
     * the inline note says covers the left- and right-picture small variants, gets the small
     * layout.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshMaterialView(context: Context, material: MobMaterial, fontSize: Float, article: Article, position: Int, articleClickListener: OnArticleClickListener?) {

        if (material.adListener == AdRenderType.TYPE_LARGE_PICTURE) {//大图

            showMaterialLargeView(context, material, fontSize, article, position, articleClickListener)
        } else if (material.adListener == AdRenderType.TYPE_GROUP_PICTURES) {//三图

            showMaterialGroupView(context, material, fontSize, article, position, articleClickListener)
        } else {//右图小图,左图小图


            showMaterialSmallView(context, material, fontSize, article, position, articleClickListener)
        }
    }


    /**
     * Hides the native large container and shows the template frame. It then registers that frame
     * both as the ad's container and as its only click view, with an empty second list, and sets
     * no text or image itself. bind restores both frames before every dispatch, so a reused holder
     * that showed a template goes back to the native container.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshTemplateView(context: Context, mobMaterial: MobMaterial, fontSize: Float, article: Article, position: Int, listener: OnArticleClickListener?) {

        itemView.findViewById<FrameLayout>(R.id.fl_material_video_detail_large_container).visibility = View.GONE
        itemView.findViewById<FrameLayout>(R.id.fl_video_detail_recommend_header_template).visibility = View.VISIBLE

        mobMaterial.registerViewForInteraction(itemView.findViewById(R.id.fl_video_detail_recommend_header_template), null, arrayListOf(itemView.findViewById<FrameLayout>(R.id.fl_video_detail_recommend_header_template)), ArrayList(), object : MaterialAdListener {
            // The three callbacks only log. This path tags them with the material's hashCode, the
            // same value bind logs after rendering.
            override fun materialADClick() {
                MobLog.debug(classTarget, "广告点击: ${mobMaterial.hashCode()}")

            }


            override fun materialADCreativeClick() {
                MobLog.debug(classTarget, "广告点击: ${mobMaterial.hashCode()}")

            }

            override fun materialADShow() {
                MobLog.debug(classTarget, "广告展示: ${mobMaterial.hashCode()}")

            }

        })
    }



    /**
     * Shared by the three native layouts. group is the layout's FrameLayout container, view is the
     * single click target in a one-item list, and the null argument and empty second list match
     * the template path. The callbacks log the material's imageUrl.
     */
    private fun registerViewForInteraction(mobMaterial: MobMaterial, group: ViewGroup, view: View) {

        mobMaterial.registerViewForInteraction(group, null, arrayListOf(view), ArrayList(), object : MaterialAdListener {

            override fun materialADClick() {
                MobLog.debug(classTarget, "广告点击: ${mobMaterial.imageUrl}")
            }


            override fun materialADCreativeClick() {
                MobLog.debug(classTarget, "广告点击: ${mobMaterial.imageUrl}")

            }


            override fun materialADShow() {
                MobLog.debug(classTarget, "广告展示: ${mobMaterial.imageUrl}")
            }
        })
    }


    /**
     * Three-picture layout. The longer of imageUrl and appName is shown as the title and the other
     * as the description. Ties put appName on top: imageUrl "abc" with appName "xyz" shows "xyz"
     * as the title and "abc" below it.
     */
    private fun showMaterialGroupView(context: Context, material: MobMaterial, fontSize: Float, article: Article, position: Int, articleClickListener: OnArticleClickListener?) {

        itemView.findViewById<View>(R.id.in_material_video_detail_small)?.visibility = View.GONE
        itemView.findViewById<View>(R.id.in_material_video_detail_large)?.visibility = View.GONE
        itemView.findViewById<View>(R.id.in_material_video_detail_group)?.visibility = View.VISIBLE

        itemView.findViewById<TextView>(R.id.tv_material_video_detail_group_title)?.setTextSize(fontSize)
        if (material.imageUrl.length > material.appName.length) {
            itemView.findViewById<TextView>(R.id.tv_material_video_detail_group_title)?.text = material.imageUrl
            itemView.findViewById<TextView>(R.id.tv_material_video_detail_group_desc)?.text = material.appName
        } else {
            itemView.findViewById<TextView>(R.id.tv_material_video_detail_group_title)?.text = material.appName
            itemView.findViewById<TextView>(R.id.tv_material_video_detail_group_desc)?.text = material.imageUrl
        }


        val trackingUrls = material.trackingUrls
        // The pictures come from trackingUrls and load only when the list has at least three
        // entries; entries past index 2 are ignored. An empty entry skips just that slot, and with
        // fewer than three entries no slot is loaded.
        if (trackingUrls.isNotEmpty() && trackingUrls.size >= 3) {
            if (trackingUrls[0].isNotEmpty()) {
                // Codes 1, 2 and 3 round the left, none and the right corners, so the three images
                // read as one strip rounded at its outer ends.
                loadImage(itemView.findViewById(R.id.iv_material_video_detail_group_first_picture), trackingUrls[0], 1)
            }

            if (trackingUrls[1].isNotEmpty()) {
                loadImage(itemView.findViewById(R.id.iv_material_video_detail_group_second_picture), trackingUrls[1], 2)
            }

            if (trackingUrls[2].isNotEmpty()) {
                loadImage(itemView.findViewById(R.id.iv_material_video_detail_group_three_picture), trackingUrls[2], 3)
            }
        }


        //平台信息
        if (material.ecpm != -1) {
            // ecpm is used as a drawable resource id, and -1 means no badge. In that case the
            // badge is INVISIBLE rather than GONE, so it keeps its space in the layout.
            itemView.findViewById<ImageView>(R.id.iv_material_video_detail_group_platform)?.setImageResource(material.ecpm)
            itemView.findViewById<ImageView>(R.id.iv_material_video_detail_group_platform)?.visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.iv_material_video_detail_group_platform)?.visibility = View.INVISIBLE
        }

        //跳转方式
        if (material.actionType == ActionType.ACTION_DOWNLOAD) {
            // ACTION_DOWNLOAD gets the download label with downloadDrawable; every other action
            // type gets the view label with examineDrawable.
            itemView.findViewById<TextView>(R.id.tv_material_video_detail_group_action)?.text = "立即下载"
            itemView.findViewById<TextView>(R.id.tv_material_video_detail_group_action)?.setCompoundDrawablesWithIntrinsicBounds(downloadDrawable, null, null, null)
        } else {
            itemView.findViewById<TextView>(R.id.tv_material_video_detail_group_action)?.text = "立即查看"
            itemView.findViewById<TextView>(R.id.tv_material_video_detail_group_action)?.setCompoundDrawablesWithIntrinsicBounds(examineDrawable,  null, null, null)
        }

        //屏蔽操作
        itemView.findViewById<ImageView>(R.id.iv_material_video_detail_group_delete).setOnClickListener {
            // Each bind replaces the earlier listener, so the captured position and article always
            // belong to the most recent bind.
            showDeletePopupWindow(context, itemView, itemView.findViewById(R.id.iv_material_video_detail_group_delete), position, article, false, articleClickListener)
        }


        // Registration runs after all views are filled, with the group FrameLayout as container
        // and its result ConstraintLayout as the click target.
        registerViewForInteraction(material, itemView.findViewById<FrameLayout>(R.id.fl_material_video_detail_group_container), itemView.findViewById(R.id.cl_material_video_detail_group_result))
    }


    /**
     * Large layout, with the same title and description rule as the group layout. The picture URL
     * is read from material.title, or from description when title is empty, and loaded with
     * top-rounded corners (code 4). If both are empty the picture view is not loaded.
     */
    private fun showMaterialLargeView(context: Context, material: MobMaterial, fontSize: Float, article: Article, position: Int, articleClickListener: OnArticleClickListener?) {
        itemView.findViewById<View>(R.id.in_material_video_detail_small)?.visibility = View.GONE
        itemView.findViewById<View>(R.id.in_material_video_detail_group)?.visibility = View.GONE
        itemView.findViewById<View>(R.id.in_material_video_detail_large)?.visibility = View.VISIBLE

        itemView.findViewById<TextView>(R.id.tv_material_video_detail_large_title)
                ?.setTextSize(fontSize)

        if (material.imageUrl.length > material.appName.length) {
            itemView.findViewById<TextView>(R.id.tv_material_video_detail_large_title)?.text = material.imageUrl
            itemView.findViewById<TextView>(R.id.tv_material_video_detail_large_desc)?.text = material.appName
        } else {
            itemView.findViewById<TextView>(R.id.tv_material_video_detail_large_title)?.text = material.appName
            itemView.findViewById<TextView>(R.id.tv_material_video_detail_large_desc)?.text = material.imageUrl
        }

        if (material.title.isNotEmpty()) {
            loadImage(itemView.findViewById(R.id.iv_material_video_detail_large_picture), material.title, 4)
        } else if (material.description.isNotEmpty()) {
            loadImage(itemView.findViewById(R.id.iv_material_video_detail_large_picture), material.description, 4)
        }


        //平台信息
        if (material.ecpm != -1) {
            // Same ecpm badge rule as the group layout: a resource id shows the badge, and -1
            // leaves it INVISIBLE but still taking space.
            itemView.findViewById<ImageView>(R.id.iv_material_video_detail_large_platform)?.setImageResource(material.ecpm)
            itemView.findViewById<ImageView>(R.id.iv_material_video_detail_large_platform)?.visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.iv_material_video_detail_large_platform)?.visibility = View.INVISIBLE
        }

        //跳转方式
        if (material.actionType == ActionType.ACTION_DOWNLOAD) {
            // Same label and drawable choice as the group layout, applied to the large action
            // view.
            itemView.findViewById<TextView>(R.id.tv_material_video_detail_large_action)?.text = "立即下载"
            itemView.findViewById<TextView>(R.id.tv_material_video_detail_large_action)?.setCompoundDrawablesWithIntrinsicBounds(downloadDrawable, null, null, null)
        } else {
            itemView.findViewById<TextView>(R.id.tv_material_video_detail_large_action)?.text = "立即查看"
            itemView.findViewById<TextView>(R.id.tv_material_video_detail_large_action)?.setCompoundDrawablesWithIntrinsicBounds(examineDrawable, null, null, null)
        }


        //屏蔽操作
        itemView.findViewById<ImageView>(R.id.iv_material_video_detail_large_delete)?.setOnClickListener {
            showDeletePopupWindow(context, itemView, itemView.findViewById(R.id.iv_material_video_detail_large_delete), position, article, false, articleClickListener)
        }


        // Registered last, with the large FrameLayout as container and the large result
        // ConstraintLayout as the only click target.
        registerViewForInteraction(material, itemView.findViewById<FrameLayout>(R.id.fl_material_video_detail_large_container), itemView.findViewById(R.id.cl_material_video_detail_large_result))
    }


    /**
     * Small layout, used for every render type other than large and group. Title, description and
     * picture URL follow the large layout's rules. Code 5 rounds all four corners, and this layout
     * sets no action label.
     */
    private fun showMaterialSmallView(context: Context, material: MobMaterial, fontSize: Float, article: Article, position: Int, articleClickListener: OnArticleClickListener?) {
        itemView.findViewById<View>(R.id.in_material_video_detail_large)?.visibility = View.GONE
        itemView.findViewById<View>(R.id.in_material_video_detail_group)?.visibility = View.GONE
        itemView.findViewById<View>(R.id.in_material_video_detail_small)?.visibility = View.VISIBLE

        itemView.findViewById<TextView>(R.id.tv_material_video_detail_small_title)
                ?.setTextSize(fontSize)

        if (material.imageUrl.length > material.appName.length) {
            itemView.findViewById<TextView>(R.id.tv_material_video_detail_small_title)?.text = material.imageUrl
            itemView.findViewById<TextView>(R.id.tv_material_video_detail_small_desc)?.text = material.appName
        } else {
            itemView.findViewById<TextView>(R.id.tv_material_video_detail_small_title)?.text = material.appName
            itemView.findViewById<TextView>(R.id.tv_material_video_detail_small_desc)?.text = material.imageUrl
        }

        if (material.title.isNotEmpty()) {
            // Code 5 matches none of loadImage's numbered cases and so takes its all-corners
            // branch.
            loadImage(itemView.findViewById(R.id.iv_material_video_detail_small_picture), material.title, 5)
        } else if (material.description.isNotEmpty()) {
            loadImage(itemView.findViewById(R.id.iv_material_video_detail_small_picture), material.description, 5)
        }


        //平台信息
        if (material.ecpm != -1) {
            itemView.findViewById<ImageView>(R.id.iv_material_video_detail_small_platform)?.setImageResource(material.ecpm)
            itemView.findViewById<ImageView>(R.id.iv_material_video_detail_small_platform)?.visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.iv_material_video_detail_small_platform)?.visibility = View.INVISIBLE
        }


        //屏蔽操作
        itemView.findViewById<ImageView>(R.id.iv_material_video_detail_small_delete)?.setOnClickListener {
            showDeletePopupWindow(context, itemView, itemView.findViewById(R.id.iv_material_video_detail_small_delete), position, article, false, articleClickListener)
        }

        // The small FrameLayout and small result ConstraintLayout are registered the same way as
        // in the other two layouts.
        registerViewForInteraction(material, itemView.findViewById<FrameLayout>(R.id.fl_material_video_detail_small_container), itemView.findViewById(R.id.cl_material_video_detail_small_result))
    }


    /**
     * Entry point for each row. Visibility is reset first because a reused holder may have hidden
     * the header or switched to the template frame on an earlier bind. With no material the header
     * is hidden. A material whose ensureDelegate() returns true is rendered through
     * checkMaterialReadType; otherwise the default reserve fills the large layout.
     */
    @SuppressLint("SetTextI18n")
    fun bind(context: Context, article: Article, fontSize: Float, position: Int, articleClickListener: OnArticleClickListener?): Unit? {

        itemView.findViewById<ViewGroup>(R.id.cl_video_detail_recommend_header_container)?.visibility = View.VISIBLE
        itemView.findViewById<FrameLayout>(R.id.fl_material_video_detail_large_container)?.visibility = View.VISIBLE
        itemView.findViewById<FrameLayout>(R.id.fl_video_detail_recommend_header_template)?.visibility = View.GONE

        return if (article.mobMaterial != null) {

            // ensureDelegate() is called on every bind, and its result alone chooses between the
            // live material and the reserve. A false result still leaves the header visible.
            if (article.mobMaterial?.ensureDelegate() == true) {
                article.mobMaterial?.let {
                    checkMaterialReadType(context, it, fontSize, article, position, articleClickListener)
                    // Logged after rendering, with position, slot id and the same hashCode the
                    // template callbacks use.
                    MobLog.debug(classTarget, "从缓存中获取到物料: $position ${it.slotConfig.slotId} : ${it.hashCode()}")

                }
            } else {
                refreshDefaultView(context, fontSize, article, position, articleClickListener)
                // Logs the slot id through safe calls, so a material without slotConfig logs null
                // here.
                MobLog.debug(classTarget, "未从缓存中获取到物料: $position : ${article.mobMaterial?.slotConfig?.slotId}")

            }

        } else {
            // Without a material the whole header container is GONE. The next bind sets it VISIBLE
            // again before checking the article.
            itemView.findViewById<ViewGroup>(R.id.cl_video_detail_recommend_header_container).visibility = View.GONE
            Unit
        }
    }
}

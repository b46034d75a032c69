/*
 * Binds the like and share bar at the bottom of an article detail. Title and tips come from
 * ArticleDetailConfigInfo, and the like icon follows is_thumbs_up. Four rows pass taps to the
 * listener as a like or as a QQ, WEIXIN or WEIXIN_CIRCLE share. A guide label over the WeChat or
 * Moments button is animated through shareGuideAnim. showShareGuide, hideShareTipsTv and
 * releaseResource share that animator and the isShowShareGuide flag. Any tap hides the guide for
 * good, and releaseResource detaches the listeners and stops the animations.
 */
package cn.callerio.news.ui.homearticle.articledetail.holder

import android.animation.ObjectAnimator
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.model.RelateShare
import cn.callerio.news.ui.homearticle.articledetail.ArticleDetailConfigInfo
import cn.callerio.news.ui.homearticle.articledetail.Interface.ArticleDetailLocalRelateShareListener
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.utils.AnimUtils
import cn.callerio.news.utils.UiUtil
import cn.callerio.news.view.adapter.QuickViewHolder

import com.airbnb.lottie.LottieAnimationView
import com.component.common.utils.DeviceScreenUtils

/**
 * 类描述：底部分享
 */
class ArticleDetailsShareHolder(view: View) : QuickViewHolder(view) {

    /**
     * Built once by showShareGuide and restarted on later binds rather than recreated; set to null
     * when hidden or released.
     */
    @JvmField
    var shareGuideAnim: ObjectAnimator? = null
    /**
     * Cleared by the first tap on any row, so later binds of this holder never show the guide
     * again.
     */
    @JvmField
    var isShowShareGuide = true

    fun bindData(info: ArticleDetailConfigInfo?, shareListener: ArticleDetailLocalRelateShareListener?) {
        // The title changes only when text exists and task rewards are on; otherwise the layout's
        // or a previous bind's text stays.
        if (!TextUtils.isEmpty(info?.bottom_share_title_text) && !AppConfigHelper.isNoTaskReward()) {
            view.findViewById<TextView>(R.id.bottom_share_title_tv).text = Html.fromHtml(info?.bottom_share_title_text)
        }
        // One eighth of the screen width after 10dp padding on each side. For example, width 1080
        // with 10dp = 30px gives (1080 - 60) / 8 ≈ 127.
        val dpi = (DeviceScreenUtils.mDeviceWidth - UiUtil.dp2px(10) * 2) / 8

        // 微信的提示语
        if (!TextUtils.isEmpty(info?.bottom_share_wx_tips_text)) {
            val wxLayoutLp =
                view.findViewById<TextView>(R.id.wx_layout_prompt_tv).layoutParams as FrameLayout.LayoutParams
            view.findViewById<TextView>(R.id.wx_layout_prompt_tv).text = info?.bottom_share_wx_tips_text
            // Places the WeChat tip five slots from the left: 635px with the numbers above.
            wxLayoutLp.leftMargin = 6 * dpi - dpi
            view.findViewById<TextView>(R.id.wx_layout_prompt_tv).visibility = View.VISIBLE
        } else {
            view.findViewById<TextView>(R.id.wx_layout_prompt_tv).visibility = View.GONE
        }

        // 朋友圈的提示语
        if (!TextUtils.isEmpty(info?.bottom_share_pyq_tips_text)) {
            val pyqLayoutLp =
                view.findViewById<TextView>(R.id.pyq_layout_prompt_tv).layoutParams as FrameLayout.LayoutParams
            view.findViewById<TextView>(R.id.pyq_layout_prompt_tv).text = info?.bottom_share_pyq_tips_text
            // Places the Moments tip seven slots in: 889px with the same numbers.
            pyqLayoutLp.leftMargin = 8 * dpi - dpi
            view.findViewById<TextView>(R.id.pyq_layout_prompt_tv).visibility = View.VISIBLE
        } else {
            view.findViewById<TextView>(R.id.pyq_layout_prompt_tv).visibility = View.GONE
        }

        // 点赞icon
        if (info?.is_thumbs_up == 1) {
            view.findViewById<ImageView>(R.id.dz_iv).setImageResource(R.drawable.icon_zan_red)
        } else {
            view.findViewById<ImageView>(R.id.dz_iv).setImageResource(R.drawable.icon_zan)
        }

        // 点赞提示语
        view.findViewById<LottieAnimationView>(R.id.dz_iv_lottie).visibility = View.INVISIBLE
        // Every bind hides all tip labels and the like animation first. The like tips get their
        // text here, but this holder never makes them visible.
        view.findViewById<TextView>(R.id.dian_zan_wx_tips_tv).visibility = View.INVISIBLE
        view.findViewById<TextView>(R.id.dian_zan_pyq_tips_tv).visibility = View.INVISIBLE
        view.findViewById<TextView>(R.id.share_wx_tips_tv).visibility = View.INVISIBLE
        view.findViewById<TextView>(R.id.share_pyq_tips_tv).visibility = View.INVISIBLE
        if (!TextUtils.isEmpty(info?.bottom_share_tips_text)) {
            view.findViewById<TextView>(R.id.dian_zan_wx_tips_tv).text = info?.bottom_share_tips_text
            view.findViewById<TextView>(R.id.dian_zan_pyq_tips_tv).text = info?.bottom_share_tips_text
        }

        // 点赞
        view.findViewById<LinearLayout>(R.id.llMain1).setOnClickListener {
            // Each tap hides the guide before forwarding, so a like or share also stops the
            // animation for this holder.
            hideShareTipsTv()
            shareListener?.onDiggClick(view)
        }
        view.findViewById<LinearLayout>(R.id.llMain2).setOnClickListener {
            hideShareTipsTv()
            shareListener?.onShareClick(RelateShare("QQ"))
        }
        // llMain3 and llMain4 are looked up with ?. so layouts without them still bind; llMain1
        // and llMain2 must exist.
        view.findViewById<LinearLayout>(R.id.llMain3)?.setOnClickListener {
            hideShareTipsTv()
            shareListener?.onShareClick(RelateShare("WEIXIN"))
        }
        view.findViewById<LinearLayout>(R.id.llMain4)?.setOnClickListener {
            hideShareTipsTv()
            shareListener?.onShareClick(RelateShare("WEIXIN_CIRCLE"))
        }
        showShareGuide(info)
    }

    private fun hideShareTipsTv() {
        shareGuideAnim?.cancel()
        shareGuideAnim = null
        isShowShareGuide = false
        // Only the first visible label is cleared, since showShareGuide shows just one of the two.
        if (view.findViewById<TextView>(R.id.share_pyq_tips_tv).visibility == View.VISIBLE) {
            view.findViewById<TextView>(R.id.share_pyq_tips_tv).animation = null
            view.findViewById<TextView>(R.id.share_pyq_tips_tv).visibility = View.INVISIBLE
        } else if (view.findViewById<TextView>(R.id.share_wx_tips_tv).visibility == View.VISIBLE) {
            view.findViewById<TextView>(R.id.share_wx_tips_tv).animation = null
            view.findViewById<TextView>(R.id.share_wx_tips_tv).visibility = View.INVISIBLE
        }
    }

    /**
     * Leaves the rows without click handlers until bindData runs again, and stops both label
     * animations and the shared animator.
     */
    fun releaseResource() {
        view.findViewById<LinearLayout>(R.id.llMain1).setOnClickListener(null)
        view.findViewById<LinearLayout>(R.id.llMain2).setOnClickListener(null)
        view.findViewById<LinearLayout>(R.id.llMain3)?.setOnClickListener(null)
        view.findViewById<LinearLayout>(R.id.llMain4)?.setOnClickListener(null)
        view?.findViewById<TextView>(R.id.share_wx_tips_tv)?.clearAnimation()
        view?.findViewById<TextView>(R.id.share_pyq_tips_tv)?.clearAnimation()
        view?.findViewById<TextView>(R.id.share_wx_tips_tv)?.animation = null
        view?.findViewById<TextView>(R.id.share_pyq_tips_tv)?.animation = null
        shareGuideAnim?.cancel()
        shareGuideAnim = null
    }

    fun showShareGuide(info: ArticleDetailConfigInfo?) {
        // Skips when there is no guide text or once a tap has turned the guide off.
        if (TextUtils.isEmpty(info?.bottom_share_desc) || !isShowShareGuide) {
            return
        }
        // Uses the Moments label when the config asks for it, otherwise the WeChat label.
        if (info?.isBottomShareCardPyq() == true) {
            view.findViewById<TextView>(R.id.share_pyq_tips_tv).text = Html.fromHtml(info.bottom_share_desc)
            view.findViewById<TextView>(R.id.share_pyq_tips_tv).visibility = View.VISIBLE
            // The first call builds the animator with 5f and 1000L; later calls restart the same
            // instance.
            if (shareGuideAnim == null) {
                shareGuideAnim = AnimUtils.animTranslationY(view.findViewById<TextView>(R.id.share_pyq_tips_tv), 5f, 1000L)
            } else {
                shareGuideAnim?.start()
            }
        } else {
            view.findViewById<TextView>(R.id.share_wx_tips_tv).text = Html.fromHtml(info?.bottom_share_desc)
            view.findViewById<TextView>(R.id.share_wx_tips_tv).visibility = View.VISIBLE
            if (shareGuideAnim == null) {
                shareGuideAnim = AnimUtils.animTranslationY(view.findViewById<TextView>(R.id.share_wx_tips_tv), 5f, 1000L)
            } else {
                shareGuideAnim?.start()
            }
        }
    }
}

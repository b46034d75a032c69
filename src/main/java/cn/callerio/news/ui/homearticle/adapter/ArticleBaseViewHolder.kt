/*
 * Binds the footer of a feed article card on top of the title set by BaseViewHolder: source name,
 * share or read count, a category badge, publish time, a dislike button and reward buttons. bind
 * sets the title, then the footer, then the background. The short bindBottom hands this holder's
 * ButterKnife views to the long overload, which sets each view from Article fields and listType;
 * later list-type checks override earlier ones. The dislike popup is built on the first delete tap
 * and kept until releaseResource.
 */
package cn.callerio.news.ui.homearticle.adapter

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import cn.callerio.news.R
import cn.callerio.news.model.Article
import cn.callerio.news.model.FeedRedPackage
import cn.callerio.news.utils.AnimUtils
import cn.callerio.news.utils.old.DateUtils
import cn.callerio.news.utils.old.UnitUtils
import cn.callerio.news.view.adapter.OnArticleClickListener
import cn.callerio.news.view.menu.DislikePopupWindow

import com.component.common.utils.DeviceScreenUtils

import kotlin.jvm.JvmField

/**
 * mContext must be an Activity, because showDeletePopup casts it to build the popup. If mListener
 * is null, reports from the popup are dropped.
 */
open class ArticleBaseViewHolder constructor(
        itemView: View,
        val mContext: Context,
        var mListener: OnArticleClickListener?
) : BaseViewHolder(itemView) {

    @BindView(R.id.tv_account_name)
    @JvmField
    var accountName: TextView? = null

    @BindView(R.id.tv_read_count)
    @JvmField
    var readCount: TextView? = null

    @BindView(R.id.tv_hot)
    @JvmField
    var tvHot: TextView? = null

    @BindView(R.id.tv_invite_time)
    @JvmField
    var inviteTime: TextView? = null

    @JvmField
    @BindView(R.id.tv_catname)
    var catName: TextView? = null

    @BindView(R.id.iv_delete_item)
    @JvmField
    var delete: ImageView? = null

    @BindView(R.id.reward_bottom_layout)
    @JvmField
    var rewardBottomLayout: ViewGroup? = null

    @BindView(R.id.reward_bottom_layout_2)
    @JvmField
    var rewardBottomLayout2: ViewGroup? = null

    @BindView(R.id.tv_reward_label)
    @JvmField
    var bottomRewardLabel: TextView? = null

    @BindView(R.id.tv_reward_label_2)
    @JvmField
    var bottomRewardLabel2: TextView? = null

    @BindView(R.id.rewardBtn)
    @JvmField
    var rewardBtn: View? = null

    @BindView(R.id.rewardBtn1)
    @JvmField
    var rewardBtn1: View? = null

    @BindView(R.id.openArticle)
    @JvmField
    var openArticle: View? = null

    @BindView(R.id.openArticle2)
    @JvmField
    var openArticle2: View? = null

    /**
     * Created on the first showDeletePopup call and reused after that; releaseResource sets it
     * back to null.
     */
    var dislikePopupWindow: DislikePopupWindow? = null
    private val whtie = DeviceScreenUtils.getResourcesColor(R.color.white)
    private val red = DeviceScreenUtils.getResourcesColor(R.color.cff5555)
    private val blue = DeviceScreenUtils.getResourcesColor(R.color.c3998ff)
    private val drawbletop = DeviceScreenUtils.getDrawable(R.drawable.stroke_orange_selector_filter_top)
    private val drawbleHot = DeviceScreenUtils.getDrawable(R.drawable.stroke_orange_selector_filter_hot)
    private val drawbleblue = DeviceScreenUtils.getDrawable(R.drawable.stroke_orange_selector_filter_blue)
    private val drawblered = DeviceScreenUtils.getDrawable(R.drawable.stroke_orange_selector_filter_red)

    /**
     * List types 7, 8 and 9 get a transparent background; every other type gets the white
     * selector.
     */
    open fun bind(article: Article, position: Int, fontSize: Float, @ArticleFeedAdapter.ListType listType: Int) {
        super.bind(article, fontSize)
        bindBottom(article, position, listType)
        if (listType == 7
                || listType == 8
                || listType == 9) {
            itemView.setBackgroundColor(DeviceScreenUtils.getResourcesColor(R.color.transparent))
        } else {
            itemView.setBackgroundResource(R.drawable.white_item_selector_filter)
        }
    }


    /**
     * Passes isLessTowline as false, so a popup first built through this path gets false.
     */
    open fun bindBottom(article: Article, position: Int, @ArticleFeedAdapter.ListType listType: Int) {
        val root = itemView
        bindBottom(article, root, accountName, tvHot, inviteTime, readCount, catName, delete, false, position, listType)
    }

    /**
     * Removing the listener releases the view, position and article captured by the last
     * showDeletePopup. The next delete tap builds a new popup.
     */
    open fun releaseResource() {
        dislikePopupWindow?.setOnReportListener(null)
        dislikePopupWindow = null
    }

    /**
     * isLessTowline only matters when the popup is first built. The listener is replaced on every
     * call, so a report goes to mListener.delete with the current convertView, position and
     * article, plus the chosen type, id and reasons.
     */
    open fun showDeletePopup(convertView: View, v: View, position: Int, article: Article, isLessTowline: Boolean) {
        if (dislikePopupWindow == null) {
            dislikePopupWindow = DislikePopupWindow(mContext as Activity, isLessTowline)
        }
        dislikePopupWindow?.setOnReportListener(object : DislikePopupWindow.OnReportListener {
            override fun onReport(type: Int, id: Int, reason: String, reason2: String?) {
                mListener?.delete(convertView, position, article, type, id, reason, reason2)
            }
        })
        dislikePopupWindow?.showPopup(v)
    }

    /**
     * All view parameters are nullable and each write is null-safe, so a layout without one of
     * these views still binds.
     */
    open fun bindBottom(
            article: Article,
            convertView: View,
            accountName: TextView?,
            tvHot: TextView?,
            inviteTime: TextView?,
            readCount: TextView?,
            catName: TextView?,
            delete: ImageView?,
            isLessTowline: Boolean,
            position: Int,
            @ArticleFeedAdapter.ListType listType: Int
    ) {
        accountName?.text = article.account_name
        accountName?.visibility = if (TextUtils.isEmpty(article.account_name)) View.GONE else View.VISIBLE
        // Only the first matching case runs. A non-empty wap_read_count wins over read_num: "12"
        // shows "12转发" in tvHot.
        when {
            !TextUtils.isEmpty(article.wap_read_count) -> {
                tvHot?.visibility = View.VISIBLE
                inviteTime?.visibility = View.GONE
                tvHot?.text = article.wap_read_count + "转发"
            }
            !TextUtils.isEmpty(article.read_num) -> {
                tvHot?.visibility = View.GONE
                readCount?.visibility = View.GONE
                readCount?.text = (article.read_num + "阅读")
            }
            else -> {
                readCount?.visibility = View.GONE
                tvHot?.visibility = View.GONE
            }
        }
        // Reset on every bind because only the 热点 case below adds padding. A recycled view would
        // otherwise keep it.
        catName?.setPadding(0, 0, 0, 0)
        // Cases are tried in this order: ctype 1, ctype 2, catname 置顶, catname 热点 in list types 7
        // to 9, then no badge. Each badge case hides delete.
        when {
            (article.ctype == 1) -> {
                catName?.visibility = View.VISIBLE
                catName?.text = "专题"
                delete?.visibility = View.GONE
            }
            (article.ctype == 2) -> {
                catName?.visibility = View.VISIBLE
                catName?.text = "活动"
                delete?.visibility = View.GONE
            }
            !TextUtils.isEmpty(article.catname) && "置顶" == article.catname -> {
                // A 置顶 article shows the badge only when is_show_top is 1, but delete stays hidden
                // either way.
                if (article.is_show_top == 1) {
                    catName?.visibility = View.VISIBLE
                    catName?.text = article.catname

                } else {
                    catName?.visibility = View.GONE
                }
                delete?.visibility = View.GONE
            }
            !TextUtils.isEmpty(article.catname) && "热点" == article.catname && (listType == 7
                    || listType == 8
                    || listType == 9) -> {
                catName?.setPadding(UnitUtils.dip2px(mContext, 4f), UnitUtils.dip2px(mContext, 1f), UnitUtils.dip2px(mContext, 4f), UnitUtils.dip2px(mContext, 1f))
                catName?.visibility = View.VISIBLE
                catName?.text = article.catname
                catName?.setTextColor(DeviceScreenUtils.getResourcesColor(R.color.COLOR_F64337))
                catName?.setBackgroundDrawable(drawbleHot)
                delete?.visibility = View.GONE

            }
            else -> {
                catName?.visibility = View.GONE
                // The delete button is shown and wired only for list type 0. The click handler
                // captures this bind's position and article.
                if (listType == 0) {
                    delete?.visibility = View.VISIBLE
                    delete?.setOnClickListener {
                        showDeletePopup(convertView, delete, position, article, isLessTowline)
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(article.input_time)) {
            // input_time must be a decimal number string, or java.lang.Long.valueOf throws
            // NumberFormatException. An empty value keeps the previous text.
            inviteTime?.text = DateUtils.getTimeSummary(java.lang.Long.valueOf(article.input_time))
        }
        // This runs after the count cases, so for any list type but 6 the time is shown again even
        // where the wap_read_count case hid it.
        if (listType == 6) {
            inviteTime?.visibility = View.GONE
        } else {
            inviteTime?.visibility = View.VISIBLE

        }
        // The reward layouts show only when redPackage exists and its is_show is 1. The breathe
        // animation starts on each reward button present in the layout.
        if (article.redPackage != null && article.redPackage.is_show == 1) {
            rewardBtn?.let { AnimUtils.breatheAnimation(it, 1.05f) }
            rewardBtn1?.let { AnimUtils.breatheAnimation(it, 1.05f) }
            rewardBottomLayout?.visibility = View.VISIBLE
            rewardBottomLayout2?.visibility = View.VISIBLE
        } else {
            rewardBottomLayout?.visibility = View.GONE
            rewardBottomLayout2?.visibility = View.GONE
        }
        // The labels depend on title being non-null, not on is_show. A score of 10 gives "+10".
        if (article.redPackage != null && article.redPackage.title != null) {
            bottomRewardLabel?.text = "+" + article.redPackage.score
            bottomRewardLabel2?.text = "+" + article.redPackage.score
        }
        // This runs last, so it overrides the choices above. Types 7 to 9 hide time and read count
        // and make delete INVISIBLE, keeping its space; types 7 and 9 also hide both openArticle
        // views.
        if (listType == 7 || listType == 8
                || listType == 9) {
            delete?.visibility = View.INVISIBLE
            readCount?.visibility = View.GONE
            inviteTime?.visibility = View.GONE
            if (listType == 7 || listType == 9) {
                openArticle?.visibility = View.GONE
                openArticle2?.visibility = View.GONE
            }
        }
    }
}

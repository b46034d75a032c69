/*
 * Feeds a RecyclerView list of hot feed entries followed by one fixed bottom row, or a single
 * error row when the data set is empty. getItemViewType picks the row kind from the data size,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only the hot feed
 * rows. The mType flag, set through setType before binding, switches every row between a ranked
 * "NO.n" style and a zero-padded share style. Both styles set the read count pill's background and
 * color themselves, so a recycled row never keeps the other style's look.
 */
package cn.callerio.news.ui.homearticle.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import cn.callerio.news.R
import cn.callerio.news.model.home.HotFeedBean
import cn.callerio.news.ui.homearticle.holder.BaseHolder
import cn.callerio.news.ui.homearticle.holder.HotFeedV213Holder
import cn.callerio.news.utils.ImageLoaderHelper

import com.component.common.utils.DeviceScreenUtils
import com.flyco.roundview.RoundTextView

/*
 * 描述：头条页面适配器
 */
class HotFeedAdapter : BaseRecyclerViewAdapter<HotFeedBean, BaseHolder>() {
    /**
     * Style switch read at bind time: 1 selects the hot ranking style, and any other value selects
     * the share style. Rows already on screen only change after they are bound again.
     */
    var mType = 1
    val ITEM_EMPTY = -1
    val ITEM_HOT_FEED = 1
    val ITEM_BOTTOM = 2


    /**
     * One extra row beyond the data holds the bottom layout. With empty data, that single row
     * becomes the error layout instead (see getItemViewType).
     */
    override fun getItemCount(): Int {
        return super.getItemCount() + 1//显示多加底部
    }

    fun setType(type: Int) {
        this.mType = type
    }

    /**
     * 先判断数据集大小
     */
    override fun getItemViewType(position: Int): Int {
        val size = super.getItemCount()
        // With empty data, the only row (count 1) gets the error layout rather than the bottom
        // one.
        if (size == 0) {
            return ITEM_EMPTY;
        }
        /**
         * 判断边界
         */
        if (position < 0 || size <= position) {
            // With 5 items, position 5 is the bottom row. Any other out-of-range position falls
            // back to the error layout.
            return if (position == size) ITEM_BOTTOM else ITEM_EMPTY
        }
        return ITEM_HOT_FEED
    }

    /**
     * Only ITEM_HOT_FEED yields a HotFeedV213Holder. Bottom and error rows use a plain BaseHolder,
     * which onBindViewHolder leaves unbound.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseHolder {
        return when (viewType) {
            ITEM_HOT_FEED -> {
                val view = inflater.inflate(R.layout.item_hot_feed, parent, false)
                HotFeedV213Holder(view)
            }
            ITEM_BOTTOM -> {
                val view = inflater.inflate(R.layout.item_hot_feed_bottom, parent, false)
                BaseHolder(view)
            }
            else -> {
                val view: View = inflater.inflate(R.layout.item_err, parent, false)
                BaseHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        val size = itemCount
        // itemCount includes the bottom row, so this range check alone does not exclude it. The
        // holder type check does, which keeps getItem from being called past the end of the data.
        if (position in 0 until size) {
            if (holder is HotFeedV213Holder) {
                onBindHotHolder(holder, position)
            }
        }
    }

    /**
     * 绑定热门条目：mType 为 1 时显示热榜样式，否则显示分享榜样式
     */
    private fun onBindHotHolder(holder: HotFeedV213Holder, position: Int) {
        val item: View = holder.itemView
        val hotFeedBean = getItem(position)
        // Hot style shows the ranked title block and divider and hides the share block.
        if (mType == 1) {
            item.findViewById<LinearLayout>(R.id.ll_hot_title_layout).visibility = View.VISIBLE
            item.findViewById<FrameLayout>(R.id.fl_share_title_layout).visibility = View.GONE
            item.findViewById<View>(R.id.title_line).visibility = View.VISIBLE
            // Positions 0 to 2 get the highlight color and the rest are grey. Both cases set the
            // color because holders are reused.
            if (position < 3) {
                item.findViewById<TextView>(R.id.tv_item_hot_number).setTextColor(DeviceScreenUtils.getResourcesColor(R.color.color_fd4232))
            } else {
                item.findViewById<TextView>(R.id.tv_item_hot_number).setTextColor(DeviceScreenUtils.getResourcesColor(R.color.color_999999))
            }
            // Prefers hot_words. When it is null or empty, the title is used instead, or an empty
            // string if the title is null too.
            var hotTitle = if (TextUtils.isEmpty(hotFeedBean.hot_words)) hotFeedBean.title ?: "" else hotFeedBean.hot_words
            item.findViewById<TextView>(R.id.tv_item_hot_number).text = getHotNumber(position)
            item.findViewById<TextView>(R.id.tv_item_hot_title).text = hotTitle
            // Color 0 is transparent, which clears the tinted pill background that the share style
            // gives top-three rows.
            item.findViewById<RoundTextView>(R.id.tv_item_read_count).getDelegate().setBackgroundColor(0)
            item.findViewById<RoundTextView>(R.id.tv_item_read_count).setTextColor(DeviceScreenUtils.getResourcesColor(R.color.color_999999))
            item.findViewById<RoundTextView>(R.id.tv_item_read_count).text = hotFeedBean.wap_read_count
        } else {

            // Share style hides the hot title block and divider and shows the share block with a
            // two-digit rank.
            item.findViewById<LinearLayout>(R.id.ll_hot_title_layout).visibility = View.GONE
            item.findViewById<FrameLayout>(R.id.fl_share_title_layout).visibility = View.VISIBLE
            item.findViewById<View>(R.id.title_line).visibility = View.GONE
            item.findViewById<TextView>(R.id.tv_item_share_number).text = getShareNumber(position)
            // The top three share rows get the second rank background, red title text and an
            // orange-tinted read count pill. The else branch restores the plain look for reused
            // holders.
            if (position < 3) {
                item.findViewById<TextView>(R.id.tv_item_share_number).setBackgroundResource(R.drawable.hot_feed_share_pos_bg2)
                item.findViewById<TextView>(R.id.tv_item_share_title).setTextColor(DeviceScreenUtils.getResourcesColor(R.color.color_fd4232))
                item.findViewById<RoundTextView>(R.id.tv_item_read_count).getDelegate().setBackgroundColor(DeviceScreenUtils.getResourcesColor(R.color.color_18ff6600))
                item.findViewById<RoundTextView>(R.id.tv_item_read_count).setTextColor(DeviceScreenUtils.getResourcesColor(R.color.color_ff6600))
            } else {
                item.findViewById<TextView>(R.id.tv_item_share_number).setBackgroundResource(R.drawable.hot_feed_share_pos_bg1)
                item.findViewById<TextView>(R.id.tv_item_share_title).setTextColor(DeviceScreenUtils.getResourcesColor(R.color.color_ff9900))
                item.findViewById<RoundTextView>(R.id.tv_item_read_count).getDelegate().setBackgroundColor(0)
                item.findViewById<RoundTextView>(R.id.tv_item_read_count).setTextColor(DeviceScreenUtils.getResourcesColor(R.color.color_999999))
            }
            item.findViewById<TextView>(R.id.tv_item_share_title).text = hotFeedBean.hot_num
            item.findViewById<RoundTextView>(R.id.tv_item_read_count).text = hotFeedBean.share_num
        }
        // The following steps are shared by both styles: description, account name, video icon,
        // thumbnail and click handling.
        val title = hotFeedBean.title
        item.findViewById<TextView>(R.id.tv_item_desc).text = title
        item.findViewById<TextView>(R.id.tv_item_avatar).text = hotFeedBean.account_name
        // ctype 3 shows the play icon; any other ctype hides it.
        if (3 == hotFeedBean.ctype) {
            item.findViewById<ImageView>(R.id.iv_item_video_play).visibility = View.VISIBLE
        } else {
            item.findViewById<ImageView>(R.id.iv_item_video_play).visibility = View.GONE
        }
        // The image card is shown only when thumb is non-empty. Rows without one hide the card
        // rather than keep a recycled image.
        if (hotFeedBean.thumb.isNotEmpty()) {
            ImageLoaderHelper.get().load(item.findViewById<ImageView>(R.id.iv_item_image), hotFeedBean.thumb)
            item.findViewById<CardView>(R.id.rl_image).visibility = View.VISIBLE
        } else {
            item.findViewById<CardView>(R.id.rl_image).visibility = View.GONE
        }
        // Reports the item and the position captured at this bind. Nothing happens if no listener
        // is set.
        item.setOnClickListener {
            mItemClickListener?.onItemClick(hotFeedBean, position)
        }
    }

    /**
     * One-based rank padded to two digits: position 0 gives "01", and position 9 gives "10".
     */
    private fun getShareNumber(position: Int): String {
        if (position + 1 < 10) {
            return "0" + (position + 1)
        } else {
            return "" + (position + 1)
        }
    }

    /**
     * One-based rank label: position 0 gives "NO.1".
     */
    private fun getHotNumber(position: Int): String {
        return "NO." + (position + 1)
    }


}

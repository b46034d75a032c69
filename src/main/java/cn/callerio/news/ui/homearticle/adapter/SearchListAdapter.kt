/*
 * Binds a hot-search list of HotFeedBean rows into RecyclerView holders. getItemViewType picks an
 * article, bottom or error row, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it. setBottomText sets the footer caption and also mType, which decides
 * whether article rows show hot_words with a flag or just the title. Both values are read at bind
 * time, so a change shows only on rows bound afterward.
 */
package cn.callerio.news.ui.homearticle.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.callerio.news.R
import cn.callerio.news.model.home.HotFeedBean
import cn.callerio.news.ui.homearticle.holder.BaseHolder
import com.component.common.utils.DeviceScreenUtils.getResourcesColor
import com.flyco.roundview.RoundTextView

/**
 * 描述：热点
 */
class SearchListAdapter : BaseRecyclerViewAdapter<HotFeedBean, BaseHolder>() {

    private val ITEM_ARTICLE = 1
    private val ITEM_BOTTOM = 2
    private var mBottomText = "查看完整热点榜"
    override fun getItemCount(): Int {
        super.getItemCount()
        return super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        // 热点逻辑
        if (position == 10 && position == itemCount - 1) {
            return ITEM_BOTTOM
        }
        // Every row except the last is an article; a last row that isn't position 10 returns -1,
        // which onCreateViewHolder inflates as item_err. With 5 items, positions 0–3 are articles
        // and position 4 gets -1.
        return if (position in 0 until itemCount - 1) {
            ITEM_ARTICLE
        } else -1
    }

    private var mType = 1
    fun setBottomText(type: Int) {
        mBottomText = if (type == 1) "查看完整热点榜" else "查看完整转发榜"
        mType = type
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        val itemView = holder.itemView
        val item = getItem(position)
        val itemType = getItemViewType(position)
        if (itemType == ITEM_ARTICLE) {
            //设置序号样式
            if (position <= 2) {
                itemView.findViewById<TextView>(R.id.tv_number)
                        .setTextColor(getResourcesColor(R.color.color_ff485d))
            } else {
                itemView.findViewById<TextView>(R.id.tv_number)
                        .setTextColor(getResourcesColor(R.color.color_979797))
            }
            // Numbering is one-based, so position 0 shows "1.".
            itemView.findViewById<TextView>(R.id.tv_number)
                    .text = (position + 1).toString() + "."
            // 热点的逻辑
            val wordStr = if (mType == 1) {
                itemView.findViewById<View>(R.id.tv_flag)
                        .visibility = View.VISIBLE
                // An empty or null hot_words falls back to the title, and a null title to an empty
                // string.
                if (TextUtils.isEmpty(item.hot_words)) {
                    item.title ?: ""
                } else {
                    item.hot_words
                }
            } else {
                itemView.findViewById<View>(R.id.tv_flag)
                        .visibility = View.GONE
                item.title ?: ""
            }
            itemView.findViewById<TextView>(R.id.tv_title).text = wordStr
            // The flag label and background are set from hot_type even when the flag is hidden.
            // Any value other than 1, 2 or 3 clears the text and makes the background transparent,
            // so a reused holder keeps no old label.
            when (item.hot_type) {
                1 -> {
                    itemView.findViewById<TextView>(R.id.tv_flag).text = "爆"
                    itemView.findViewById<RoundTextView>(R.id.tv_flag).delegate.setBackgroundColor(getResourcesColor(R.color.color_ae0848))

                }
                2 -> {
                    itemView.findViewById<TextView>(R.id.tv_flag).text = "热"
                    itemView.findViewById<RoundTextView>(R.id.tv_flag).delegate.setBackgroundColor(getResourcesColor(R.color.color_ff485d))

                }
                3 -> {
                    itemView.findViewById<TextView>(R.id.tv_flag).text = "新"
                    itemView.findViewById<RoundTextView>(R.id.tv_flag).delegate.setBackgroundColor(getResourcesColor(R.color.color_ff911e))

                }
                else -> {
                    itemView.findViewById<TextView>(R.id.tv_flag).text = ""
                    itemView.findViewById<RoundTextView>(R.id.tv_flag).delegate.setBackgroundColor(getResourcesColor(R.color.transparent))

                }
            }

        } else if (itemType == ITEM_BOTTOM) {
            itemView.findViewById<TextView>(R.id.tv_bottom_text).text = mBottomText
        }
        // The listener captures the position from this bind and also runs for footer and error
        // rows, passing getItem(position) for them too.
        itemView.setOnClickListener {
            mItemClickListener?.apply {
                onItemClick(getItem(position), position)
            }
        }

    }


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): BaseHolder {
        val holder: BaseHolder
        when (viewType) {
            ITEM_ARTICLE -> holder = BaseHolder(inflater.inflate(R.layout.item_search_list_view, parent, false))
            ITEM_BOTTOM -> holder = BaseHolder(inflater.inflate(R.layout.item_search_list_bottom_view, parent, false))
            else -> holder = BaseHolder(inflater.inflate(R.layout.item_err, parent, false))
        }
        return holder
    }

}

/*
 * Binds one report category row. The icon comes from the item id, and the title and subtitle are
 * filled in. The arrow shows only when the item has sub items, and the divider follows the flag
 * the adapter passes. Clicks go through CustomClickListener, which calls itemClick on a single
 * click and only logs on a fast click. The private extension properties at the end call
 * findViewById on each access.
 */
package cn.callerio.news.view.menu.utils

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cn.callerio.news.R
import cn.callerio.news.listener.CustomClickListener
import cn.callerio.news.model.config.ReportItem

import com.component.common.utils.Logcat

class ReportTypeViewHolder(
    val containerView: View,
    private val itemClick: (ReportItem) -> Unit
) : RecyclerView.ViewHolder(containerView) {

    /**
     * Only ids 1 to 3 have icons. For any other id the image is not set, so a recycled view keeps
     * its previous icon.
     */
    var icons = mapOf(
        1 to R.drawable.ic_dislike,
        2 to R.drawable.ic_content_bad,
        3 to R.drawable.ic_report
    )

    fun bind(item: ReportItem, showDivider: Boolean) {
        icons[item.id]?.let {
            containerView.icon.setImageResource(it)
        }
        containerView.title.text = item.title
        containerView.sub_title.text = item.sub_title
        // The arrow is hidden when sub_items is null or empty.
        containerView.next.visibility =
            if (item.sub_items == null || item.sub_items.isEmpty()) View.GONE else View.VISIBLE
        // The listener is replaced on every bind so the callback receives the item now shown, not
        // one from an earlier binding.
        containerView.setOnClickListener(object : CustomClickListener() {
            override fun onSingleClick() {
                itemClick(item)
            }

            override fun onFastClick() {
                Logcat.d("点击太快啦")
            }
        })
        containerView.divider.visibility =
            if (showDivider) {
                View.VISIBLE
            } else {
                View.GONE
            }

    }
}

// The layout views this file reads (formerly kotlinx.android.synthetic).
private val android.view.View.icon get() = findViewById<android.widget.ImageView>(R.id.icon)
private val android.view.View.title get() = findViewById<android.widget.TextView>(R.id.title)
private val android.view.View.sub_title get() = findViewById<android.widget.TextView>(R.id.sub_title)
private val android.view.View.next get() = findViewById<android.widget.ImageView>(R.id.next)
private val android.view.View.divider get() = findViewById<android.view.View>(R.id.divider)

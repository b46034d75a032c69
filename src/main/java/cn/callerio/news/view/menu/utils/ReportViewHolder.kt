/*
 * Binds a plain report row. It sets the title and a click listener that passes the item to
 * itemClick on a single click and only logs a fast click. The title view is found through
 * findViewById on each access.
 */
package cn.callerio.news.view.menu.utils

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cn.callerio.news.listener.CustomClickListener
import cn.callerio.news.model.config.ReportItem

import com.component.common.utils.Logcat

class ReportViewHolder(
    val containerView: View,
    private val itemClick: (ReportItem) -> Unit
) : RecyclerView.ViewHolder(containerView) {
    fun bind(item: ReportItem) {
        containerView.title.text = item.title
        // The listener is replaced on each bind so the recycled view reports its current item.
        containerView.setOnClickListener(object : CustomClickListener() {
            override fun onSingleClick() {
                itemClick(item)
            }

            override fun onFastClick() {
                Logcat.d("点击太快啦")
            }
        })
    }

}

// The layout views this file reads (formerly kotlinx.android.synthetic).
private val android.view.View.title get() = findViewById<android.widget.TextView>(cn.callerio.news.R.id.title)

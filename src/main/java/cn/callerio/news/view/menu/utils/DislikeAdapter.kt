/*
 * Adapter for a RecyclerView list of ReportItem rows. The isSub flag picks one row layout for the
 * whole list: plain title rows (ReportViewHolder) or category rows with icon, subtitle, arrow and
 * divider (ReportTypeViewHolder). Every holder gets the same itemClick callback. updateList swaps
 * in a new list and redraws every row.
 */
package cn.callerio.news.view.menu.utils

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.callerio.news.R
import cn.callerio.news.model.config.ReportItem

class DislikeAdapter(
    var list: List<ReportItem>,
    var isSub: Boolean,
    private val itemClick: (ReportItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReportViewHolder) {
            holder.bind(list[position])
        } else if (holder is ReportTypeViewHolder) {
            // The divider is hidden only on the last row. With 3 items, positions 0 and 1 show it
            // and position 2 does not.
            holder.bind(list[position], position != itemCount - 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType is not overridden, so the holder kind depends on isSub alone and not on
        // each item.
        return if (isSub) {
            ReportViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_report, parent, false),
                itemClick
            )
        } else {
            ReportTypeViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_report_type, parent, false),
                itemClick
            )
        }
    }

    fun updateList(list: List<ReportItem>) {
        this.list = list
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }
}

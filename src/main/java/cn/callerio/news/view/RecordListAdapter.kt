/*
 * Adapts a mixed list in which position 0 is the totals row and every later position is a record
 * row. getItemViewType picks the type from the position alone, and newView inflates the matching
 * layout and holder. newConvert instead chooses by the item's class and casts the holder to match.
 * Because of this, position 0 must hold a Record and all other positions a RecordItem, or a cast
 * fails. RecordItemView supplies the list and appends later pages to it.
 */
package cn.callerio.news.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import cn.callerio.news.R
import cn.callerio.news.model.Record
import cn.callerio.news.model.RecordItem
import cn.callerio.news.view.adapter.QuickAdapter
import cn.callerio.news.view.adapter.QuickViewHolder

class RecordListAdapter(  val context: Context, data: MutableList<Any>) : QuickAdapter<Any>(context, data) {

    override fun getItemViewType(dataPosition: Int): Int {
        if (dataPosition == 0) {
            return RecordItemView.TYPE_TOTAL
        }

        return RecordItemView.TYPE_LIST

    }


    override fun newView(viewType: Int, parent: ViewGroup?): QuickViewHolder {

        if (viewType == RecordItemView.TYPE_LIST) {
            val item_layout = LayoutInflater.from(context).inflate(R.layout.record_item_layout, parent, false)

            return RecordListHolder(item_layout)
        } else {
            val total_layout = LayoutInflater.from(context).inflate(R.layout.record_total_layout, parent, false)

            return TotalTimeHolder(total_layout)
        }



    }

    override fun newConvert(
        holder: QuickViewHolder,
        item: Any,
        position: Int
    ) {

        // A Record is expected only at position 0, which newView gave a TotalTimeHolder.
        if(item is Record){
            val totalTimeHolder = holder as TotalTimeHolder
            val total: Record = item

            totalTimeHolder.total_second.setText(total.total_second)
            totalTimeHolder.total_bean.setText(total.total_bean)

        }else{


            // Any non-Record item is cast to RecordItem, so a different type throws here.
            val recordItem: RecordItem = item as RecordItem
            val recordListHolder = holder as RecordListHolder
            recordListHolder.title.setText(recordItem.title)
            recordListHolder.money.setText(recordItem.money)
            recordListHolder.time.setText(recordItem.time)

        }

    }

}

/*
 * RecyclerView adapter over a fixed list of DebugModel that picks one of two item layouts from
 * each model's type. Type 0 inflates item_debug_1 into a DebugViewHolder1, and any other value
 * inflates item_debug_2 into a DebugViewHolder2. Both holders receive the itemClick callback and
 * are bound with the model and its position.
 */
package cn.callerio.news.ui.debug

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.callerio.news.R

class DebugAdapter(
    val list: List<DebugModel>,
    val itemClick: (Int, Boolean, DebugModel) -> Unit   ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The model's type is passed straight through as the view type, which onCreateViewHolder then
     * compares with 0.
     */
    override fun getItemViewType(position: Int): Int {
        return list[position].type
    }
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when(viewHolder){
            is DebugViewHolder1 -> {  viewHolder.bind(list[position],position)}
            is DebugViewHolder2 -> {  viewHolder.bind(list[position],position)}
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
       // Any non-zero type, for example 1 or 5, gets the second layout.
       return if (viewType == 0) {
           val view = inflater.inflate(R.layout.item_debug_1, parent, false)
            DebugViewHolder1(view, itemClick)
        } else {
           val view = inflater.inflate(R.layout.item_debug_2, parent, false)
            DebugViewHolder2(view, itemClick)
        }
    }
}

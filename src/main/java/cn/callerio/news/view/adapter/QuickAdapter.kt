package cn.callerio.news.view.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a list: subclasses create holders by view type in [newView] and bind
 * each item in [newConvert].
 */
abstract class QuickAdapter<T>(protected val mContext: Context?, data: MutableList<T>?) :
    RecyclerView.Adapter<QuickViewHolder>() {

    val data: MutableList<T> = data ?: ArrayList()

    abstract fun newView(viewType: Int, parent: ViewGroup?): QuickViewHolder

    abstract fun newConvert(holder: QuickViewHolder, item: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickViewHolder = newView(viewType, parent)

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int) {
        newConvert(holder, data[position], position)
    }

    override fun getItemCount(): Int = data.size

    fun getItem(position: Int): T? = data.getOrNull(position)

    fun setNewData(list: List<T>?) {
        data.clear()
        if (list != null) data.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(list: List<T>?) {
        if (list.isNullOrEmpty()) return
        val start = data.size
        data.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }
}

/*
 * Holds items in mList and reports to RecyclerView which positions changed after each edit.
 * Subclasses create holders through the onCreateViewHolder that takes an inflater.
 */
package cn.callerio.news.ui.homearticle.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.callerio.news.extensions.isNotNull
import cn.callerio.news.ui.homearticle.listener.OnItemClickListener

abstract class BaseRecyclerViewAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    var mItemClickListener: OnItemClickListener? = null
    protected val mList: ArrayList<T> = ArrayList()

    abstract fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): VH

    /**
     * Appends at the old size, so adding to a list of 3 notifies an insert at position 3. Data
     * failing isNotNull is dropped.
     */
    open fun addData(data: T) {
        val start = mList.size
        if (isNotNull(data)) {
            mList.add(data)
            notifyItemInserted(start)
        }
    }

    /**
     * Finds an equal item by indexOf, removes the element at position, inserts data at the found
     * index and refreshes that index. Nothing changes if no equal item exists or position is past
     * the end.
     */
    open fun update(data: T, position: Int) {
        val index = mList.indexOf(data)
        if (index >= 0 && position < itemCount) {
            mList.removeAt(position)
            mList.add(index, data)
            notifyItemChanged(index)
        }
    }

    fun getItem(position: Int): T {
        return mList[position]
    }

    open fun addDatas(target: Collection<T>) {
        val start = mList.size
        if (target.isNotEmpty()) {
            mList.addAll(target)
            notifyItemRangeInserted(start, target.size)
        }
    }

    /**
     * Replaces the whole list and redraws every item.
     */
    open fun update(target: Collection<T>) {
        mList.clear()
        mList.addAll(target)
        notifyDataSetChanged()
    }

    /**
     * Returns mList itself, so edits made through it are not reported to RecyclerView.
     */
    val itemList: ArrayList<T>
        get() = mList

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val inflater = LayoutInflater.from(parent.context)
        return onCreateViewHolder(inflater, parent, viewType)
    }

    fun setItemClickListener(itemClickListener: OnItemClickListener?) {
        mItemClickListener = itemClickListener
    }
}

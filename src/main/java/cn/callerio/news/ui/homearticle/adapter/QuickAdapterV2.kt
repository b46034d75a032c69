/*
 * Adapts BaseQuickAdapter to a contract of two abstract hooks. onCreateDefViewHolder forwards to
 * newView to build holders, and convert forwards to newConvert with the holder's adapter position
 * added. The remaining methods are thin aliases over the base adapter's addData, setList, setData
 * and remove calls, several of which take nullable lists but assert them non-null. A scroll state
 * value is also stored, either through insertScrollState or the field directly.
 */
package cn.callerio.news.ui.homearticle.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import cn.callerio.news.view.adapter.QuickViewHolder

import com.chad.library.adapter.base.BaseQuickAdapter

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

abstract class QuickAdapterV2<T> @JvmOverloads constructor(context: Context?, data: MutableList<T>?, layoutId: Int = 0) : BaseQuickAdapter<T, QuickViewHolder>(layoutId, data) {
    /**
     * Exposed to Java callers as a plain field; insertScrollState writes the same value.
     */
    @JvmField
    var scrollState = 0
    /**
     * Inflater built from the constructor's context and available to subclasses.
     */
    var mInflater: LayoutInflater = LayoutInflater.from(context)

    open fun add(`object`: T) {
        super.addData(`object`)
    }

    fun addAll(collection: List<T>?) {
        // The !! throws NullPointerException on a null list, as it does in every list-taking add
        // method here.
        super.addData(collection!!)
    }


    /**
     * Makes the same call as addAll.
     */
    fun addAllAndNotifyData(collection: List<T>?) {
        super.addData(collection!!)
    }

    fun addAndNotifyData(`object`: T) {
        super.addData(`object`)
    }

    fun addDatas(index: Int, objects: ArrayList<T>?) {
        super.addData(index, objects!!)
    }


    fun addFirst(`object`: T) {
        super.addData(0, `object`)
    }

    fun addFootData(list: ArrayList<T>?) {
        super.addData(list!!)
    }

    fun addFootDataMore(list: ArrayList<T>?) {
        super.addData(list!!)
    }

    /**
     * setList(null) empties the data.
     */
    fun clear() {
        super.setList(null)
    }

    abstract fun newConvert(holder: QuickViewHolder, item: T, position: Int)
    abstract fun newView(viewType: Int, parent: ViewGroup?): QuickViewHolder
    operator fun contains(`object`: T): Boolean {
        return data.contains(`object`)
    }

    /**
     * 获取数据数量
     */
    val count: Int
        get() = super.getItemCount()


    fun insertScrollState(scrollState: Int) {
        this.scrollState = scrollState
    }

    fun notifyData() {
        notifyDataSetChanged()
    }

    override fun remove(oldElem: T) {
        super.remove(oldElem)
    }

    fun removeItem(index: Int) {
        super.removeAt(index)
    }

    fun replaceAll(elem: MutableList<out T>?) {
        super.setList(elem)
    }

    /**
     * Replaces the first element equal to oldElem, whose index is found with indexOf.
     */
    operator fun set(oldElem: T, newElem: T) {
        super.setData(data.indexOf(oldElem), newElem)
    }

    override fun setData(index: Int, data: T) {
        super.setData(index, data)
    }

    override fun convert(holder: QuickViewHolder, item: T) {
        // Adds the holder's adapter position so newConvert receives it alongside the item.
        newConvert(holder, item, holder.adapterPosition)
    }

    /**
     * Every view type is built by the subclass's newView.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): QuickViewHolder {
        return newView(viewType, parent)
    }


    override fun remove(index: Int) {
        super.remove(index)
    }

    operator fun set(position: Int, `object`: T) {
        super.setData(position, `object`)
    }

    companion object {
        const val TAG = "QuickAdapter"
    }
}

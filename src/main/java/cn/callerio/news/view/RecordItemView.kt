/*
 * Shows one page-loaded list of records: it inflates a layout holding a RecyclerView, an
 * empty-state container and a bottom spacer. Each page goes through setDatas. The first page with
 * rows creates the adapter over that same list, and later pages are appended to it. After layout,
 * onGlobalLayout measures the list, or the empty view when the list is hidden. It then grows the
 * spacer so the content reaches mTopHeight and passes type to onDataUpdate. mTopHeight is read
 * only in that callback, so setTopHeight must run before layout finishes to have any effect.
 */
package cn.callerio.news.view

import com.blankj.utilcode.util.SizeUtils
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import cn.callerio.news.R
import cn.callerio.news.view.adapter.WrapContentLinearLayoutManager
import com.component.common.utils.Logcat

/**
 * type is never interpreted here; it is only handed back through OnDataUpdate.onUpdate.
 */
class RecordItemView(val context: Context, val type : Int) : ViewTreeObserver.OnGlobalLayoutListener {
    lateinit var adapter: RecordListAdapter
    var root: View
    var show: RecyclerView
    var empty: View
    /**
     * Starts at 1 and goes up once for each page with rows; a single-item page leaves it
     * unchanged.
     */
    var page = 1
    var bottom: View
    var onDataUpdate: OnDataUpdate? = null
    /**
     * Stays null until the first page with rows arrives. That list then backs the adapter, so
     * addAll on it changes what is displayed.
     */
    var mutableList: MutableList<Any>? = null
    var mTopHeight = 0
    var bottomHeight = 0
    var scrollY = 0
    var hasnext = 0
    var hasLoadData = false
    fun setTopHeight(topHeight: Int) {
        mTopHeight = topHeight
    }




    interface OnDataUpdate {
        fun onUpdate(index: Int)
    }


    init {

        // With a null parent, the layout_ attributes on the root of record_item_view are not
        // applied.
        root =
            LayoutInflater.from(context).inflate(R.layout.record_item_view, null)

        show = root.findViewById(R.id.show)
        empty = root.findViewById(R.id.empty_container)
        bottom = root.findViewById(R.id.bottom)
    }

    fun setDatas(datas: MutableList<Any>?) {

        // A page with one item is only the position-0 total row, so the empty state is shown when
        // nothing was loaded before. A null page throws here.
        if (datas!!.size == 1) {
            hasLoadData = true
            if (mutableList != null) return
            // Measures the empty container once it is laid out, so the spacer can be sized from
            // its height.
            empty!!.getViewTreeObserver().addOnGlobalLayoutListener(this)
            empty.visibility = View.VISIBLE
            show!!.visibility = View.GONE
            return
        }
        empty.visibility = View.GONE
        show!!.visibility = View.VISIBLE
        if (mutableList == null) {
            // The caller's list is kept by reference, not copied.
            mutableList = datas
            show.setLayoutManager(WrapContentLinearLayoutManager(context))
            adapter = RecordListAdapter(
                context,
                mutableList!!
            )

            show.adapter = adapter
            // Registered after the adapter is set, so the measured height includes the first page.
            show.getViewTreeObserver().addOnGlobalLayoutListener(this)
        } else {
            mutableList!!.addAll(datas)
            adapter.notifyDataSetChanged()
        }
        page++
        hasLoadData = true
    }


    override fun onGlobalLayout() {

        // Both observers are cleared because either one may have registered, which makes each
        // registration fire only once.
        show.getViewTreeObserver().removeOnGlobalLayoutListener(this)
        empty.getViewTreeObserver().removeOnGlobalLayoutListener(this)

        val height = show.getHeight()
        var emptyHeight = empty.getHeight()
        Logcat.t("RecordItemView").d("height:$height")
        Logcat.t("RecordItemView").d("emptyHeight:$emptyHeight")
        Logcat.t("RecordItemView").d("mTopHeight:$mTopHeight")
        // When the list is visible (e.g. 600px), its height replaces the empty view's height. When
        // it is GONE, its height is 0 and the empty view's height is used.
        if (height != 0) emptyHeight = height

        // For example, with mTopHeight 1000, a list of 600 and 16dp = 48px, the spacer becomes
        // 352. When the list is hidden, its height is 0, so the empty height can exceed mTopHeight
        // and the clamp keeps the result at 0.
        if (mTopHeight > height) {
            setBottom((mTopHeight - emptyHeight -  SizeUtils.dp2px(16f)).coerceAtLeast(0))
        }

        onDataUpdate?.onUpdate(type)

    }

    fun setBottom(height: Int) {
        val layoutParams = bottom.layoutParams
        layoutParams.height = height
        bottom.layoutParams = layoutParams
        // Kept so other code can read the spacer height last applied.
        bottomHeight = height
    }

    companion object {
        /**
         * Used as view types by RecordListAdapter: the total row uses TYPE_TOTAL and every other
         * row uses TYPE_LIST.
         */
        val TYPE_TOTAL = 1
        val TYPE_LIST = 2
    }

}

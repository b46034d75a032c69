/*
 * Shows a two-level list of dislike or report reasons in a popup over an anchor view. The top
 * level lists the configured reasons in a vertical list. Picking a reason that has sub-items swaps
 * the same RecyclerView to a two-column grid of those sub-items and shows a title bar whose back
 * button restores the top level. Picking a final choice reports it to the listener and dismisses
 * the popup.
 */
package cn.callerio.news.view.menu

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.callerio.news.R
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.view.menu.utils.DislikeAdapter
import cn.callerio.news.view.menu.utils.FitPopupWindow
import cn.callerio.news.view.webview.game.GridSpacingItemDecoration

import kotlin.jvm.JvmOverloads

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

class DislikePopupWindow @JvmOverloads constructor(
        private val context: Activity,
        private var isMiddle: Boolean,
        val containerView: View = LayoutInflater.from(context).inflate(R.layout.article_delete_layout, null)) {
    private var listener: OnReportListener? = null
    private var mPopupWindow: FitPopupWindow? = null
    // Items with sub-items open a second-level grid; others are reported directly.
    private val adapter1: DislikeAdapter = DislikeAdapter(AppConfigHelper.getNewsContentConfig().report_data, false) { item ->
        if (item.sub_items != null && item.sub_items.isNotEmpty()) {
            // The parent's id and title are captured here so that the sub-item click can report
            // both levels in one call.
            val id = item.id
            val title = item.title
            containerView.findViewById<LinearLayout>(R.id.title).visibility = View.VISIBLE
            val adapter = DislikeAdapter(item.sub_items, true) {
                listener?.onReport(id, it.id, title, it.title)
                mPopupWindow?.dismiss()
            }
            containerView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
            containerView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = gridLayoutManager
            // This decoration is added only in grid mode, and initType removes it again when the
            // list goes back to the top level.
            containerView.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(itemDecoration)
        } else {
            // A reason with no sub-items reports 0 as the sub id and null as the second reason.
            listener?.onReport(item.id, 0, item.title, null)
            mPopupWindow?.dismiss()
        }
    }
    /**
     * Spacing of 15dp for a two-column grid, matching the span count of gridLayoutManager.
     */
    var itemDecoration: GridSpacingItemDecoration = GridSpacingItemDecoration(2, SizeUtils.dp2px(15.0f), true, 0)
    var linearLayoutManager: LinearLayoutManager = LinearLayoutManager(context)
    var gridLayoutManager: GridLayoutManager = GridLayoutManager(context, 2)

    init {
        containerView.findViewById<TextView>(R.id.back).setOnClickListener {
            initType()
        }
        initType()
    }


    /**
     * Resets the shared RecyclerView to the top-level list: the first adapter, the vertical
     * layout, the title bar hidden and the grid spacing removed.
     */
    private fun initType() {
        containerView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter1
        containerView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
        containerView.findViewById<LinearLayout>(R.id.title).visibility = View.GONE
        if (containerView.findViewById<RecyclerView>(R.id.recyclerView).itemDecorationCount > 0) {
            containerView.findViewById<RecyclerView>(R.id.recyclerView).removeItemDecoration(itemDecoration)
        }
    }

    fun setOnReportListener(listener: OnReportListener?) {
        this.listener = listener
    }

    fun showPopup(anchorView: View) {
        initType()
        if (mPopupWindow == null) {
            // The window is the screen width minus 30dp, so on a 1080px-wide screen at density 3
            // it is 990px wide and 615px high.
            mPopupWindow = FitPopupWindow(context, isMiddle, (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30.0f)), SizeUtils.dp2px(205.0f))
        }
        mPopupWindow?.setView(containerView, anchorView, containerView.findViewById(R.id.divider))
        mPopupWindow?.show()
        // Dismissing drops both the window and the listener, so the next showPopup builds a new
        // window and needs setOnReportListener to be called again first.
        mPopupWindow?.setOnDismissListener {
            mPopupWindow?.onDismiss()
            mPopupWindow = null
            listener = null
        }
    }

    interface OnReportListener {
        /**
         * type is the top-level id and reson its title. id is the sub-item id, or 0 if there is
         * none. reason2 is the sub-item title, or null if there is none.
         */
        fun onReport(type: Int, id: Int, reson: String, reason2: String?)
    }
}

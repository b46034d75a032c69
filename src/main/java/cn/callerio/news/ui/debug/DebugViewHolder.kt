package cn.callerio.news.ui.debug

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.callerio.news.view.SwitchView

/**
 * A switch row of the debug menu (type 0, item_debug_1): the title and a switch showing
 * isChecked; a tap on the row or the switch reports the new state to itemClick.
 */
class DebugViewHolder1(view: View, private val itemClick: (Int, Boolean, DebugModel) -> Unit) :
    RecyclerView.ViewHolder(view) {

    private val title = TextView(view.context)
    private val switchView = SwitchView(view.context)

    init {
        val root = view as ViewGroup
        if (root is LinearLayout) {
            root.orientation = LinearLayout.HORIZONTAL
        }
        val size = (view.resources.displayMetrics.density * 48).toInt()
        root.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        root.addView(switchView, LinearLayout.LayoutParams(size, size / 2))
    }

    fun bind(model: DebugModel, position: Int) {
        title.text = model.title
        switchView.setOnCheckedChangeListener(null)
        switchView.setChecked(model.isChecked)
        switchView.setOnCheckedChangeListener { _, isChecked -> itemClick(position, isChecked, model) }
        itemView.setOnClickListener { itemClick(position, !model.isChecked, model) }
    }
}

/**
 * A text row of the debug menu (type 1, item_debug_2): the title over its explanation; a tap
 * reports the row to itemClick.
 */
class DebugViewHolder2(view: View, private val itemClick: (Int, Boolean, DebugModel) -> Unit) :
    RecyclerView.ViewHolder(view) {

    private val title = TextView(view.context)
    private val subTitle = TextView(view.context)

    init {
        val root = view as ViewGroup
        if (root is LinearLayout) {
            root.orientation = LinearLayout.VERTICAL
        }
        root.addView(title, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.addView(subTitle, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun bind(model: DebugModel, position: Int) {
        title.text = model.title
        subTitle.text = model.subTitle
        subTitle.visibility = if (model.subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        itemView.setOnClickListener { itemClick(position, model.isChecked, model) }
    }
}

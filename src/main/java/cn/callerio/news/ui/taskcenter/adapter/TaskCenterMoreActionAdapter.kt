/*
 * Shows "more action" task entries as columns, each with an icon, a title and an optional hint
 * bubble. The bubble is shifted left when it is wider than half a column, where the column width
 * comes from the screen width and count. Tapping a row passes its item to the listener. The first
 * bind of each item reports one exposure event, which is deduplicated through the
 * SensorsElementShowUtils cache.
 */
package cn.callerio.news.ui.taskcenter.adapter

import android.content.Context
import android.text.TextPaint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.extensions.getScreenWidth
import cn.callerio.news.listener.CallBackParamListener
import cn.callerio.news.model.taskcenter.TaskCenterItemInfo
import cn.callerio.news.service.point.sensors.SensorsElementShowUtils
import cn.callerio.news.service.point.sensors.SensorsUtils
import cn.callerio.news.ui.homearticle.adapter.BaseRecyclerViewAdapter
import cn.callerio.news.utils.ImageLoaderHelper

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import com.blankj.utilcode.util.SizeUtils

class TaskCenterMoreActionAdapter(
    var context: Context,
    var count: Int,
    var action: CallBackParamListener
) :
    BaseRecyclerViewAdapter<TaskCenterItemInfo, TaskCenterMoreActionAdapter.VH>() {


    /**
     * Returns the pixel width of the text drawn with the view's own paint, truncated toward zero.
     */
    fun getTextWidth(textView: TextView, text: String): Int {
        val paint: TextPaint = textView.paint
        return paint.measureText(text).toInt()
    }

    /**
     * Child views are found once when the holder is created, not on every bind.
     */
    class VH(var view: View) : BaseViewHolder(view) {
        val title: TextView = view.findViewById(R.id.item_list_task_center_action_title)
        val icon: ImageView = view.findViewById(R.id.item_list_task_center_action_icon)
        val itemParent: View = view
        val hint: TextView = view.findViewById(R.id.item_list_task_center_action_prompt)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val data: TaskCenterItemInfo = getItem(position)
        ImageLoaderHelper.get().load(holder.icon, data.logo)
        holder.title.text = data.title
        if (TextUtils.isEmpty(data.topIcon)) {
            holder.hint.visibility = View.GONE
        } else {
            holder.hint.visibility = View.VISIBLE
            holder.hint.text = data.topIcon
            // 8dp is added on top of the measured text width.
            val currWidth: Int = getTextWidth(
                holder.hint,
                data.topIcon
            ) + SizeUtils.dp2px(8f)
            // Half the width of one of count columns across the screen minus 20dp. For example, at
            // density 3 with a 1080px screen and count 4, this is (1080 − 60) / 8 = 127px.
            val max: Int =
                (getScreenWidth() - SizeUtils.dp2px(20f)) / (count * 2)
            // A hint wider than its column is shifted further left by the overflow.
            if (currWidth > max) {
                val params = holder.hint.layoutParams as RelativeLayout.LayoutParams
                // Continuing the example, a 150px hint gets a margin of −51 − 23 = −74px. Both
                // branches set the margin because recycled holders may carry the shifted value.
                params.marginStart = SizeUtils.dp2px(-17f) - (currWidth - max)
                holder.hint.layoutParams = params
            } else {
                val params = holder.hint.layoutParams as RelativeLayout.LayoutParams
                params.marginStart = SizeUtils.dp2px(-17f)
                holder.hint.layoutParams = params
            }
        }
        holder.itemParent.setOnClickListener {
            action.onCallBack(data)
        }
        val instance = SensorsElementShowUtils.instance()
        // Only an id not yet marked in taskCenterArray is tracked. It is marked before the
        // "task_page" event is sent, so rebinding or scrolling does not resend it.
        if (!instance.taskCenterArray[instance.getCacheId(data)]) {
            instance.taskCenterArray.put(instance.getCacheId(data), true)
            SensorsUtils.trackElementShowEvent("task_page", data.event, data.title)
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): VH {
        // The view is inflated without attaching to parent, which leaves it to the RecyclerView to
        // add.
        val inflate =
            LayoutInflater.from(context)
                .inflate(R.layout.item_list_task_center_more_action, parent, false)
        return VH(inflate)
    }
}

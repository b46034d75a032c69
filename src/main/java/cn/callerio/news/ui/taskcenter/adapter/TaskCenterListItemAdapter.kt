/*
 * Supplies task-center rows to a RecyclerView, where each row is bound by TaskCenterListViewHolder
 * and every row shares one click listener. The showMoreData flag switches between the full list
 * and a folded list whose length is capped by the home style config.
 */
package cn.callerio.news.ui.taskcenter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.callerio.news.R
import cn.callerio.news.listener.CallBackParamListener
import cn.callerio.news.model.taskcenter.TaskCenterItemInfo
import cn.callerio.news.ui.splash.helper.AppConfigHelper

class TaskCenterListItemAdapter(
    val list: List<TaskCenterItemInfo>?,
    val action: CallBackParamListener
) : RecyclerView.Adapter<TaskCenterListViewHolder>() {

    /**
     * True shows every item and false folds the list. The adapter does not notify itself when this
     * changes.
     */
    var showMoreData = true

    // When folded, at most the configured number of daily tasks is shown.
    override fun getItemCount(): Int {
        return if (showMoreData) list?.size ?: 0 else {
            // For example, 8 items with a fold count of 5 show 5 rows, and 3 items show 3. A null
            // list counts as 0 rows.
            if ((list?.size ?: 0) > AppConfigHelper.getHomeStyleConfig().task_tab_daily_task_fold_count) {
                AppConfigHelper.getHomeStyleConfig().task_tab_daily_task_fold_count
            } else list?.size ?: 0
        }
    }

    override fun onBindViewHolder(holder: TaskCenterListViewHolder, position: Int) {
        // The position is valid because getItemCount never exceeds the list size.
        list?.let { holder.bind(it[position]) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskCenterListViewHolder {
        val inflate =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_task_center_list_task_item, parent, false)
        return TaskCenterListViewHolder(inflate, action)
    }
}

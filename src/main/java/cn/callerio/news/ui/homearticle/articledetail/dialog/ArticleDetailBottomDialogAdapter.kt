/*
 * Feeds a RecyclerView with task entries, inflating one task-item row per entry and giving each
 * row the shared callback listener. The row count is the full list size, or, when showMoreData is
 * false, the list capped at the fold count from the home style config. Binding hands each entry to
 * ArticleDetailBottomDialogHolder.
 */
package cn.callerio.news.ui.homearticle.articledetail.dialog

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.callerio.news.R
import cn.callerio.news.listener.CallBackParamListener
import cn.callerio.news.model.taskcenter.TaskCenterItemInfo
import cn.callerio.news.ui.splash.helper.AppConfigHelper

class ArticleDetailBottomDialogAdapter: RecyclerView.Adapter<ArticleDetailBottomDialogHolder> {

    val list: List<TaskCenterItemInfo>?
    val action: CallBackParamListener

    constructor(list: List<TaskCenterItemInfo>?, action: CallBackParamListener) {
        this.list = list
        this.action = action
    }

    /**
     * True shows every entry; false limits getItemCount to the configured fold count.
     */
    var showMoreData:Boolean = true


    override fun getItemCount(): Int {
        if (showMoreData){
            return list?.size ?: 0
        }

        // E.g. 8 entries with a fold count of 3 gives 3 rows, 2 entries gives 2, and a null list
        // gives 0.
        val maxCount = if ( (list?.size?:0) > AppConfigHelper.getHomeStyleConfig().task_tab_daily_task_fold_count) AppConfigHelper.getHomeStyleConfig().task_tab_daily_task_fold_count else list?.size?:0

        return maxCount
    }

    override fun onBindViewHolder(holder: ArticleDetailBottomDialogHolder, position: Int) {
        list?.let {
            holder.bind(it[position])
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleDetailBottomDialogHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_article_dialog_list_task_item, parent, false)
        return ArticleDetailBottomDialogHolder(view,action)
    }
}

/*
 * Shows a bottom-anchored dialog with an article task's progress (description, current number,
 * total) and a list of task items. The constructor inflates the layout, anchors it to the bottom
 * and wires the exit button. showDialog then fills the texts, sizes the number label as a progress
 * bar once the container is laid out, and sets a list adapter that forwards item callbacks to
 * action. Tapping the description opens nav if given, or else the record detail screen with type
 * passed along. The companion builds and shows the dialog in one call.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.callerio.news.R
import cn.callerio.news.base.MoreActivity
import cn.callerio.news.listener.CallBackParamListener
import cn.callerio.news.model.taskcenter.TaskCenterItemInfo
import cn.callerio.news.service.nav.NavHelper
import cn.callerio.news.service.nav.NavInfo
import cn.callerio.news.ui.homearticle.articledetail.ArticleDetailConfigInfo
import cn.callerio.news.ui.homearticle.articledetail.dialog.ArticleDetailBottomDialogAdapter
import cn.callerio.news.ui.reward.RecordDetailfragment
import cn.callerio.news.utils.old.UnitUtils
import cn.callerio.news.view.MaxRecyclerView

import com.blankj.utilcode.util.ScreenUtils

class ArticleDetailBottomDialog(
    mContext: Context,
    val action: CallBackParamListener,
    val type: Int
) : HomeBaseDialog(mContext) {

    /**
     * Root of the inflated layout, handed to initDialog so the findViewById lookups below resolve
     * inside it.
     */
    var view: RelativeLayout

    init {
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_article_detail, null) as RelativeLayout
        initDialog(view, Gravity.BOTTOM)
        findViewById<TextView>(R.id.dialog_article_detail_task_exit).setOnClickListener {
            dismiss()
        }
    }

    fun showDialog(nav: NavInfo?, task: ArticleDetailConfigInfo.ArticleTaskHead, list: List<TaskCenterItemInfo>): ArticleDetailBottomDialog {
        findViewById<TextView>(R.id.dialog_article_detail_task_des).text = task.desc
        findViewById<TextView>(R.id.dialog_article_detail_task_num).text = task.number.toString()
        // Posted so the container has been measured; measuredWidth would be zero if read before
        // the first layout pass.
        findViewById<FrameLayout>(R.id.dialog_article_detail_task_container).post {
            val layout = findViewById<FrameLayout>(R.id.dialog_article_detail_task_container)
            val w = layout.measuredWidth
            // A zero total would divide by zero, so the label keeps its layout width.
            if (task.total_number == 0) return@post
            // Integer math, multiplied before dividing: width 300, number 3, total 10 gives 900 /
            // 10 = 90 px.
            var progressWidth = w * task.number/ task.total_number
            // Minimum bar width: the rendered width of the number text plus 20dp of padding, so
            // the digits are never clipped.
            val length = (1f * (findViewById<TextView>(R.id.dialog_article_detail_task_num).paint.measureText(task.number.toString()) + UnitUtils.dip2px(mContext, 20F))).toInt()
            // A zero bar stays zero, so no progress shows an empty bar. Otherwise a bar of 20 px
            // with a minimum of 70 px grows to 70, while 90 px is kept.
            if (progressWidth != 0 && progressWidth < length) {
                progressWidth = length
            }
            val param = findViewById<TextView>(R.id.dialog_article_detail_task_num).layoutParams
            param.width = progressWidth
            findViewById<TextView>(R.id.dialog_article_detail_task_num).layoutParams = param
        }
        findViewById<TextView>(R.id.dialog_article_detail_task_total).text = task.total_number.toString()
        findViewById<MaxRecyclerView>(R.id.dialog_article_detail_task_rcy).let {
            it.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            // Item clicks in the list are passed straight to the listener given to the
            // constructor.
            it.adapter = ArticleDetailBottomDialogAdapter(list, object : CallBackParamListener {
                override fun onCallBack(param: Any?) {
                    action?.onCallBack(param)
                }
            })
        }
        findViewById<TextView>(R.id.dialog_article_detail_task_des).setOnClickListener {
            if (nav != null) {
                NavHelper.nav(mActivity, nav)
            } else {
                val bundle = Bundle()
                // The type given to the constructor is passed to the record screen under the
                // "indexCheck" key.
                bundle.putInt("indexCheck", type)
                MoreActivity.toActivity(mActivity, RecordDetailfragment::class.java, bundle)
            }
        }
        val param = findViewById<LinearLayout>(R.id.dialog_article_detail_task_head).layoutParams
        // Header height scales with screen width at 127 / 375; a 1080 px wide screen gives 137160
        // / 375 = 365 px after integer division.
        param.height = ScreenUtils.getScreenWidth() * 127 / 375
        findViewById<LinearLayout>(R.id.dialog_article_detail_task_head).layoutParams = param
        show()
        return this
    }

    companion object {
        fun showDialog(activity: Activity, nav: NavInfo?, type: Int, task: ArticleDetailConfigInfo.ArticleTaskHead, list: List<TaskCenterItemInfo>, action: CallBackParamListener) = ArticleDetailBottomDialog(activity, action, type).showDialog(nav, task, list)
    }
}

package cn.callerio.news.ui.homearticle.fragment

import ad.material.ActionType
import ad.material.MobMaterial
import ad.material.AdType
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.callerio.news.R
import cn.callerio.news.base.MyFragment
import cn.callerio.news.model.HuodongInfo
import cn.callerio.news.model.ReadSchedule
import cn.callerio.news.model.TaskItem
import cn.callerio.news.utils.ImageLoaderHelper
import ad.material.MaterialAdListener

/**
 * The rows of the reading progress page, in the order the page puts them: the title, the
 * reading tasks, an ad (when there is one), the activity banner and the tip.
 */
class ReadScheduleAdapter(private val context: Context, private val rows: MutableList<Any>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var taskCount = 0
    private var schedule: ReadSchedule? = null

    /** The rows were filled for this schedule with {@code count} tasks: redraw. */
    fun setDatas(readSchedule: ReadSchedule, count: Int) {
        schedule = readSchedule
        taskCount = count
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int): Int {
        val row = rows[position]
        return when {
            position == 0 && row is String -> TYPE_TITLE
            row is TaskItem -> TYPE_TASK
            row is MobMaterial -> TYPE_AD
            row is HuodongInfo -> TYPE_ACTIVITY
            else -> TYPE_TIP
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            TYPE_TITLE -> TitleHolder(inflater.inflate(R.layout.item_holder1, parent, false))
            TYPE_TASK -> TaskHolder(inflater.inflate(R.layout.item_holder2, parent, false))
            TYPE_AD -> AdHolder(inflater.inflate(R.layout.item_holder3, parent, false))
            TYPE_ACTIVITY -> ActivityHolder(inflater.inflate(R.layout.item_holder4, parent, false))
            else -> TipHolder(inflater.inflate(R.layout.item_holder5, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        when (holder) {
            is TitleHolder -> holder.title.text = row as String
            is TaskHolder -> bindTask(holder, row as TaskItem)
            is AdHolder -> bindAd(holder, row as MobMaterial)
            is ActivityHolder -> {
                val activity = row as HuodongInfo
                ImageLoaderHelper.get().load(holder.des, activity.img_url)
                holder.itemView.setOnClickListener { MyFragment.toWeb(context, "", activity.jump_url) }
            }
            is TipHolder -> holder.des.text = row as String
        }
    }

    /** A task: status 1 done, else still to do; today's task is highlighted. */
    private fun bindTask(holder: TaskHolder, task: TaskItem) {
        holder.time.text = task.title
        holder.good.text = if (task.score.isNullOrEmpty()) "" else "+" + task.score
        holder.des.text = task.task
        val done = task.status == 1
        holder.progress.max = 1
        holder.progress.progress = if (done) 1 else 0
        holder.status.isSelected = done
        holder.statusTv.text = if (done) "已完成" else "未完成"
        holder.back.isSelected = task.is_today == 1
    }

    private fun bindAd(holder: AdHolder, wrapper: MobMaterial) {
        holder.delete.setOnClickListener { holder.container.visibility = View.GONE }
        if (wrapper.adType !== AdType.TYPE_MATERIAL || !wrapper.ensureDelegate()) {
            holder.container.visibility = View.GONE
            return
        }
        holder.container.visibility = View.VISIBLE
        holder.result.visibility = View.VISIBLE
        if (!wrapper.imageUrl.isNullOrEmpty()) {
            ImageLoaderHelper.get().load(holder.picture, wrapper.imageUrl, true)
        }
        holder.title.text = wrapper.title
        holder.action.text = if (wrapper.actionType === ActionType.ACTION_DOWNLOAD) "立即下载" else "立即查看"
        holder.platform.visibility = if (wrapper.platformName == "BQT") View.VISIBLE else View.GONE
        wrapper.registerViewForInteraction(holder.container, null, arrayListOf<View>(holder.result),
            mutableListOf<View>(), object : MaterialAdListener {
                override fun materialADShow() {}
                override fun materialADClick() {}
                override fun materialADCreativeClick() {}
            })
    }

    companion object {
        const val TYPE_TITLE = 1
        const val TYPE_TASK = 2
        const val TYPE_AD = 3
        const val TYPE_ACTIVITY = 4
        const val TYPE_TIP = 5
    }
}

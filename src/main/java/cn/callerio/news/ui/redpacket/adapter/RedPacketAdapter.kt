/*
 * Binds red-packet rows: avatar, nickname, HTML description and, when the item has a count_down, a
 * ticking countdown label. convert starts one RxJava interval per countdown row through
 * startRedBoxCountDown. It keeps the Disposable both as a tag on the label and in countDownTasks,
 * and disposes the label's previous one on rebind. When any countdown drops below zero, the
 * runnable runs and clear() stops every ticker, and setList also calls clear() before swapping the
 * data.
 */
package cn.callerio.news.ui.redpacket.adapter

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.base.MoreActivity
import cn.callerio.news.model.RedPacketItem
import cn.callerio.news.network.RxSchedulers
import cn.callerio.news.ui.redpacket.RedPacketChatFragment
import cn.callerio.news.utils.ImageLoaderHelper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

/**
 * runnable runs when a countdown passes zero, just before clear() stops every ticker the adapter
 * holds.
 */
class RedPacketAdapter(list: MutableList<RedPacketItem>?, var runnable: Runnable) : BaseQuickAdapter<RedPacketItem, BaseViewHolder>(
        R.layout.item_red_packer, list
) {

    /**
     * One subscription per countdown started in convert, including from every rebind of a row.
     * They are released by clear(), and a row's old one is also released when the row is rebound.
     */
    private var countDownTasks: MutableList<Disposable?> = ArrayList()

    /**
     * Chooses between two layouts of the name and countdown labels. Example: a 1080 px screen,
     * minus 90dp (270 px at density 3), minus a 60 px time sample, leaves 750 px. A 300 px name
     * plus a 500 px countdown sample is 800, so the countdown is fixed at 500 px and the name gets
     * weight 1. Every other case resets the width to WRAP_CONTENT and the weight to 0, which a
     * recycled row needs after the fixed layout.
     */
    private fun fitItemWidth(holder: BaseViewHolder, isCount: Boolean, string: String?) {
        //获取计时器size
        if (isCount && string != null) {
            // Widths come from each label's own Paint. The countdown uses a zero-filled sample
            // rather than the live time, so the layout doesn't shift as it ticks.
            val minCountWidth = holder.getView<TextView>(R.id.text_count_down).paint.measureText("下一个百元红包: 00:00:00")
            val minNameWidth = holder.getView<TextView>(R.id.text_name).paint.measureText(string.toString())
            val minTimeWidth = holder.getView<TextView>(R.id.text_time).paint.measureText("刚刚")
            if (minNameWidth + minCountWidth > ScreenUtils.getScreenWidth() - SizeUtils.dp2px(90f) - minTimeWidth) {
                holder.getView<TextView>(R.id.text_count_down).layoutParams.apply {
                    this.width = minCountWidth.toInt()
                    holder.getView<TextView>(R.id.text_count_down).layoutParams = this
                }
                val nameParams = holder.getView<TextView>(R.id.text_name).layoutParams as LinearLayout.LayoutParams
                nameParams.weight = 1f
                holder.getView<TextView>(R.id.text_name).layoutParams = nameParams
            } else {
                holder.getView<TextView>(R.id.text_count_down).layoutParams.apply {
                    this.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    holder.getView<TextView>(R.id.text_count_down).layoutParams = this
                }
                val nameParams = holder.getView<TextView>(R.id.text_name).layoutParams as LinearLayout.LayoutParams
                nameParams.weight = 0f
                holder.getView<TextView>(R.id.text_name).layoutParams = nameParams
            }
        } else {
            holder.getView<TextView>(R.id.text_count_down).layoutParams.apply {
                this.width = ViewGroup.LayoutParams.WRAP_CONTENT
                holder.getView<TextView>(R.id.text_count_down).layoutParams = this
            }
            val nameParams = holder.getView<TextView>(R.id.text_name).layoutParams as LinearLayout.LayoutParams
            nameParams.weight = 0f
            holder.getView<TextView>(R.id.text_name).layoutParams = nameParams
        }
    }

    /**
     * Disposes every stored subscription, including those of rows since rebound, then empties the
     * list; null entries are skipped.
     */
    fun clear() {
        val size = countDownTasks.size
        for (i in 0 until size) {
            countDownTasks[i]?.dispose()
        }
        countDownTasks.clear()
    }

    override fun convert(holder: BaseViewHolder, item: RedPacketItem) {
        val redPacketItem = item
        // With an empty avatar nothing is loaded, and the recycled view's previous image is cleared.
        if (!TextUtils.isEmpty(redPacketItem.avatar)) {
            ImageLoaderHelper.get().loadRoundCorner(holder.getView(R.id.img_icon), redPacketItem.avatar, SizeUtils.dp2px(4f))
        } else {
            holder.getView<ImageView>(R.id.img_icon).setImageDrawable(null)
        }
        holder.getView<TextView>(R.id.text_name).text = redPacketItem.nickname
        holder.getView<TextView>(R.id.text_des).text = Html.fromHtml(redPacketItem.desc)
        // The listener is replaced on each bind, so a recycled row opens the chat for its current
        // item, passing the type as a string under fromType.
        holder.itemView.setOnClickListener { v: View? ->
            if (context != null) {
                val bundle = Bundle()
                bundle.putString("fromType", redPacketItem.type.toString())
                MoreActivity.toActivity(context, RedPacketChatFragment::class.java, bundle)
            }
        }
        (holder.getView<TextView>(R.id.text_count_down).getTag(R.id.text_count_down) as? Disposable)?.dispose()
        // Only null hides the label; any other value, even an empty one, goes on to start a
        // ticker.
        if (redPacketItem.count_down != null) {
            holder.getView<TextView>(R.id.text_count_down).visibility = View.VISIBLE
            // countDown must parse as a Long or toLong throws. Each bind replaces the row's old
            // ticker with a new one.
            startRedBoxCountDown(holder.getView<TextView>(R.id.text_count_down), redPacketItem.count_down)
            fitItemWidth(holder, true, redPacketItem.nickname)
        } else {
            holder.getView<TextView>(R.id.text_count_down).visibility = View.GONE
            fitItemWidth(holder, false, redPacketItem.nickname)
        }
    }

    /**
     * Stopping old tickers first keeps them from writing into labels that recycled rows reuse for
     * the new data.
     */
    override fun setList(list: Collection<RedPacketItem>?) {
        clear()
        super.setList(list)
    }

    /**
     * 开始倒计时
     */
    fun startRedBoxCountDown(textView: TextView, countDown: String) {
        //倒计时
        val task = Observable.intervalRange(0, countDown.toLong() + 2, 0, 1, TimeUnit.SECONDS)//倒计时
                .compose(RxSchedulers.io_main())
                .subscribe(Consumer {
                    // intervalRange emits 0 through countDown+1 once a second, starting at once.
                    // For countDown 3 this yields 3, 2, 1, 0, then -1, and that extra tick
                    // triggers the finish branch. A countDown of -1 finishes on the first tick, -2
                    // emits nothing, and lower values make intervalRange throw for a negative
                    // count.
                    val countDownNumber = countDown.toLong() - it
                    if (countDownNumber >= 0) {
                        textView.text = "下一个百元红包: ${parseDataTime(countDownNumber)}"
                    } else {
                        runnable.run()
                        // clear() disposes every ticker in countDownTasks, this one included, so
                        // the other rows' labels stop updating as well.
                        clear()
                    }
                })
        // The tag lets this row's next convert dispose this ticker, and the list entry lets
        // clear() reach it even after the row is rebound.
        textView.setTag(R.id.text_count_down, task)
        countDownTasks.add(task)
    }


    /**
     * 时间格式化
     */
    fun parseDataTime(second: Long): String {
        var thisHour: Long = 0 //时
        var thisMinute: Long = 0 //分
        var thisSecond: Long = 0 //秒
        // Splits seconds into hours, minutes and seconds, padding each below 10 with a zero.
        // Example: 3725 gives 1 h, and the 125 left gives 2 min 5 s, so "01:02:05". 7200 gives
        // "02:00:00", and hours of 100 or more print three digits.
        if (second >= 60 * 60) {
            //满一小时
            thisHour = second / (60 * 60)
            if (second % (60 * 60) != 0L) {
                if (second % (60 * 60) >= 60) {//满一分钟
                    thisMinute = second % (60 * 60) / 60
                    thisSecond = second % (60 * 60) % 60
                    if (thisSecond == 0L) {
                        thisSecond = 0
                    }
                } else {
                    thisMinute = 0
                    thisSecond = second % (60 * 60)
                    if (thisSecond == 0L) {
                        thisSecond = 0
                    }
                }
            } else {
                thisMinute = 0
                thisSecond = 0
            }
        } else {
            thisMinute = second / 60
            thisSecond = second % 60
            if (thisSecond == 0L) {
                thisSecond = 0
            }
        }
        return StringBuilder()
                .append(if (thisHour < 10) "0$thisHour" else "$thisHour")
                .append(":")
                .append(if (thisMinute < 10) "0$thisMinute" else "$thisMinute")
                .append(":")
                .append(if (thisSecond < 10) "0$thisSecond" else "$thisSecond")
                .toString()
    }

}

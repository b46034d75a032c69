/*
 * Fills one task row from a TaskCenterItemInfo: the reward icon and score, an optional progress
 * bar, the title, an HTML description, the action button and an image. The progress bar width is
 * set in a posted Runnable once the container has been measured. It is a share of that width,
 * given by title_num over title_total. The button's rounded gradient background and text colour
 * are chosen by status, and a click passes the bound item to the shared CallBackParamListener.
 * Views are looked up through the private extension properties at the end of the file.
 */
package cn.callerio.news.ui.homearticle.articledetail.dialog

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cn.callerio.news.R
import cn.callerio.news.listener.CallBackParamListener
import cn.callerio.news.model.taskcenter.TaskCenterItemInfo
import cn.callerio.news.utils.ImageLoaderHelper
import cn.callerio.news.utils.old.UnitUtils

import com.component.common.utils.DeviceScreenUtils


import com.blankj.utilcode.util.SizeUtils

class ArticleDetailBottomDialogHolder(val containerView: View, val action: CallBackParamListener) : RecyclerView.ViewHolder(containerView) {

    @SuppressLint("SetTextI18n")
    fun bind(info: TaskCenterItemInfo) {
        // An empty icon_type hides both the icon and the score. "red" picks icon_task_hb with
        // COLOR_FE6957, and any other non-empty value picks the coin drawable with COLOR_FF9300.
        if (!TextUtils.isEmpty(info.icon_type)) {
            val (icon, colorId) = when (info.icon_type) {
                "red" -> Pair(R.drawable.icon_task_hb, R.color.COLOR_FE6957)
                else -> Pair(R.drawable.task_center_daily_item_coin, R.color.COLOR_FF9300)
            }
            containerView.icon_type.setImageResource(icon)
            containerView.score.setTextColor(DeviceScreenUtils.getResourcesColor(colorId))
            containerView.score.text = info.score
            containerView.icon_type.visibility = View.VISIBLE
            containerView.score.visibility = View.VISIBLE
        } else {
            containerView.icon_type.visibility = View.GONE
            containerView.score.visibility = View.GONE
        }
        // The progress text and bar appear only when both count strings are non-empty; e.g. "2"
        // and "5" show "2/5".
        if (!TextUtils.isEmpty(info.title_num) && !TextUtils.isEmpty(info.title_total)) {
            containerView.article_bottom_content_progress_container.visibility = View.VISIBLE
            containerView.article_bottom_content_progress.text = info.title_num + "/" + info.title_total
            // Posting defers the width calculation until after layout, when measuredWidth holds
            // the container's real size rather than 0.
            containerView.article_bottom_content_progress_container.post(object : Runnable {
                override fun run() {
                    var finalWidth = 0
                    try {
                        val width = containerView.article_bottom_content_progress_container.measuredWidth
                        // The bar takes a share of the container width, e.g. 300px * 2 / 5 =
                        // 120px. A non-numeric value or a zero total throws here. The catch
                        // swallows it, so the bar is set to width 0.
                        finalWidth = width * Integer.parseInt(info.title_num) / Integer.parseInt(info.title_total)
                        // A non-zero share is raised to at least 16dp, so e.g. 1/40 of 300px,
                        // which is 7px, still shows a visible stub; a zero share stays 0.
                        if (finalWidth != 0) {
                            finalWidth = Math.max(finalWidth,
                                    UnitUtils.dip2px(containerView.context, 16f))
                        }
                    } catch (e: Exception) {
                        finalWidth = 0
                    }
                    //设置宽。
                    val layoutParams = containerView.article_bottom_content_progress_bar.layoutParams
                    layoutParams.width = finalWidth
                    containerView.article_bottom_content_progress_bar.setLayoutParams(layoutParams)
                }
            })
        } else {
            containerView.article_bottom_content_progress_container.visibility = View.GONE
        }
        containerView.title.text = info.title
        // desc is rendered as HTML markup; a null desc becomes empty text.
        containerView.des.text = Html.fromHtml(info.desc ?: "")
        val btnStr = if (TextUtils.isEmpty(info.but)) "" else info.but
        // INVISIBLE rather than GONE keeps the button's space in the row when there is no label.
        containerView.button.visibility = if (btnStr.isEmpty()) View.INVISIBLE else View.VISIBLE
        containerView.button.text = btnStr
        // The listener receives the whole bound item, not just an id or position.
        containerView.button.setOnClickListener { action?.onCallBack(info) }

        ImageLoaderHelper.get().load(containerView.item_article_dialog_icon, info.image)

        // A new drawable is built on each bind, with 20dp corners and a left-to-right gradient
        // whose colours come from status below.
        val drawable = GradientDrawable()
        drawable.cornerRadius = SizeUtils.dp2px(20f).toFloat()
        drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT

        // Status 0 gets the red-orange gradient, 1 and 666 share the yellow-orange one, and any
        // other value gets a grey gradient with grey text.
        when (info.status) {
        0 -> {
            drawable.colors = intArrayOf(DeviceScreenUtils.getResourcesColor(R.color.COLOR_FF7F48), DeviceScreenUtils.getResourcesColor(R.color.COLOR_FD3F2A))
            containerView.button.setTextColor(DeviceScreenUtils.getResourcesColor(R.color.COLOR_FEF7DB))
        }
        1,666 -> {
            drawable.colors = intArrayOf(DeviceScreenUtils.getResourcesColor(R.color.COLOR_FFC35F), DeviceScreenUtils.getResourcesColor(R.color.COLOR_FF9A00))
            containerView.button.setTextColor(DeviceScreenUtils.getResourcesColor(R.color.COLOR_FFFCEA))
        }
        else -> {
            drawable.colors = intArrayOf(DeviceScreenUtils.getResourcesColor(R.color.COLOR_F6F7F8), DeviceScreenUtils.getResourcesColor(R.color.color_f2f2f2))
            containerView.button.setTextColor(DeviceScreenUtils.getResourcesColor(R.color.color_aaaaaa))
        }
    }
        containerView.button.background = drawable
    }
}

// The layout views this file reads (formerly kotlinx.android.synthetic).
private val android.view.View.item_article_dialog_icon get() = findViewById<android.widget.ImageView>(R.id.item_article_dialog_icon)
/**
 * Each of these properties calls findViewById on every access, so bind repeats the lookup each
 * time it touches a view.
 */
private val android.view.View.icon_type get() = findViewById<android.widget.ImageView>(R.id.icon_type)
private val android.view.View.title get() = findViewById<android.widget.TextView>(R.id.title)
private val android.view.View.score get() = findViewById<android.widget.TextView>(R.id.score)
private val android.view.View.des get() = findViewById<android.widget.TextView>(R.id.des)
private val android.view.View.article_bottom_content_progress_container get() = findViewById<android.widget.FrameLayout>(R.id.article_bottom_content_progress_container)
private val android.view.View.article_bottom_content_progress_bar get() = findViewById<android.view.View>(R.id.article_bottom_content_progress_bar)
private val android.view.View.article_bottom_content_progress get() = findViewById<android.widget.TextView>(R.id.article_bottom_content_progress)
private val android.view.View.button get() = findViewById<android.widget.TextView>(R.id.button)

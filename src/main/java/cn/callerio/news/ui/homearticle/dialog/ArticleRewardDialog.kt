/*
 * Shows a reward dialog built from a NavDialogInfo, with the button label and description rendered
 * as HTML. Tapping the button dismisses the dialog first. It then hands info.button to
 * TaskCenterHelper.goClickEvent, tagged "article_detail", with a new CompositeDisposable. When the
 * result's action is a task or lucky reward, an ArticleDetailTaskChangeEvent is posted on the bus.
 * The companion creates the dialog and calls request, which fills it and shows it.
 */
package cn.callerio.news.ui.homearticle.dialog

import io.reactivex.disposables.CompositeDisposable

import android.app.Activity
import android.content.Context
import android.text.Html
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.model.NavDialogInfo
import cn.callerio.news.model.event.ArticleDetailTaskChangeEvent
import cn.callerio.news.model.http.HttpDialogRewardInfo
import cn.callerio.news.network.rxhttp.Action1
import cn.callerio.news.service.db.provider.BusProvider
import cn.callerio.news.ui.taskcenter.help.TaskCenterHelper

class ArticleRewardDialog(context: Context) : BaseDialog(context) {
    init {
        initDialog(R.layout.dialog_article_reward)
    }

    fun request(info: NavDialogInfo) {
        // A missing button falls back to an empty label.
        findViewById<TextView>(R.id.dialog_article_reward_btn).text = Html.fromHtml(info.button?.btn_name ?: "")
        findViewById<TextView>(R.id.dialog_article_reward_desc).text = Html.fromHtml(info.desc)
        findViewById<TextView>(R.id.dialog_article_reward_btn).setOnClickListener {
            dismiss()
            TaskCenterHelper.goClickEvent(CompositeDisposable(),
                    mActivity,
                    info.button,
                    "article_detail",
                    object : Action1<HttpDialogRewardInfo> {
                        override fun call(t: HttpDialogRewardInfo) {
                            val action: String = t.action
                            when {
                                // The first two actions must match exactly; the third matches
                                // anywhere in the string, so "x_beread_extra_reward_2" counts. Any
                                // other action posts nothing.
                                action == "task_reward_action" ||
                                action == "time_lucky_reward" ||
                                action.contains("beread_extra_reward") -> {
                                    BusProvider.post(ArticleDetailTaskChangeEvent())
                                }
                            }

                        }

                    })
        }
        show()
    }

    companion object {
        fun showDialog(activity: Activity, info: NavDialogInfo) {
            val dialog = ArticleRewardDialog(activity)
            dialog.request(info)
        }
    }
}

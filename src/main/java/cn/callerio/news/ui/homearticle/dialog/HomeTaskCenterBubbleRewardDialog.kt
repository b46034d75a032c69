/*
 * Shows a reward popup with title, score and description, plus an optional navigation button and
 * the earn-more button set up by the inherited initButton. request stores the info and bubble
 * parameter, fills the views, and shows the dialog unless the hosting Activity is finishing or
 * destroyed. getVideoReward sets double to 1 on the saved bubble parameter, claims coins through
 * TaskCenterBubbleHelp and, in its first callback, opens the next reward dialog through
 * AdDialogModel. Leaving through navigation or by starting a video clears isShowAd, so dismiss
 * skips the closing ad.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.model.ZqModel
import cn.callerio.news.model.ad.AdDialogModel
import cn.callerio.news.model.http.HttpDialogRewardInfo
import cn.callerio.news.service.nav.NavHelper
import cn.callerio.news.ui.taskcenter.help.ReceiveBubbleParameter
import cn.callerio.news.ui.taskcenter.help.TaskCenterBubbleHelp
import cn.callerio.news.utils.StringUtils

import com.flyco.roundview.RoundTextView

open class HomeTaskCenterBubbleRewardDialog(context: Context) : BaseAdDialog(context) {

    var isShowAd = true
    var info: HttpDialogRewardInfo? = null
    var receiveBubbleParameter: ReceiveBubbleParameter? = null


    init {
        initDialog(R.layout.dialog_user_center_reward_ad_reward)
    }

    override fun dismiss() {
        if (isShowAd && info?.insert_screen != null && mContext is Activity) {
            TaskCenterBubbleHelp.showRewardCloseAd((mContext as Activity), info!!.insert_screen)
        }
        super.dismiss()
    }

    @SuppressLint("CheckResult")
    override fun getVideoReward(source1: String, source2: String) {
        // Copied to a local val so the null check smart-casts; the mutable property itself cannot
        // be smart-cast.
        val receiveBubbleParameter = this.receiveBubbleParameter
        if (receiveBubbleParameter != null) {
            receiveBubbleParameter.double = 1
            TaskCenterBubbleHelp.receiveHttpBubbleCoin(receiveBubbleParameter, {
                if (mContext is Activity)
                    // Reads TaskCenterBubbleHelp.dialogInfo when the callback runs, and only when
                    // the dialog's context is an Activity.
                    ZqModel.getModel(AdDialogModel::class.java).showRewardDialog(TaskCenterBubbleHelp.dialogInfo, mContext as Activity)
            }, null)
        }

    }

    override fun onStartVideoAdClick() {
        super.onStartVideoAdClick()
        isShowAd = false
    }

    fun request(info: HttpDialogRewardInfo, receiveBubbleParameter: ReceiveBubbleParameter) {
        this.receiveBubbleParameter = receiveBubbleParameter
        val action = info.action
        // mAction is inherited from BaseAdDialog and is set before initButton runs below.
        mAction = action
        this.info = info
        findViewById<TextView>(R.id.tv_title).text = info.title
        findViewById<TextView>(R.id.tv_dialog_score).text = info.score
        findViewById<RoundTextView>(R.id.tv_desc).text = StringUtils.fromHtmlSafe(info.desc)

        // With no button2 the navigation button keeps its layout text and gets no click listener.
        info.button2?.let {
            findViewById<RoundTextView>(R.id.dialog_task_center_bubble_btn).text = it.title
            findViewById<RoundTextView>(R.id.dialog_task_center_bubble_btn).setOnClickListener { _ ->
                isShowAd = false
                dismiss()
                NavHelper.nav(context, it)
            }
        }


        findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener { dismiss() }
        initButton(findViewById(R.id.tv_dialog_earn_more), info)
        // The views and listeners are already set up, but show() is skipped for a finishing or
        // destroyed Activity, so no window is attached to it.
        if (context is Activity){
            if ((context as Activity).isFinishing){
                return
            }
            if ((context as Activity).isDestroyed){
                return
            }
        }
        show()

    }

    companion object{
        fun showDialog(activity: Activity, info: HttpDialogRewardInfo,receiveBubbleParameter: ReceiveBubbleParameter) {
            if (StaticVariable.isShowHomeDialog) return
            HomeTaskCenterBubbleRewardDialog(activity).request(info,receiveBubbleParameter)
        }
    }

}

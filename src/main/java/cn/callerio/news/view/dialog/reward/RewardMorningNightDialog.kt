/*
 * Shows a closable reward dialog built on BaseAdDialog. The companion's showDialog creates it and
 * calls request, which fills the title, score and an optional description from an
 * HttpDialogRewardInfo, wires the close and earn-more controls, and loads the image ad. It then
 * shows the dialog unless its Activity is finishing or destroyed. showDialog does nothing while
 * StaticVariable.isShowHomeDialog is set.
 */
package cn.callerio.news.view.dialog.reward

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.callerio.news.R
import cn.callerio.news.model.http.HttpDialogRewardInfo
import cn.callerio.news.ui.homearticle.dialog.BaseAdDialog
import cn.callerio.news.ui.homearticle.dialog.StaticVariable
import cn.callerio.news.ui.usercenternew.help.UserCenterTimeControl
import cn.callerio.news.utils.StringUtils

/**
 * 早晚安弹窗 弹窗可以点击关闭。
 * @property userCenterTimeControl UserCenterTimeControl?
 */
class RewardMorningNightDialog(context: Context) :
    BaseAdDialog(context) {
    var userCenterTimeControl: UserCenterTimeControl? = null
    init {
        initDialog(R.layout.dialog_morning_neight_reward_ad_reward)
        setScreenHeight(
            findViewById<RelativeLayout>(R.id.fl_container),
            findViewById<ImageView>(R.id.iv_dialog_ad_Img)
        )
    }

    override fun initButton(textView: TextView?, info: HttpDialogRewardInfo) {
        // Falls back to the fixed label only when video_desc is null; an empty string is kept as
        // it is.
        val video_desc = info.video_desc ?: "看激励视频获取更多金币"
        textView?.text = video_desc
        // The button dismisses the dialog, then stores the context as mActivity only when it is a
        // FragmentActivity; otherwise mActivity keeps its earlier value.
        textView?.setOnClickListener {
            dismiss()
            // 记录当前页面所在的 FragmentActivity
            val activity = context
            if (activity is FragmentActivity) {
                mActivity = activity
            }
        }
    }

    fun request(info: HttpDialogRewardInfo) {
        findViewById<TextView>(R.id.tv_title).text = info.title
        findViewById<TextView>(R.id.tv_dialog_score).text = info.score

        // The description row appears only for the offline_reward action, with desc rendered as
        // HTML; every other action hides it.
        if ("offline_reward" == mAction) {
            findViewById<TextView>(R.id.tv_desc).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_desc).text = StringUtils.fromHtmlSafe(info.desc)
        } else {
            findViewById<TextView>(R.id.tv_desc).visibility = View.GONE
        }

        findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_dialog_earn_more).text = info.video_desc
        initButton(findViewById(R.id.tv_dialog_earn_more), info)

        loadImgAd(info)
        // A finishing or destroyed Activity makes request return before show, so the dialog is
        // built but never displayed.
        if (getContext() is Activity) {
            val act = getContext() as Activity
            if (act.isFinishing) return
            if (act.isDestroyed) return
        }
        show()
    }

    companion object {
        // 展示奖励弹窗
        fun showDialog(
            activity: Activity,
            info: HttpDialogRewardInfo,
        ) {
            if (StaticVariable.isShowHomeDialog) return
            RewardMorningNightDialog(activity).request(info)
        }
    }

}

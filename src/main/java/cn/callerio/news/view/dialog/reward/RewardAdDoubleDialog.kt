/*
 * Shows a centered reward dialog filled from an HttpDialogRewardInfo, with a close control and an
 * optional action button that either plays a reward video or navigates using the button data.
 * request binds everything, shows the dialog and returns the same instance.
 */
package cn.callerio.news.view.dialog.reward

import android.content.Context
import android.view.View
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.extensions.visible
import cn.callerio.news.model.http.HttpDialogRewardInfo
import cn.callerio.news.service.nav.NavHelper
import cn.callerio.news.third.ad.reward.VideoHelper
import cn.callerio.news.view.dialog.BaseDialog

import com.component.common.utils.DeviceScreenUtils

class RewardAdDoubleDialog(activity: Context) : BaseDialog(activity) {

    fun request(items: HttpDialogRewardInfo): RewardAdDoubleDialog {
        initCenter(R.layout.dialog_home_double_reward_ad)
        val tvTitle = mDialog.findViewById<TextView>(com.xzkj.sharewifimanage.R.id.tv_title)
        val tvScore = mDialog.findViewById<TextView>(com.xzkj.sharewifimanage.R.id.tv_amount)
        val tvDes = mDialog.findViewById<TextView>(R.id.tv_des)
        val tvFb = mDialog.findViewById<TextView>(R.id.tv_fb)
        val llFb = mDialog.findViewById<View>(R.id.ll_fb)
        val ivClose = mDialog.findViewById<TextView>(R.id.tv_fq)
        // Width is 77% of screen width, truncated: a 1080-pixel screen gives 831.
        mDialog.window?.attributes?.width = (DeviceScreenUtils.mDeviceWidth * 0.77f).toInt()
        tvTitle.text = items.title
        tvDes.text = items.desc
        // A score of 50 is shown as "+50".
        tvScore.text = "+" + items.score


        ivClose.setOnClickListener {
            dismiss()
        }
        // Without a button the action row is not made visible and only the close control acts.
        items.buttonIfNotNull?.let { button ->
            llFb.visible()
            // The label comes from the reward video button when a video reward exists, otherwise
            // from the plain button.
            if (items.hasVideoReward()) {
                val rewardAction = items.getRewardVideoButton().reward_action
                tvFb.text = items.getRewardVideoButton().title
            } else {
                tvFb.text = button.title
            }
            llFb.setOnClickListener {
                if (items.hasVideoReward()) {
                    val videoAction = items.getRewardVideoButton().reward_action
                    // The reward is granted only from the runnable passed to showAd.
                    VideoHelper.get()
                        .init(videoAction, items.video_ad)
                        .showAd(mActivity, videoAction, Runnable {
                            RewardBuilder.videoPlayReward(mActivity, items)
                        })

                } else {
                    NavHelper.nav(mActivity, button)
                }
                // The dialog closes at once after the click, in both branches.
                dismiss()
            }

        }
        showDialog()
        return this
    }
}

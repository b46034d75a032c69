package cn.callerio.news.ui.homearticle.dialog

import android.view.View
import cn.callerio.news.model.ShowAdModel
import cn.callerio.news.model.ZqModel
import cn.callerio.news.model.ad.AdDialogModel
import cn.callerio.news.model.ad.IRequestAdRewardListener
import cn.callerio.news.model.http.HttpDialogRewardInfo
import cn.callerio.news.third.ad.reward.VideoHelper
import cn.callerio.news.utils.NClick
import cn.callerio.news.utils.ToastUtils

/**
 * The "earn more" button of [RewardAdWhiteTransDialog]: shows the reward video of [checkFrom]; once
 * it was watched the dialog closes and the reward of the video button is claimed and shown.
 */
class JiLiVideoClickListener(
    private val dialog: RewardAdWhiteTransDialog,
    private val checkFrom: String,
    private val dialogInfo: HttpDialogRewardInfo
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!NClick.isFastClick()) {
            return
        }
        val activity = dialog.mActivity
        VideoHelper.get().init(checkFrom, dialogInfo.video_ad).showAd(activity, checkFrom, Runnable {
            dialog.dismiss()
            val button = dialogInfo.rewardVideoButton
            val sources = arrayOf(button?.reward_action ?: checkFrom, button?.send_reward_action ?: "")
            val model = ZqModel.getModel(AdDialogModel::class.java)
            model.videoPlayReward(activity, sources, object : IRequestAdRewardListener {
                override fun onSuccess(info: HttpDialogRewardInfo) {
                    model.showRewardDialog(info, activity)
                }

                override fun onError(err: Throwable) {
                    ToastUtils.showToast(err.message)
                }
            })
        })
    }
}

/** A tap on the dialog's ad image goes to the ad's own click handling. */
class ImageAdClickListener(private val adExpend: ShowAdModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        adExpend.handleClick?.onCallBack(v)
    }
}

/** A tap on the ad's "look" button goes to the ad's own click handling, as the image does. */
class ImageAdLookClickListener(private val adExpend: ShowAdModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        adExpend.handleClick?.onCallBack(v)
    }
}

package cn.callerio.news.ui.homearticle.dialog

import cn.callerio.news.third.ad.reward.VideoHelper

/**
 * What a reward dialog does once the reward video of its button ends ([BaseAdDialog.initButton]):
 * it claims the reward of the button's actions and closes.
 */
class VideoAdSuccessCallback(private val dialog: BaseAdDialog) : Runnable {
    override fun run() {
        dialog.getVideoReward(dialog.videoRewardAction, dialog.videoSendRewardAction)
        dialog.dismiss()
    }
}

/** The reward video could not be shown: the dialog closes (VideoHelper has told the user why). */
class VideoAdErrorCallback(private val dialog: BaseAdDialog) : Runnable {
    override fun run() {
        dialog.dismiss()
    }
}

/**
 * As [VideoAdSuccessCallback] for [BaseAdDialog.initButtonNotDismiss]: the reward is claimed and
 * the dialog stays open.
 */
class NotDismissSuccessCallback(private val dialog: BaseAdDialog) : Runnable {
    override fun run() {
        dialog.getVideoReward(dialog.videoRewardAction, dialog.videoSendRewardAction)
    }
}

/**
 * The reward video could not be shown and the dialog stays open: a new video is loaded for the
 * button's action so that the next tap can show it.
 */
class NotDismissErrorCallback(private val dialog: BaseAdDialog) : Runnable {
    override fun run() {
        if (dialog.isShowing && dialog.videoRewardAction.isNotEmpty()) {
            VideoHelper.get().preLoadAd(dialog.videoRewardAction)
        }
    }
}

package cn.callerio.news.view

import cn.callerio.news.model.CommonAdModel
import cn.callerio.news.model.LoadAd
import cn.callerio.news.service.nav.NavHelper
import cn.callerio.news.third.ad.reward.VideoHelper
import cn.callerio.news.ui.homearticle.dialog.HomeExtractCoinDialog
import cn.callerio.news.utils.JsonUtils
import cn.callerio.news.view.dialog.reward.RewardBuilder

class HomeTaskItemClickAction (private val t: HomeTaskItemClickListener) : Runnable {
    override fun run() {
        val frame = t.navInfo.frame
        // A frame takes priority: it opens the coin dialog instead of running an ad or navigating.
        if (frame != null) {
            //弹窗
            val extractCoinDialog = HomeExtractCoinDialog(t.activity)
            extractCoinDialog.show(frame, t.navInfo)
        } else {
            // A null or empty reward_action falls through to plain navigation.
            if (t.navInfo.reward_action?.isNotEmpty() == true) {
                val loadAd = LoadAd()
                loadAd.config = JsonUtils.toList(t.navInfo.param, CommonAdModel::class.java)
                loadAd.source = t.navInfo.reward_action
                // The reward dialog is requested only from the callback passed to showAd.
                VideoHelper.get().init(loadAd).showAd(t.activity, t.navInfo.reward_action, Runnable {
                    RewardBuilder.fetchRewardDialog(t.activity, t.navInfo.reward_action, "", t.taskView.refreshRun)
                })
            } else {
                NavHelper.nav(t.taskView.context, t.navInfo)
            }
        }
    }
}

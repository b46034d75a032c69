/*
 * Decides what a home task tile does when tapped, reading listener.navInfo. A non-null frame opens
 * HomeExtractCoinDialog. Otherwise, a non-empty reward_action builds a LoadAd from the JSON in
 * param and shows a video ad, and its callback opens the reward dialog. In every other case the
 * tile just navigates through NavHelper.
 */
package cn.callerio.news.view

import cn.callerio.news.model.CommonAdModel
import cn.callerio.news.model.LoadAd
import cn.callerio.news.service.nav.NavHelper
import cn.callerio.news.third.ad.reward.VideoHelper
import cn.callerio.news.ui.homearticle.dialog.HomeExtractCoinDialog
import cn.callerio.news.utils.JsonUtils
import cn.callerio.news.view.dialog.reward.RewardBuilder

class HomeTaskItemClickAction (private val listener: HomeTaskItemClickListener) : Runnable {
    override fun run() {
        val frame = listener.navInfo.frame
        if (frame != null) {
            //弹窗
            val extractCoinDialog = HomeExtractCoinDialog(listener.activity)
            extractCoinDialog.show(frame, listener.navInfo)
        } else {
            // A reward_action that is null or empty both fall through to plain navigation.
            if (listener.navInfo.reward_action?.isNotEmpty() == true) {
                val loadAd = LoadAd()
                loadAd.config = JsonUtils.toList(listener.navInfo.param, CommonAdModel::class.java)
                loadAd.source = listener.navInfo.reward_action
                VideoHelper.get().init(loadAd).showAd(listener.activity, listener.navInfo.reward_action, Runnable {
                    // taskView.refreshRun goes to the reward dialog so the tile can be refreshed.
                    // It stays null unless setRefreshRun was called.
                    RewardBuilder.fetchRewardDialog(listener.activity, listener.navInfo.reward_action, "", listener.taskView.refreshRun)
                })
            } else {
                NavHelper.nav(listener.taskView.context, listener.navInfo)
            }
        }
    }
}

package app.config.express.bqt

import ad.bqt.adapter.BqtRewardVideoLoader
import app.ad.AdResult
import app.ads.rewardvideo.view.RewardVideoView
import app.reward.wrapper.RewardWrapper

/**
 * Loads the BQT (Baidu) reward video of a RewardWrapper's slot, logging the try in its platform log.
 */
class BqtNativeExpressLoader {

    fun loadNativeExpress(requestParams: RewardWrapper<RewardVideoView>) {
        requestParams.platformLog.start()
        BqtRewardVideoLoader.BqtRewardVideo(requestParams.activity).load(requestParams.slotInfo.thirdSlotId) { result ->
            if (result.isSuccess) {
                requestParams.platformLog.cached()
            } else {
                requestParams.platformLog.report(result.code, result.message)
            }
            requestParams.wrapperResult(result)
        }
    }
}

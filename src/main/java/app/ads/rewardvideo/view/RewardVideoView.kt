/*
 * Extends AdView with an availability check and a Boolean reward-result callback.
 */
package app.ads.rewardvideo.view

import app.ads.core.view.AdView

interface RewardVideoView: AdView {
    fun isAvailable(): Boolean

    override fun show()

    override fun isLoaded(): Boolean

    /**
     * 设置状态监听
     */
    fun setRewardCallback(method: ((Boolean) -> Unit)?)
}

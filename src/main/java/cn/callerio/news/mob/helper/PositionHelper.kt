/*
 * A per-activity helper that keeps a position config, a loading dialog and an Rx subscription.
 * destroy disposes the subscription and removes any queued reward-video entry stored under the
 * config's key.
 */
package cn.callerio.news.mob.helper

import android.app.Activity
import ad.reward.video.RewardVideoManager
import app.media.bean.PositionConfig
import cn.callerio.news.mob.dialog.LoadingPromptDialog
import io.reactivex.disposables.Disposable

class PositionHelper(private val activity: Activity) {
    private var positionConfig: PositionConfig? = null
    private val classTarget: String = PositionHelper::class.java.simpleName
    private var loadingPromptDialog: LoadingPromptDialog? = null
    private var disposable: Disposable? = null

    private fun removeRewardVideoCallback() {
        // Removal happens only for a non-empty key; with no config, nothing is removed.
        if (positionConfig != null && !positionConfig?.getKey().isNullOrEmpty()) {
            RewardVideoManager.removeQueuedByKey(positionConfig?.getKey())
        }
    }

    fun destroy() {
        disposable?.dispose()
        disposable = null
        removeRewardVideoCallback()
    }

    /**
     * dismissDialog sets this to true and nothing here resets it, so the instance stays cancelled.
     */
    var cancelState: Boolean = false

    fun dismissDialog() {
        cancelState = true
        loadingPromptDialog?.dismiss()
    }

}

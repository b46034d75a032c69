package ad.platform.gdt

import android.app.Activity
import app.ads.rewardvideo.view.BaseRewardVideoView
import app.util.MobLog
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener
import com.qq.e.comm.util.AdError

/**
 * One YLH (GDT) reward video: loads the video of a slot, shows it, and reports show, click,
 * close and whether the reward was earned.
 */
class GdtRewardVideo(private val activity: Activity, private val slotId: String) : BaseRewardVideoView() {

    private val tag = GdtRewardVideo::class.java.simpleName

    private var rewardVideoAD: ExpressRewardVideoAD? = null

    private var onLoaded: ((Boolean, Int, String) -> Unit)? = null

    override fun getPlatformName(): String = "YLH"

    /** Loads the video; onLoaded gets true once it is cached, or false with the error. */
    fun load(onLoaded: (Boolean, Int, String) -> Unit) {
        this.onLoaded = onLoaded
        rewardVideoAD = ExpressRewardVideoAD(activity, slotId, object : ExpressRewardVideoAdListener {
            override fun onAdLoaded() {}

            override fun onVideoCached() {
                setReady(true)
                answer(true, 200, "")
            }

            override fun onShow() {
                notifyShow()
            }

            override fun onExpose() {}

            override fun onClick() {
                notifyClick()
            }

            override fun onVideoComplete() {}

            override fun onClose() {
                notifyRewardResult(isRewarded())
                notifyClose()
            }

            override fun onReward(map: Map<String, Any>?) {
                setRewarded(true)
            }

            override fun onError(error: AdError?) {
                MobLog.error(tag, "优量汇激励视频广告请求失败: code = ${error?.errorCode}, message = ${error?.errorMsg}")
                answer(false, 60006, "优量汇激励视频广告请求失败: code = ${error?.errorCode ?: -1}, message = ${error?.errorMsg ?: "unknown"}")
            }
        })
        rewardVideoAD?.setVolumeOn(true)
        rewardVideoAD?.loadAD()
    }

    /** Only the first outcome of a load is passed on. */
    private fun answer(success: Boolean, code: Int, message: String) {
        val callback = onLoaded ?: return
        onLoaded = null
        callback(success, code, message)
    }

    override fun isAvailable(): Boolean = isReady() && rewardVideoAD != null

    override fun isLoaded(): Boolean = isReady()

    override fun show() {
        val ad = rewardVideoAD ?: return
        if (!isReady()) return
        setReady(false)
        activity.runOnUiThread { ad.showAD(activity) }
    }

    override fun destroy() {
        rewardVideoAD?.destroy()
        rewardVideoAD = null
        setReady(false)
    }
}

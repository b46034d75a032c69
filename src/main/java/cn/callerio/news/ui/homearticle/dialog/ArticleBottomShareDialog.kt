/*
 * A bottom-anchored dialog offers two share buttons for an article and can fly its exposure
 * container toward a screen point that the callback supplies. showDialog has to run first, because
 * it reads that target point, stores the article, fills in the texts, wires up the buttons and
 * starts the hand guide animation. Tapping the close image runs startFirstAnim, then
 * startLastAnim, then a delayed dismiss. After a share, onShareSuccess dismisses the dialog and
 * asks the API for the reward, passing the outcome back to the callback. The flags isShareSuccess
 * and isClickDismiss decide what dismiss reports through onRedBoxVisibility.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import app.util.ThreadUtils
import cn.callerio.news.databinding.DialogArticleBottomShareBinding
import cn.callerio.news.model.Article
import cn.callerio.news.network.RxSchedulers
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.service.point.sensors.SensorsUtils
import cn.callerio.news.service.point.sensors.bean.base.SensorPopWindowParam
import cn.callerio.news.service.share.ShareInfo
import cn.callerio.news.ui.homearticle.helper.OnArticleRewardCallback
import cn.callerio.news.utils.AnimUtils
import cn.callerio.news.utils.MediaPlayerHelper
import cn.callerio.news.utils.NClick
import com.component.common.base.BaseActivity

class ArticleBottomShareDialog constructor(val activity: Activity, val callback: OnArticleDetailShareCallback?) :
    HomeBaseDialog(activity) {
    private var moneyAnim: ViewPropertyAnimator? = null
    private var animFirst: AnimatorSet? = null
    private var animLast: AnimatorSet? = null
    var shareInfo: ShareInfo? = null
    /**
     * Holds the screen coordinates returned by callback.getTargetLocation(). The fly-away
     * animation runs only when this holds exactly two positive values.
     */
    private var location: Array<Int>? = null
    private var smallHandAnim: ObjectAnimator? = null

    private val binding = DialogArticleBottomShareBinding.inflate(LayoutInflater.from(activity))
    private var windowName: String
    private lateinit var article: Article

    private var isShareSuccess = false
    /**
     * Set by the close image. It stops dismiss from reporting visibility, because the end of
     * startLastAnim has already reported it on that path.
     */
    private var isClickDismiss = false
    var string: String


    /**
     * The type is 1 from btnShareWebchat and 2 from btnSharePyq.
     */
    private fun onShareClick(type: Int) {
        callback?.onShare(type)
    }

    init {
        string = "9999"

        windowName = "article_detail_bottom_share"
        initDialog(binding.root, Gravity.BOTTOM)
        binding.imgClose.setOnClickListener {
            isClickDismiss = true
            startFirstAnim()
        }
    }

    /**
     * Only the two dialog_type values below count as success, and each one shows a result dialog
     * whose flag is true for the first and false for the second. Null items, any other type or a
     * request error each call onFail.
     */
    private fun receiveRedBoxCoin(shareType: Int, adPosition: Int, callBackThis: OnArticleRewardCallback) {
        // article is lateinit and is set only in showDialog, so calling this earlier throws
        // UninitializedPropertyAccessException.
        ApiService.instance.receiveExpoSureReward(shareType, adPosition, article.id)
            .compose(RxSchedulers.io_main())
            .subscribe({
                if (it.items != null) {
                    if (it.items.dialog_type == "ad_gold_coin_chaping") {
                        callBackThis.onSuccess()
                        CommonRewardResultDialog.createDialog(activity).showDialog(it.items, true, 3)
                        return@subscribe
                    } else if (it.items.dialog_type == "ad_red_envelope") {
                        callBackThis.onSuccess()
                        CommonRewardResultDialog.createDialog(activity).showDialog(it.items, false, 3)
                        return@subscribe
                    }
                }
                callBackThis.onFail()
            }, {
                callBackThis.onFail()
                it.printStackTrace()
            })
    }

    companion object {
        fun createDialog(
            activity: Activity, callback: OnArticleDetailShareCallback?
        ): ArticleBottomShareDialog {
            return ArticleBottomShareDialog(activity, callback)
        }
    }

    private fun startFirstAnim() {

        // For example, a null location or [0, 300] skips the animation. The flag is reset so that
        // dismiss still reports red box visibility.
        if (location == null || location?.size != 2 || location!![0] <= 0 || location!![1] <= 0) {
            //立即消失
            isClickDismiss = false
            dismiss()
            return
        }

        var txt = binding.imgTitle
        txt.visibility = View.INVISIBLE

        animFirst = AnimatorSet()

        val animX = ObjectAnimator
            .ofFloat(binding.container, "scaleX", 1.0f, 0.0f)
        val animY = ObjectAnimator
            .ofFloat(binding.container, "scaleY", 1.0f, 0.0f)

        animFirst?.playTogether(animX, animY)
        animFirst?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                // Both views are hidden once they have shrunk to zero, before the second stage
                // starts.
                binding.rltBottomExposure.visibility = View.INVISIBLE
                binding.container.visibility = View.INVISIBLE
                // location was checked above to hold two positive values.
                startLastAnim(location!!)
            }
        })
        animFirst?.duration = 500
        animFirst?.start()
    }


    private fun startLastAnim(target: Array<Int>) {
        animLast = AnimatorSet()

        val positionList = intArrayOf(0, 0)
        // Example: with the container at (100, 1500) and the target at (900, 200), translationX
        // goes to 800 and translationY to -1300, so the container's on-screen position ends on the
        // target while it grows from scale 0 to 1.
        binding.rltBottomExposureContainer.getLocationOnScreen(positionList)
        val animX = ObjectAnimator
            .ofFloat(binding.rltBottomExposureContainer, "translationX", 0.0f, target[0] - positionList[0].toFloat())
        val animY = ObjectAnimator
            .ofFloat(binding.rltBottomExposureContainer, "translationY", 0.0f, target[1] - positionList[1].toFloat())

        val animXX = ObjectAnimator
            .ofFloat(binding.rltBottomExposureContainer, "scaleX", 0.0f, 1f)
        val animYY = ObjectAnimator
            .ofFloat(binding.rltBottomExposureContainer, "scaleY", 0.0f, 1f)

        animLast?.playTogether(animXX, animYY, animX, animY)
        animLast?.duration = 300
        animLast?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                binding.rltBottomExposure.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator?) {
                // On the close path isShareSuccess is normally false, so this reports true and
                // shows the red box again.
                callback?.onRedBoxVisibility(!isShareSuccess)
                binding.rltBottomExposure.visibility = View.GONE
                // dismiss runs 50 ms later on the UI thread. Because isClickDismiss is still true,
                // it does not report visibility a second time.
                ThreadUtils.runOnUiThreadDelayed(50L, {
                    dismiss()
                })
            }
        })
        animLast?.start()
    }

    override fun isBackGroundBlur(): Boolean {
        return true
    }

    override fun dismiss() {
        // Only dismissals that do not come through the close animation report here, for example
        // after a share or an immediate close.
        if (!isClickDismiss) {
            callback?.onRedBoxVisibility(!isShareSuccess)
        }
        animFirst?.cancel()
        animLast?.cancel()
        smallHandAnim?.cancel()
        super.dismiss()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releases the shared MediaPlayerHelper instance and clears the activity lifecycle hook
        // when the activity is a BaseActivity.
        MediaPlayerHelper.instance().release()
        if (activity is BaseActivity) activity.setActivityLifeCycle(null)
    }

    fun onShareSuccess(typeVideo: Int, shareType: Int) {
        // Set before dismiss so that dismiss reports false and keeps the red box hidden.
        isShareSuccess = true
        dismiss()
        // typeVideo is passed as shareType and shareType as adPosition. The callback hears
        // onShareSuccess or onShareFail only after the API answers.
        receiveRedBoxCoin(
            typeVideo,
            shareType,
            object : OnArticleRewardCallback {
                override fun onSuccess() {
                    callback?.onShareSuccess()
                }

                override fun onFail() {
                    callback?.onShareFail()
                }
            })
    }

    fun showDialog(article: Article, text: String, notice: String?): Dialog {
        this.location = callback?.getTargetLocation()
        this.article = article
        // Hides the red box while this dialog is shown.
        callback?.onRedBoxVisibility(false)


        SensorsUtils.track(
            SensorPopWindowParam("0", windowName, "文章详情爆文分享", "1", "天气")
        )

        // Both texts are rendered as HTML. A null notice falls back to the built-in default line.
        binding.textReadHint.text = Html.fromHtml(text)

        binding.textFlag.text = Html.fromHtml(
            if (notice == null) {
                "文章被好友阅读, 再奖 0.1 元/位"
            } else notice
        )

        binding.btnShareWebchat.setOnClickListener {
            // The share runs only when NClick.isFastClick() returns true.
            if (NClick.isFastClick()) {
                onShareClick(1)
            }
        }

        binding.btnSharePyq.setOnClickListener {
            if (NClick.isFastClick()) {
                onShareClick(2)
            }
        }

        show()
        startSmallHandAnim()
        return this
    }

    fun startSmallHandAnim() {
        // Cancels any earlier guide animation so that repeated calls do not stack animators on
        // imgHand.
        smallHandAnim?.cancel()
        binding.imgHand.visibility = View.VISIBLE
        smallHandAnim = AnimUtils.showGuideAnim(binding.imgHand, 6, true)
    }
}

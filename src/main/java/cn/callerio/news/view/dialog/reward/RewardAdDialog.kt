/*
 * Shows a reward popup that announces a coin score and fills an embedded image ad. When the
 * payload carries a video config, it also offers a pulsing button that plays a rewarded video and
 * then asks the server for the boosted reward. Either constructor inflates the layout and hands a
 * DialogInfoAd to the private show(info), which wires the views, requests the image ad, starts the
 * close-button countdown and finally displays the dialog. The image ad arrives later through a
 * callback into showImageAd, while the video path runs showVideoAd on a click. The countdown
 * Disposable and the pulse animation are fields shared across these steps and cleared on dismiss
 * or on reward success.
 */
package cn.callerio.news.view.dialog.reward

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.helper.RewardImgAdHelper
import cn.callerio.news.listener.CallBackListener
import cn.callerio.news.listener.CallBackParamListener
import cn.callerio.news.listener.CustomClickListener
import cn.callerio.news.model.BaseResponseModel
import cn.callerio.news.model.DialogInfoAd
import cn.callerio.news.model.DialogInfoConvert
import cn.callerio.news.model.ShowAdModel
import cn.callerio.news.model.event.SampleEvent
import cn.callerio.news.network.RxSchedulers
import cn.callerio.news.network.RxSubscriber
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.service.db.provider.BusProvider
import cn.callerio.news.third.ad.reward.VideoHelper
import cn.callerio.news.ui.homearticle.dialog.HomeBaseDialog
import cn.callerio.news.utils.AnimUtils
import cn.callerio.news.utils.ArticleThumbUtils
import cn.callerio.news.utils.ImageLoaderHelper
import cn.callerio.news.utils.JsonUtils
import cn.callerio.news.utils.StringUtils
import cn.callerio.news.utils.ToastUtils

import com.component.common.utils.Logcat
import com.flyco.roundview.RoundTextView

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * 看视频得双倍福利
 * 埋点已经接入
 */
class RewardAdDialog : HomeBaseDialog {
    /**
     * Takes an already parsed payload, so the title is shown exactly as supplied.
     */
    constructor(activity: Context, dialogInfoAd: DialogInfoAd) : super(activity) {
        initDialog(R.layout.comonad_dialog)
        show(dialogInfoAd)
    }

    /**
     * Parses the JSON into DialogInfoConvert and overwrites the ad title with the top-level score,
     * e.g. a score of 50 becomes "恭喜获得50金币". The layout must be inflated before show() looks up
     * views.
     */
    constructor(activity: Context, json: String) : super(activity) {
        initDialog(R.layout.comonad_dialog)
        val info =
            JsonUtils.getObject(json, DialogInfoConvert::class.java).apply {
                ad.title = String.format("恭喜获得%d金币", score)
            }
        show(info.ad)
    }

    /**
     * Requests the image ad for the article; the helper calls back later with a ShowAdModel, which
     * is cast and rendered into the ad container.
     */
    private fun loadImgAd(dialogInfo: DialogInfoAd) {
        RewardImgAdHelper.newInstance().setActivity(mActivity)
            .setBack(CallBackParamListener { result ->
                showImageAd(result as ShowAdModel)
            })
            .showAd(dialogInfo.article)
    }

    /**
     * Set only by startScaleAnimation; kept so a successful reward request can stop the pulse.
     */
    private var pScaleAnimation: ScaleAnimation? = null
    /**
     * Must run after initDialog, since every view lookup here depends on the inflated layout. It
     * ends by calling the no-argument base show(), so the dialog only appears when validation
     * passes.
     */
    private fun show(dialogInfo: DialogInfoAd?) {
        // Attached before validation so the close button works even on the early-return path,
        // though that path never displays the dialog.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        // A missing payload or article aborts with a toast and the dialog is never shown.
        if (dialogInfo == null || dialogInfo.article == null) {
            ToastUtils.toast("参数错误 001")
            return
        }
        var source = dialogInfo.source
        // An empty source falls back to "turn", which is passed to VideoHelper as the ad source.
        if (TextUtils.isEmpty(source)) {
            source = "turn"
        }
        // Hidden by default and only re-shown below when a reward reason is present.
        findViewById<TextView>(R.id.reward_title).visibility = View.GONE
        AnimUtils.rotationAnimated(findViewById(R.id.iv_prize_bg))
        findViewById<TextView>(R.id.tvScore).text = StringUtils.fromHtmlSafe(dialogInfo.title)
        // Combined with the LUCKY branch further down, tvInvite ends up visible for every type;
        // only LUCKY also changes its label.
        if (RewardBuilder.LUCKY != dialogInfo.type)
            findViewById<View>(R.id.tvInvite).visibility = View.VISIBLE
        if (!TextUtils.isEmpty(dialogInfo.rewardWhy)) {
            findViewById<TextView?>(R.id.reward_title)?.let {
                it.text = StringUtils.fromHtml(dialogInfo.rewardWhy)
            }
            findViewById<TextView?>(R.id.reward_title)?.let {
                it.visibility = View.VISIBLE
            }
        }
        // Default label, replaced by dialogInfo.text when that is non-empty.
        findViewById<TextView?>(R.id.tvEarnMore)?.let {
            it.text = "金币翻倍"
        }

        if (!TextUtils.isEmpty(dialogInfo.text)) {
            findViewById<TextView?>(R.id.tvEarnMore)?.let {
                it.text = StringUtils.fromHtmlSafe(dialogInfo.text)
            }
        }
        if (RewardBuilder.LUCKY == dialogInfo.type) {
            findViewById<TextView?>(R.id.tvInvite)?.let {
                it.visibility = View.VISIBLE
            }
            findViewById<TextView?>(R.id.tvInvite)?.let {
                it.text = "继续阅读"
            }
        }
        // A single click posts SampleEvent(12) on the bus and closes the dialog; fast repeat
        // clicks are ignored by the empty onFastClick.
        findViewById<TextView?>(R.id.tvInvite)?.let {
            it.setOnClickListener(object : CustomClickListener() {
                override fun onSingleClick() {
                    BusProvider.post(SampleEvent(12))
                    dismiss()
                }

                override fun onFastClick() {}
            })
        }
        // Fires the asynchronous image ad request before the video setup; its result is rendered
        // whenever the callback arrives.
        loadImgAd(dialogInfo)
        // The video button, its label and the pulse exist only when a video config is present;
        // otherwise the button and the video view are hidden.
        if (dialogInfo.video != null) {
            findViewById<TextView?>(R.id.tvEarnMore)?.let {
                it.visibility = View.VISIBLE
            }
            // Copied into a val so the click listener captures a fixed, non-reassignable value.
            val finalSource = source
            findViewById<View>(R.id.action_button).setOnClickListener(object : CustomClickListener() {
                override fun onSingleClick() {
                    showVideoAd(dialogInfo, finalSource)
                }

                override fun onFastClick() {}
            })
            // Only the LUCKY type preloads the video ad up front; the other types initialise
            // VideoHelper only when the button is clicked.
            if (RewardBuilder.LUCKY == dialogInfo.type) {
                VideoHelper.get().init(source, dialogInfo.video)
                    .preLoadAd(source)
            }
            startScaleAnimation(findViewById(R.id.action_button))
        } else {
            pScaleAnimation?.let {
                it.cancel()
            }
            findViewById<View>(R.id.action_button).visibility = View.GONE
            findViewById<View?>(R.id.video_play_view)?.let {
                it.visibility = View.GONE
            }
        }
        // Starts the countdown that hides the close button for the first seconds.
        startCountDown()
        show()

    }


    /**
     * Sizes the image slot with a 1280x720 ratio and reveals the ad container. It then registers
     * the container with every render variant the model carries. The first three variants are
     * given a callback that dismisses the dialog.
     */
    private fun showImageAd(adExpend: ShowAdModel) {

        Logcat.d("showImageAd %s", adExpend.image);
        ArticleThumbUtils.setImageItemSizeVideo(findViewById<ImageView>(R.id.ivImg), 1280f, 720f, 80)
        findViewById<LinearLayout>(R.id.ad_container).visibility = View.VISIBLE
        val onAdRenderListener = adExpend.render2
        onAdRenderListener?.registerView(
            findViewById(R.id.ad_container),
            CallBackListener {
                dismiss()
            }, com.xzkj.sharewifimanage.R.id.alz, com.xzkj.sharewifimanage.R.id.ur
        )

        val renderGDT2 = adExpend.renderGDT2
        renderGDT2?.registerView(
            findViewById(R.id.ad_container), CallBackListener { dismiss() }, R.id.mediaView,
            com.xzkj.sharewifimanage.R.id.bm
        )
        val renderTTTemplate = adExpend.renderTTTemplate
        renderTTTemplate?.registerView(findViewById(R.id.ad_container), CallBackListener { dismiss() })
        var onAdClickRenderListener = adExpend.render
        onAdClickRenderListener?.registerView(
            findViewById(R.id.ad_container),
            R.id.tvSure, com.xzkj.sharewifimanage.R.id.ur
        )
        // When the model supplies a click handler, taps on the image and on tvSure2 are forwarded
        // to it as well.
        adExpend.handleClick?.let {
            //默认实现点击区域监听
            findViewById<ImageView>(R.id.ivImg).setOnClickListener { view -> adExpend.handleClick?.onCallBack(view) }
            findViewById<RoundTextView?>(R.id.tvSure2)?.let {
                it.setOnClickListener { view -> adExpend.handleClick?.onCallBack(view) }
            }
        }

        // Builds the ad text from title and desc. Image loading and text setting are wrapped so a
        // failure there is only printed and does not crash the dialog.
        val desc = StringUtils.getLongStr(adExpend.title, adExpend.desc, true)
        try {
            ImageLoaderHelper.get().loadRoundCorner(findViewById(R.id.ivImg), adExpend.image, true)
            findViewById<TextView?>(R.id.tvAdTitle)?.let {
                it.text = desc
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Plays the rewarded video, and in its completion callback claims the reward. LUCKY uses
     * getVideoReward with the payload action, and every other type uses toTurnDouble. On success
     * both paths replace the score text with the returned score and stop and hide the action
     * button so it cannot be claimed again.
     */
    private fun showVideoAd(dialogInfo: DialogInfoAd, finalSource: String) {
        VideoHelper.get().init(finalSource, dialogInfo.video)
            .showAd(mActivity, finalSource) {
                if (RewardBuilder.LUCKY == dialogInfo.type) {
                    ApiService.instance.getVideoReward(dialogInfo.action)
                        .compose(RxSchedulers.io_main())
                        .subscribe(RxSubscriber<BaseResponseModel<DialogInfoConvert>>(
                            {

                                findViewById<TextView>(R.id.tvScore).text =
                                    StringUtils.fromHtmlSafe(
                                        String.format(
                                            "恭喜获得%d金币",
                                            it.items.score
                                        )
                                    )
                                pScaleAnimation?.let {
                                    it.cancel()
                                }
                                findViewById<View>(R.id.action_button).animation = null
                                findViewById<View>(R.id.action_button).visibility =
                                    View.GONE

                            }
                        ))
                } else {
                    ApiService.instance.toTurnDouble()
                        .compose(RxSchedulers.io_main())
                        .subscribe(RxSubscriber<BaseResponseModel<DialogInfoConvert>>(
                            {
                                // Replaces any earlier dismiss listener. The server response is
                                // forwarded on the bus only when the dialog closes, not as soon as
                                // it arrives.
                                setOnDismissListener { _ -> BusProvider.post(it) }

                                findViewById<TextView>(R.id.tvScore).text =
                                    StringUtils.fromHtmlSafe(
                                        String.format(
                                            "恭喜获得%d金币",
                                            it.items.score
                                        )
                                    )
                                pScaleAnimation?.let {
                                    it.cancel()
                                }
                                findViewById<View>(R.id.action_button).animation = null
                                findViewById<View>(R.id.action_button).visibility =
                                    View.GONE
                            }, {
                                Logcat.e(it, "")
                            }
                        ))
                }

            }
    }


    /**
     * Held so both the final tick and dismiss() can stop the timer.
     */
    private var mRecordSubscribe: Disposable? = null
    /**
     * Ticks immediately and then once per second. The counter starts at 4 and is decremented
     * before each check, so it shows 3, 2 and 1 at 0 s, 1 s and 2 s. At 3 s it reaches 0, disposes
     * itself, hides the number and reveals the close button.
     */
    private fun startCountDown() {
        val atomicInteger = AtomicInteger(4)
        mRecordSubscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
            .compose(RxSchedulers.io_main())
            .subscribe({
                atomicInteger.getAndDecrement()
                if (atomicInteger.get() <= 0) {
                    if (mRecordSubscribe != null) {
                        mRecordSubscribe?.dispose()
                        mRecordSubscribe = null
                    }
                    findViewById<View?>(R.id.iv_close)?.let {
                        it.visibility = View.VISIBLE
                    }
                    findViewById<View?>(R.id.count_down_time)?.let {
                        it.visibility = View.GONE
                    }
                } else {
                    findViewById<TextView?>(R.id.count_down_time)?.let {
                        it.visibility = View.VISIBLE
                    }
                    findViewById<ImageView?>(R.id.iv_close)?.let {
                        it.visibility = View.GONE
                    }
                    findViewById<TextView?>(R.id.count_down_time)?.let {
                        it.text = atomicInteger.get().toString()
                    }
                }

            }, {
                Logcat.e(it, "")
            })
    }

    /**
     * Pulses the button from 1.0 to 1.07 scale around its centre. Each 450 ms leg reverses, so one
     * grow-and-shrink cycle takes 900 ms, and it repeats until cancelled.
     */
    private fun startScaleAnimation(actionButton: View) {
        pScaleAnimation = ScaleAnimation(
            1.0f, 1.07f, 1.0f, 1.07f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
            0.5f
        )
        pScaleAnimation?.duration = 450
        pScaleAnimation?.repeatMode = Animation.REVERSE
        pScaleAnimation?.repeatCount = Animation.INFINITE
        actionButton.animation = pScaleAnimation
        actionButton.startAnimation(actionButton.animation)
    }

    /**
     * Disposes the countdown after the base dismiss so no further tick touches the views of a
     * closed dialog.
     */
    override fun dismiss() {
        super.dismiss()
        if (mRecordSubscribe != null) {
            mRecordSubscribe?.dispose()
            mRecordSubscribe = null
        }
    }

}

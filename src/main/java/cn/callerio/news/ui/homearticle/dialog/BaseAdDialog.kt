/*
 * Builds the reward and ad popups that subclasses show on the home article screen. It wires one
 * action button that plays a reward video, shares to WeChat, or navigates, depending on the button
 * info it is given. It can also fill an image ad container from an ad model, and it can run a
 * three-second countdown that clicks the button by itself. The value of mAction must be set before
 * a button is wired or the dialog is shown, because the video preload and every sensors event
 * branch on it. show and dismiss each report a sensors event, and dismiss also tears down the
 * shared video helper.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import cn.callerio.news.R
import cn.callerio.news.extensions.isNotNull
import cn.callerio.news.helper.RewardImgAdHelper
import cn.callerio.news.listener.CallBackListener
import cn.callerio.news.listener.CallBackParamListener
import cn.callerio.news.model.BaseResponseModel
import cn.callerio.news.model.NavDialogInfo
import cn.callerio.news.model.ShowAdModel
import cn.callerio.news.model.ZqModel
import cn.callerio.news.model.ad.AdDialogModel
import cn.callerio.news.model.ad.IRequestAdRewardListener
import cn.callerio.news.model.http.HttpDialogRewardButtonInfo
import cn.callerio.news.model.http.HttpDialogRewardInfo
import cn.callerio.news.model.share.ShareCallBack
import cn.callerio.news.model.share.WechatModel
import cn.callerio.news.network.RxSchedulers
import cn.callerio.news.service.nav.NavHelper
import cn.callerio.news.service.point.sensors.SensorsUtils
import cn.callerio.news.service.point.sensors.bean.base.SensorPopWindowElementClickParam
import cn.callerio.news.service.point.sensors.bean.base.SensorPopWindowParam
import cn.callerio.news.service.share.ShareEnum
import cn.callerio.news.service.share.ShareInfo
import cn.callerio.news.third.ad.reward.VideoHelper
import cn.callerio.news.utils.ImageLoaderHelper
import cn.callerio.news.utils.NClick
import cn.callerio.news.utils.StringUtils
import cn.callerio.news.utils.TextFontUtils
import cn.callerio.news.utils.ToastUtils
import cn.callerio.news.utils.UiUtil

import com.component.common.utils.DeviceScreenUtils
import com.flyco.roundview.RoundTextView

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import cn.callerio.news.extensions.dp2px

open class BaseAdDialog(context: Context) : HomeBaseDialog(context) {

    /**
     * Set to true only after the countdown in showCountDownTimes has clicked the button, so a
     * click handler that runs during that click still sees the earlier value.
     */
    var isAutoPlayAd:Boolean = false

    /**
     * Holds the running countdown so that any click on the video button can cancel it.
     */
    var showCountDownSubscribe: Disposable?=null

    /**
     * Compared against the companion constants to pick the preload and sensors branches; the empty
     * default falls into the else branches.
     */
    var mAction = ""

    /**
     * Last view passed to initButton or initButtonNotDismiss; it backs videoButton unless a
     * subclass overrides that property.
     */
    var videoBtn: View? = null

    /** The reward actions of the button last wired, claimed once its reward video was watched. */
    var videoRewardAction = ""
    /**
     * Counterpart of videoRewardAction, taken from the button's send_reward_action, or empty when
     * there is no button.
     */
    var videoSendRewardAction = ""
    /**
     * The click listener and the countdown's performClick both go to this view, so an override can
     * separate the view that gets the title from the view that gets clicked.
     */
    open val videoButton: View?
        get() = videoBtn

    /**
     * Shows the button title, with a fixed default when the info has no button, and stores both
     * reward actions before attaching the click handler. When the button is missing, a click only
     * dismisses.
     */
    open fun initButton(textView: TextView?, info: HttpDialogRewardInfo) {
        this.videoBtn = textView
        val button = info.button
        val rewardAction = button?.reward_action ?: ""
        val sendRewardAction = button?.send_reward_action ?: ""
        val title = button?.title ?: "确定"
        textView?.text = title
        videoRewardAction = rewardAction
        videoSendRewardAction = sendRewardAction
        // Reward videos are preloaded only for sign rewards; other actions load when clicked.
        if (SIGN_REWARD_ACTION == mAction) {
            VideoHelper.get().init(rewardAction, info.video_ad).preLoadAd(rewardAction)
        }
        videoButton?.setOnClickListener {
            // Any click, manual or automatic, stops the countdown first so it cannot click a
            // second time.
            showCountDownSubscribe?.dispose()
            // The handler continues only when isFastClick returns true; otherwise the click is
            // dropped after the countdown has already been cancelled.
            if (!NClick.isFastClick()) {
                return@setOnClickListener
            }
            onStartVideoAdClick()
            if (button != null) {
                // Branch order matters: a reward video button is checked before share, and
                // anything else is passed to NavHelper. Only the nav branch dismisses here; the
                // share branch dismisses later, once the share succeeds.
                if (button.isRewardVideoButton()) {
                    VideoHelper.get().init(rewardAction, info.video_ad).showAd(
                        mActivity, rewardAction,
                        VideoAdSuccessCallback(this),
                        VideoAdErrorCallback(this), Runnable {
                            onVideoAdClick()
                        }
                    )
                    sensorClick(title)
                } else if(button.isShare()) {
                    shareClick(button)
                    sensorClick(title)
                } else {
                    NavHelper.nav(mActivity, button)
                    sensorClick(title)
                    dismiss()
                }
            } else {
                dismiss()
            }
        }
    }

    open fun onStartVideoAdClick() {}
    open fun onVideoAdClick() {}

    /**
     * Same flow as initButton, but the reward video uses the NotDismiss success and error
     * callbacks, and the text view may not be null.
     */
    open fun initButtonNotDismiss(textView: TextView, info: HttpDialogRewardInfo) {
        this.videoBtn = textView
        val button = info.button
        val rewardAction = button?.reward_action ?: ""
        val sendRewardAction = button?.send_reward_action ?: ""
        val title = button?.title ?: "确定"
        textView.text = title
        videoRewardAction = rewardAction
        videoSendRewardAction = sendRewardAction
        if (SIGN_REWARD_ACTION == mAction) {
            VideoHelper.get().init(rewardAction, info.video_ad).preLoadAd(rewardAction)
        }
        videoButton?.setOnClickListener(View.OnClickListener {
            showCountDownSubscribe?.dispose()
            if (!NClick.isFastClick()) {
                return@OnClickListener
            }
            onStartVideoAdClick()
            if (button != null) {
                if (button.isRewardVideoButton()) {
                    VideoHelper.get().init(rewardAction, info.video_ad).showAd(
                        mActivity, rewardAction,NotDismissSuccessCallback(this),NotDismissErrorCallback(this))
                    { onVideoAdClick() }
                    sensorClick(title)
                }
                else if(button.isShare()) {
                    shareClick(button)
                    sensorClick(title)
                }
                else {
                    NavHelper.nav(mActivity, button)
                    sensorClick(title)
                    dismiss()
                }
            } else {
                dismiss()
            }
        })

    }

    /**
     * 上报点击
     *  sensor
     */
    private fun sensorClick(btnName:String){
        // The click event uses the offline popup name only for OFF_LINE_REWARD; task, sign and
        // every other action report as the ad popup.
        when(mAction){
            OFF_LINE_REWARD->{
                SensorsUtils.track(SensorPopWindowElementClickParam("", "off_line_award_pop", "jump_link_button",btnName, ""))
            }
            else->{
                //广告和任务共用一个弹弹窗
                SensorsUtils.track(SensorPopWindowElementClickParam("", "advertising_pop", "jump_link_button",btnName, ""))

            }
        }
    }

    /**
     * 上报展示
     *  sensor
     */
    open fun sensorShow(){
        // Each show reports one of three popup entries: offline, task or sign, or any other
        // action.
        when(mAction){
            OFF_LINE_REWARD->{
                SensorsUtils.track(SensorPopWindowParam("", "off_line_award_pop", "离线奖励弹窗", "2", "首页"))
            }
            TASK_REWARD_ACTION,SIGN_REWARD_ACTION->{
                //任务弹窗
                SensorsUtils.track(SensorPopWindowParam("", "advertising_pop", "广告弹窗", "4", "任务"))
            }
            else->{
                //广告弹窗
                SensorsUtils.track(SensorPopWindowParam("", "advertising_pop", "广告弹窗", "4", "其他"))
            }
        }
    }

    /**
     * 上报点击关闭
     *  sensor
     */
    private fun sensorDismiss(){
        // Runs from dismiss, so every dismissal, including the ones after navigation or a
        // successful share, is reported as a close icon click.
        when(mAction){
            OFF_LINE_REWARD->{
                SensorsUtils.track(SensorPopWindowElementClickParam("", "off_line_award_pop", "close_icon","关闭", ""))
            }
            else->{
                //广告和任务共用一个弹弹窗
                SensorsUtils.track(SensorPopWindowElementClickParam("", "advertising_pop", "close_icon","关闭", ""))
            }
        }
    }

    /**
     * Shares the button's content and url through the WeChat model with automatic reward turned
     * off. After a successful share it dismisses and requests the share reward itself, using the
     * button's send_reward_action.
     */
    private fun shareClick(button: HttpDialogRewardButtonInfo) {
        val shareInfo = ShareInfo().apply {
            title = button.share_content
            url = button.share_url
            is_auto_get_reward = false
            shareWayName = ShareEnum.WEIXIN.sensorName
        }

        ZqModel.getModel(WechatModel::class.java).share(mActivity, shareInfo, object : ShareCallBack() {
            override fun onShareOk(shareInfo: ShareInfo, response: BaseResponseModel<NavDialogInfo>) {
                dismiss()
                ZqModel.getModel(AdDialogModel::class.java).reward(mActivity, SHARE_REWARD_ACTION, button.send_reward_action, object : IRequestAdRewardListener {
                    // A successful reward needs no handling here; only errors show a toast.
                    override fun onSuccess(info: HttpDialogRewardInfo) {
                    }

                    override fun onError(err: Throwable) {
                        ToastUtils.showToast(err.message)
                    }
                })
            }
        })
    }

    /**
     * Sends both sources together in one array to the video play reward request; only a failure is
     * surfaced, as a toast of the error message.
     */
    open fun getVideoReward(source1: String, source2: String) {
        ZqModel.getModel(AdDialogModel::class.java).videoPlayReward(
            mActivity, arrayOf(source1, source2),
            object : IRequestAdRewardListener {
                override fun onSuccess(info: HttpDialogRewardInfo) {
                }

                override fun onError(err: Throwable) {
                    ToastUtils.showToast(err.message)
                }
            })
    }

    /**
     * The ad container is hidden in all three failure cases: no img_ad, a null result from the
     * helper, or the error callback. A non-null result is cast to ShowAdModel.
     */
    fun loadImgAd(info: HttpDialogRewardInfo) {
        if (info.img_ad == null) {
            findViewById<CardView>(R.id.rl_dialog_ad_container).visibility = View.GONE
            return
        }
        RewardImgAdHelper.newInstance()
            .setBack(object : CallBackParamListener {
                override fun onCallBack(o: Any?) {
                    if (isNotNull(o)) {
                        showImageAd(info, o as ShowAdModel)
                    } else {
                        findViewById<CardView>(R.id.rl_dialog_ad_container).visibility = View.GONE
                    }
                }
            }).setErrBack(object : Runnable {
                override fun run() {
                    findViewById<CardView>(R.id.rl_dialog_ad_container).visibility = View.GONE
                }
            }).showAd(info.img_ad)
    }

    /**
     * Shrinks the layout only on wider screens. With a 1080x1920 screen the ratio is 0.5625, so
     * nothing changes. With 1080x1800 the ratio is 0.6. At a density of 3 the padding is 240px, so
     * scale = 1560 / 1800 ≈ 0.867. The image becomes 266dp wide and about 465 × 0.867 ≈ 403px
     * tall, and the view is scaled by 0.867 on both axes.
     */
    fun setScreenHeight(view: View, imageView: ImageView) {
        val screenHeight = UiUtil.getScreenHeight()
        val screenWidth = UiUtil.getScreenWidth()
        val padding = 80f.dp2px()

        // 屏宽比例
        val aspectRatio = screenWidth.toFloat() / screenHeight.toFloat()
        if (aspectRatio >= 0.57) {
            val scale = (screenHeight - padding).toFloat() / screenHeight.toFloat()
            val layoutParams = imageView.layoutParams
            layoutParams.width = 266f.dp2px()
            layoutParams.height = (155f.dp2px() * scale).toInt()
            view.scaleX = scale
            view.scaleY = scale
        }
    }

    /**
     * The base class dismiss runs before the close event is reported and before the shared
     * VideoHelper is destroyed, so any video started from this dialog stops once the dialog
     * closes.
     */
    override fun dismiss() {
        super.dismiss()
        sensorDismiss()
        //弹窗销毁停止视频播放
        VideoHelper.get().onDestroy()
    }

    /**
     * Picks one of two layouts. When isSmallAdTop is true, it shows small block 1 and the look
     * button on a transparent card; otherwise it shows small block 2 on a white card. Title and
     * description both come from getLongStr, with the flag false or true.
     */
    private fun showImageAd(info: HttpDialogRewardInfo, adExpend: ShowAdModel) {
        try {
            findViewById<CardView>(R.id.rl_dialog_ad_container).visibility = View.VISIBLE
            if(info.isSmallAdTop()){
                findViewById<RelativeLayout>(R.id.rl_small_ad1).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_small_ad2).visibility =  View.GONE
                findViewById<RoundTextView>(R.id.tv_dialog_ad_look1).visibility = View.VISIBLE
                findViewById<CardView>(R.id.rl_dialog_ad_container).setCardBackgroundColor(DeviceScreenUtils.getResourcesColor(R.color.transparent))
                findViewById<TextView>(R.id.tv_dialog_ad_title1).text =StringUtils.getLongStr(adExpend.title,adExpend.desc, false)
                findViewById<TextView>(R.id.tv_dialog_ad_desc1).text = StringUtils.getLongStr(adExpend.title, adExpend.desc,true)

                // A missing logo is passed as an empty string instead of null.
                ImageLoaderHelper.get().loadRoundCorner(findViewById<ImageView>(R.id.iv_dialog_ad_small_Img1),adExpend.logo?:"",3f.dp2px(),true)

            }else{
                findViewById<RelativeLayout>(R.id.rl_small_ad1).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_small_ad2).visibility =  View.VISIBLE
                findViewById<RoundTextView>(R.id.tv_dialog_ad_look1).visibility = View.GONE
                findViewById<CardView>(R.id.rl_dialog_ad_container).setCardBackgroundColor(DeviceScreenUtils.getResourcesColor(R.color.white))
                findViewById<TextView>(R.id.tv_dialog_ad_title2).text =StringUtils.getLongStr(adExpend.title,adExpend.desc, false)
                findViewById<TextView>(R.id.tv_dialog_ad_desc2).text = StringUtils.getLongStr(adExpend.title, adExpend.desc,true)

                ImageLoaderHelper.get().loadRoundCorner(findViewById<ImageView>(R.id.iv_dialog_ad_small_Img2),adExpend.logo?:"",3f.dp2px(),true)

            }

            ImageLoaderHelper.get().loadRoundCorner(findViewById<ImageView>(R.id.iv_dialog_ad_Img), adExpend.image, 3f.dp2px(),true)


        } catch (e: Exception) {
            // Any failure while filling the views hides the whole container, but the code below
            // still runs and registers the views.
            findViewById<CardView>(R.id.rl_dialog_ad_container).visibility = View.GONE
        }

        // A nonzero type is used directly as a drawable resource id; zero falls back to the
        // default ad logo.
        if (adExpend.type != 0) {
            findViewById<ImageView>(R.id.iv_ad_logo).setImageResource(adExpend.type)
        } else {
            findViewById<ImageView>(R.id.iv_ad_logo).setImageResource(R.drawable.adx_logo)
        }


        //渲染广告 Listener
        adExpend.render2?.registerView(findViewById<CardView>(R.id.rl_dialog_ad_container), object : CallBackListener {
            override fun onCallBack() {
                dismiss()
            }
        },com.xzkj.sharewifimanage.R.id.aog,com.xzkj.sharewifimanage.R.id.aby,com.xzkj.sharewifimanage.R.id.abz,com.xzkj.sharewifimanage.R.id.wt)


        adExpend.renderGDT2?.registerView(findViewById<CardView>(R.id.rl_dialog_ad_container), object : CallBackListener {
            override fun onCallBack() {
                dismiss()
            }
        },com.xzkj.sharewifimanage.R.id.aog,com.xzkj.sharewifimanage.R.id.aby,com.xzkj.sharewifimanage.R.id.abz,com.xzkj.sharewifimanage.R.id.wt)


        adExpend.render?.registerView(findViewById<CardView>(R.id.rl_dialog_ad_container),com.xzkj.sharewifimanage.R.id.aog,com.xzkj.sharewifimanage.R.id.aby,com.xzkj.sharewifimanage.R.id.abz,com.xzkj.sharewifimanage.R.id.wt)

        // When handleClick is set, the big image, the look button and both small blocks all
        // forward their clicks to it, whichever layout is visible.
        if (adExpend.handleClick != null) {
            findViewById<ImageView>(R.id.iv_dialog_ad_Img).setOnClickListener(View.OnClickListener {
                adExpend.handleClick?.onCallBack(it)
            })
            findViewById<RoundTextView>(R.id.tv_dialog_ad_look1).setOnClickListener(View.OnClickListener {
                adExpend.handleClick?.onCallBack(it)
            })

            findViewById<RelativeLayout>(R.id.rl_small_ad1).setOnClickListener(View.OnClickListener {
                adExpend.handleClick?.onCallBack(it)
            })

            findViewById<RelativeLayout>(R.id.rl_small_ad2).setOnClickListener(View.OnClickListener {
                adExpend.handleClick?.onCallBack(it)
            })
        }
    }


    /**
     * The show event is reported after the base class show, using the current mAction.
     */
    override fun show() {
        super.show()
        sensorShow()
    }

    /**
     * intervalRange emits ticks 0 to 3, one per second, starting at once. Ticks 0 and 1 show 3 and
     * then 2 seconds left, tick 2 shows the collecting text, and tick 3 clicks the video button.
     * The click handler cancels this subscription, and it is then disposed again here.
     */
    fun showCountDownTimes(textView: TextView) {
        //自动播放广告
        textView.text = "3秒后自动领取"
        TextFontUtils.setWordColor(
            textView,
            DeviceScreenUtils.getResourcesColor(R.color.yellow_normal1), 3
        )
        showCountDownSubscribe = Observable
            .intervalRange(
                0,
                4,
                0,
                1,
                TimeUnit.SECONDS
            )
            .compose(RxSchedulers.io_main())
            .subscribe(Consumer { tick ->
                if (tick > 0 && tick == 2L) {
                    textView.text = "自动领取中"
                } else if (tick > 0 && tick == 3L) {
                    textView.text = "自动跳转激励视频"
                    videoButton?.performClick()
                    isAutoPlayAd  = true
                    showCountDownSubscribe?.dispose()
                } else {
                    textView.text = (3 - tick).toString() + "秒后自动领取"
                    TextFontUtils.setWordColor(
                        textView,
                        DeviceScreenUtils.getResourcesColor(R.color.yellow_normal1),
                        (3 - tick)
                    )
                }
            })
        // The subscription is also added to mCompositeDisposable, so it is released along with the
        // dialog's other subscriptions.
        mCompositeDisposable.add(showCountDownSubscribe!!)


    }

    /**
     * Values that mAction is compared against; SHARE_REWARD_ACTION is also sent with the share
     * reward request.
     */
    companion object {
        protected const val SHARE_REWARD_ACTION = "share_reward_action"
        protected const val TASK_REWARD_ACTION = "task_reward_action"
        protected const val SIGN_REWARD_ACTION = "sign_reward_action"
        protected const val OFF_LINE_REWARD = "offline_reward"
    }
}

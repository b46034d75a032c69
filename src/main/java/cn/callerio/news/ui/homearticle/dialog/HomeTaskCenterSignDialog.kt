/*
 * Shows a seven-day check-in strip with a single action button that either claims today's check-in
 * or opens a rewarded video. The companion showDialog checks the host and a global flag. The
 * instance showDialog then fills the views through bingData, shows the window, starts the hand
 * animation and records an exposure event. A click goes one of two ways: through httpGetReward and
 * onSignCallBack into refreshSignFinishUI, or through showVideoAd, which asks for a second reward
 * once the video callback runs. The methods share isSign, adConfig and the today fields, and
 * dismiss releases the countdown subscription and the animator.
 */
package cn.callerio.news.ui.homearticle.dialog

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import cn.callerio.news.R
import cn.callerio.news.model.BaseResponseModel
import cn.callerio.news.model.DialogInfoAd
import cn.callerio.news.model.Sign
import cn.callerio.news.model.ZqModel
import cn.callerio.news.model.ad.AdDialogModel
import cn.callerio.news.model.event.TaskCenterChangeEvent
import cn.callerio.news.model.http.HttpDialogRewardButtonInfo
import cn.callerio.news.model.http.HttpDialogRewardInfo
import cn.callerio.news.model.taskcenter.TaskCenterSignInfo
import cn.callerio.news.network.RxSchedulers
import cn.callerio.news.network.RxSubscriber
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.service.db.provider.BusProvider
import cn.callerio.news.service.point.sensors.SensorsUtils
import cn.callerio.news.service.point.sensors.bean.base.SensorPopWindowElementClickParam
import cn.callerio.news.service.point.sensors.bean.base.SensorPopWindowParam
import cn.callerio.news.third.ad.reward.VideoHelper
import cn.callerio.news.ui.taskcenter.help.TaskCenterHelper
import cn.callerio.news.utils.AnimUtils
import cn.callerio.news.utils.NClick
import cn.callerio.news.utils.TextFontUtils
import cn.callerio.news.utils.ToastUtils
import cn.callerio.news.view.dialog.reward.RewardBuilder

import com.component.common.utils.DeviceScreenUtils
import com.component.common.utils.Logcat
import com.component.common.utils.RunUtils
import com.flyco.roundview.RoundLinearLayout
import com.flyco.roundview.RoundRelativeLayout

import java.util.concurrent.TimeUnit

import cn.callerio.news.extensions.dp2px

class HomeTaskCenterSignDialog(context: Context) : HomeBaseDialog(context) {

    /**
     * Kept so refreshSignFinishUI can read is_show_automatic_countdown again after a successful
     * check-in.
     */
    var taskCenterSignInfo: TaskCenterSignInfo? = null
    /**
     * Set by both loops in bingData; refreshSignFinishUI changes its status to 4 in place and
     * binds it again.
     */
    var toDaySign: Sign? = null
    /**
     * True when today's cell is index 3 or 6, so the rebound cell keeps its box icon.
     */
    private var todayIsBox: Boolean = false
    /**
     * Stays null when no entry among the first seven is flagged as today; refreshSignFinishUI then
     * skips rebinding the cell.
     */
    var toDayView: View? = null
    /**
     * The streak shown in the header; it goes up by one locally after a check-in, with no new
     * fetch.
     */
    var singDay: Int? = null
    /**
     * Starts as signInfo.dialog and is replaced by the reward response in httpGetReward; while it
     * is non-null, the button opens the video instead of checking in.
     */
    private var adConfig: HttpDialogRewardInfo? = null

    /**
     * Disposed on the last countdown tick and in dismiss.
     */
    var showCountDown3sSubscribe: Disposable? = null

    private var handAnim: ObjectAnimator? = null
    var tomorrowScope: Int? = null
    /**
     * Set only when the countdown clicks the button itself; it picks which click event is tracked.
     */
    var isAutoPlayAd: Boolean = false
    /**
     * False while today's entry has status 0; getWindowName and getWindowTitle read it at each
     * call.
     */
    var isSign: Boolean = false

    companion object {
        /**
         * Returns null without showing when an Activity host is finishing or destroyed, when
         * StaticVariable.isShowHomeDialog is true, or when sign is null; a non-Activity context
         * skips the lifecycle check.
         */
        fun showDialog(activity: Context, sign: TaskCenterSignInfo?, dismissListener: Runnable?): Dialog? {
            if (activity is Activity) {
                if (activity.isFinishing || activity.isDestroyed) {
                    return null
                }
            }
            return if (!StaticVariable.isShowHomeDialog && sign != null) {
                HomeTaskCenterSignDialog(activity).showDialog(sign, dismissListener)
            } else {
                null
            }
        }
    }

    init {
        initDialog(R.layout.dialog_user_center_sign)
        // The end margin is half the width left beside a 300dp block; for example, a 1080-pixel
        // screen where 300dp comes to 900 pixels gives a margin of 90.
        val left = (DeviceScreenUtils.mDeviceWidth - 300.toFloat().dp2px()) / 2
        val backAm = findViewById<AppCompatImageView>(R.id.item_user_center_sign_back)
        val layoutParams = backAm.layoutParams as LinearLayout.LayoutParams
        layoutParams.marginEnd  = left
        // Setting the params again is what applies the changed margin to the view.
        findViewById<AppCompatImageView>(R.id.item_user_center_sign_back).layoutParams = layoutParams
        findViewById<AppCompatImageView>(R.id.item_user_center_sign_back)?.setOnClickListener {
            dismiss()
            // The close event id depends on whether today was already checked in.
            if (isSign) {
                SensorsUtils.track(
                    SensorPopWindowElementClickParam(
                        "0",
                        getWindowName(),
                        "sign_in_y_close",
                        "未签到弹窗-关闭",
                        ""
                    )
                )
            } else {
                SensorsUtils.track(
                    SensorPopWindowElementClickParam(
                        "0",
                        getWindowName(),
                        "sign_in_n_close",
                        "未签到弹窗-关闭",
                        ""
                    )
                )
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindItemData(view: View?, isRedBox: Boolean, signData: Sign) {
        val contentView = view as RoundRelativeLayout
        val redCoinTv = contentView.findViewById<TextView>(R.id.item_user_center_sign_red_coin)
        val coinTv = contentView.findViewById<TextView>(R.id.item_user_center_sign_coin)
        val icon = contentView.findViewById<ImageView>(R.id.item_user_center_sign_icon)
        val stateTv = contentView.findViewById<TextView>(R.id.item_user_center_sign_state)

        val score = signData.score
        if (score != null) {
            redCoinTv.text = if (score.isNotEmpty()) score[0] else "0"
            coinTv.text = if (score.isNotEmpty()) score[0] else "0"
        }
        when (signData.status) {
            0 -> {
                contentView.delegate.setBackgroundColor(DeviceScreenUtils.getResourcesColor(R.color.COLOR_FFF5D3))
                if (isRedBox) {
                    redCoinTv.visibility = View.VISIBLE
                    coinTv.visibility = View.GONE
                    redCoinTv.setTextColor(DeviceScreenUtils.getResourcesColor(R.color.white))
                } else {
                    redCoinTv.visibility = View.GONE
                    coinTv.visibility = View.VISIBLE
                    coinTv.setTextColor(DeviceScreenUtils.getResourcesColor(R.color.COLOR_FF7F00))
                }
                icon.setImageResource(if (isRedBox) R.drawable.icon_user_center_sign_box else R.drawable.icon_user_center_sign)
                stateTv.setTextColor(DeviceScreenUtils.getResourcesColor(R.color.color_999999))

                stateTv.text = "${signData.day}天"
            }
            // Matches statuses 1, 3 and 4, which all get the grey claimed style.
            1, in 3..4 -> {
                contentView.delegate.setBackgroundColor(DeviceScreenUtils.getResourcesColor(R.color.COLOR_F4F4F4))
                redCoinTv.visibility = View.GONE
                coinTv.visibility = View.VISIBLE
                coinTv.setTextColor(DeviceScreenUtils.getResourcesColor(R.color.color_aaaaaa))
                icon.setImageResource(if (isRedBox) R.drawable.icon_user_center_sign_already_box else R.drawable.icon_user_center_sign_already)
                stateTv.setTextColor(DeviceScreenUtils.getResourcesColor(R.color.color_aaaaaa))
                stateTv.text = "已领"
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bingData(signInfo: TaskCenterSignInfo?) {
        // With no sign list, the dialog is shown unbound and isSign stays false.
        if (signInfo?.sign == null) {
            return
        }
        adConfig = signInfo.dialog
        // Stays 0 when no entry is flagged as today, so the dialog treats today as not yet checked
        // in.
        var status = 0
        // This first pass stops at the first entry flagged as today, and that entry decides the
        // button state.
        for (item in signInfo.sign) {
            if ("1" == item.is_today) {
                toDaySign = item
                status = item.status
                break
            }
        }

        findViewById<TextView>(R.id.item_user_center_sign_continuous).text =
            Html.fromHtml("已连续签到<font color='#FD3424'>${signInfo.sign_day}</font>天")
        singDay = signInfo.sign_day

        // 签到按钮
        when (status) {
            // 未签到状态
            0 -> {
                // Unsigned state: the video icon and countdown are hidden, and both texts show
                // sign_score.
                isSign = false
                findViewById<AppCompatImageView>(R.id.user_center_sign_btn_video_ad).visibility =
                    View.GONE
                findViewById<TextView>(R.id.item_user_center_sign_count_down).visibility =
                    View.GONE
                findViewById<TextView>(R.id.item_user_center_sign_tomorrow).text =
                    Html.fromHtml("点击签到可得 <font color='#FD3424'>${signInfo.sign_score}</font> 金币")
                findViewById<TextView>(R.id.item_user_center_sign_btn).text = "立即签到领${signInfo.sign_score}金币"
            }
            else -> {
                // Any status other than 0 counts as already checked in, including statuses that
                // bindItemData does not style.
                isSign = true
                // 有广告配置时展示看视频按钮
                if (adConfig != null) {
                    findViewById<AppCompatImageView>(R.id.user_center_sign_btn_video_ad).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.item_user_center_sign_btn).text =
                        adConfig?.button?.title ?: "看视频领金币"
                    val show = signInfo.`is_show_automatic_countdown`
                    // The countdown runs only when the flag converts to 1 and an ad config exists,
                    // so the automatic click always reaches the video branch.
                    if (show != null && show.toInt() == 1) {
                        findViewById<TextView>(R.id.item_user_center_sign_count_down).visibility =
                            View.VISIBLE
                        showCountDown3sTimes()
                    } else {
                        findViewById<TextView>(R.id.item_user_center_sign_count_down).visibility =
                            View.GONE
                    }
                } else {
                    // 无广告配置
                    findViewById<AppCompatImageView>(R.id.user_center_sign_btn_video_ad).visibility =
                        View.GONE
                    findViewById<TextView>(R.id.item_user_center_sign_count_down).visibility =
                        View.GONE
                    // With no ad config, a later click here falls to the else branch, where
                    // adConfig?.let is skipped, so the click only dismisses.
                    findViewById<TextView>(R.id.item_user_center_sign_btn).text = "明日签到领 ${signInfo.sign_score}金币"
                }
                findViewById<TextView>(R.id.item_user_center_sign_tomorrow).text =
                    Html.fromHtml("明日签到可得 <font color='#FD3424'>${signInfo.sign_score}</font> 金币")
            }
        }

        // 按钮点击
        findViewById<LinearLayout>(R.id.item_user_center_sign_btn_container).setOnClickListener {
            // The handler does anything only when NClick.isFastClick() returns true.
            if (NClick.isFastClick()) {
                // A direct check-in happens only with no ad config and today unsigned. After a
                // successful check-in, adConfig holds the response, so the next click takes the
                // video path.
                if (adConfig == null && toDaySign != null && toDaySign?.status == 0) {
                    // 不能观看激励视频 直接签到
                    httpGetReward(
                        "sign_reward_action",
                        signInfo.reward_action ?: "",
                        "${toDaySign?.day ?: "0"}"
                    )
                    SensorsUtils.track(
                        SensorPopWindowElementClickParam(
                            "0",
                            getWindowName(),
                            "sign_in_n_click",
                            "未签到弹窗-点击",
                            ""
                        )
                    )
                } else {
                    // The dialog closes before the video starts; the video callbacks then call
                    // dismiss again.
                    dismiss()
                    adConfig?.let {
                        // Maps the ad config onto a DialogInfoAd; rewardTitle copies title.
                        val data = DialogInfoAd()
                        data.article = it.img_ad
                        data.video = it.video_ad
                        data.title = it.title
                        data.rewardTitle = data.title
                        data.rewardWhy = it.desc
                        data.type = RewardBuilder.HOME_REWARD
                        showVideoAd(data, "", it.button)
                        if (isAutoPlayAd)
                            SensorsUtils.track(
                                SensorPopWindowElementClickParam(
                                    "0",
                                    getWindowName(),
                                    "sign_in_y_ad_auto_click",
                                    "已签到弹窗-自动跳转点击",
                                    ""
                                )
                            )
                        else
                            SensorsUtils.track(
                                SensorPopWindowElementClickParam(
                                    "0",
                                    getWindowName(),
                                    "sign_in_y_ad_click",
                                    "已签到弹窗-广告点击",
                                    ""
                                )
                            )
                    }
                }
            }
        }

        // Exactly seven cells. Entries past the seventh are ignored, and a shorter list leaves the
        // extra cells as laid out.
        val itemViews: Array<View?> = arrayOf(
            findViewById(R.id.item_user_center_sign_container0),
            findViewById(R.id.item_user_center_sign_container1),
            findViewById(R.id.item_user_center_sign_container2),
            findViewById(R.id.item_user_center_sign_container3),
            findViewById(R.id.item_user_center_sign_container4),
            findViewById(R.id.item_user_center_sign_container5),
            findViewById(R.id.item_user_center_sign_container6)
        )
        // 列表数据  7天
        for (i in 0..itemViews.lastIndex) {
            if (i < signInfo.sign.size) {
                // 是否为第4、第7天
                val isBox = i == 3 || i == 6
                // This pass has no break, so if several entries are flagged, the today fields end
                // on the last one within the first seven, while status still comes from the first
                // loop.
                if ("1" == signInfo.sign[i].is_today) {
                    toDayView = itemViews[i]
                    toDaySign = signInfo.sign[i]
                    todayIsBox = isBox
                }
                bindItemData(itemViews[i], isBox, signInfo.sign[i])
            }
        }
    }

    /**
     * 获取弹窗标题
     */
    private fun getWindowTitle(): String {
        return if (isSign) {
            "已签到弹窗"
        } else {
            "未签到弹窗"
        }
    }

    /**
     * The event id follows isSign at call time, so tracking after refreshSignFinishUI reports the
     * signed name.
     */
    private fun getWindowName(): String {
        return if (isSign) {
            "pop_sign_in_y_show"
        } else {
            "pop_sign_in_n_show"
        }
    }

    private fun showDialog(signInfo: TaskCenterSignInfo, runnable: Runnable?): Dialog {
        // 数据初始化
        taskCenterSignInfo = signInfo
        // Binding runs before show so the window first appears already filled; the dismiss
        // listener is also set before show.
        bingData(signInfo)
        setOnDismissListener { runnable?.run() }
        super.show()
        val viewById = findViewById<AppCompatImageView>(R.id.item_user_center_sign_img_hand)
        // The hand animation starts only after the window is showing.
        startHandAnim(viewById)
        // 领现金弹窗
        SensorsUtils.track(SensorPopWindowParam("0", getWindowName(), getWindowTitle(), "1", "领现金"))
        return this
    }

    private fun showVideoAd(dialogInfo: DialogInfoAd, finalSource: String, button: HttpDialogRewardButtonInfo?) {
        // The Runnable passed to showAd asks for a second reward only when the button carries both
        // reward_action and send_reward_action. On success it shows the reward dialog and posts
        // TaskCenterChangeEvent(1). On error it only logs.
        VideoHelper.get().init(finalSource, dialogInfo.video)
            .showAd(mActivity, finalSource, object : Runnable {
                override fun run() {
                    if (button?.reward_action != null && button.send_reward_action != null) {
                        ApiService.instance
                            .toGetRewardSecond(
                                button.reward_action, button.send_reward_action, ""
                            )
                            .compose(RxSchedulers.io_main())
                            .subscribe(
                                RxSubscriber(
                                    Consumer<BaseResponseModel<HttpDialogRewardInfo>> { response ->
                                        dismiss()
                                        ZqModel.getModel(AdDialogModel::class.java).showRewardDialog(
                                            response.items, mActivity
                                        )
                                        BusProvider.post(TaskCenterChangeEvent(1))
                                    },
                                    Consumer { throwable ->
                                        dismiss()
                                        Logcat.e(throwable, "")
                                    })
                            )
                    }
                }
            })
    }

    /**
     * Marks today's cell as status 4 and raises the streak, for example from 3 to 4. It shows the
     * check-in hint for 2000 ms, restarts the countdown when the flag is 1, and reads tomorrow's
     * reward from the next entry in TaskCenterHelper's cached info.
     */
    private fun refreshSignFinishUI(items: HttpDialogRewardInfo?) {
        isSign = true
        toDaySign?.let {
            if (toDayView != null) {
                it.status = 4
                bindItemData(toDayView, todayIsBox, it)
            }
        }
        singDay?.let {
            singDay = it + 1
        }
        findViewById<TextView>(R.id.item_user_center_sign_continuous).text =
            Html.fromHtml("已连续签到<font color='#FD3424'>$singDay</font>天")

        findViewById<AppCompatImageView>(R.id.user_center_sign_btn_video_ad).visibility =
            View.VISIBLE
        findViewById<TextView>(R.id.item_user_center_sign_btn).text =
            items?.button?.title ?: "看视频领金币"
        findViewById<TextView>(R.id.user_center_sign_sign_hint).text = items?.title ?: "打卡成功"
        findViewById<RoundLinearLayout>(R.id.user_center_sign_sign_dialog).visibility = View.VISIBLE
        findViewById<TextView>(R.id.dialog_user_center_sign_count).text = items?.score ?: ""
        RunUtils.runByMainThreadDelayed({
            // The delayed hide checks isShowing so it leaves a dialog that has already closed
            // alone.
            if (isShowing)
                findViewById<RoundLinearLayout>(R.id.user_center_sign_sign_dialog).visibility =
                    View.GONE
        }, 2000)

        // A null flag anywhere in the chain hides the countdown.
        if (taskCenterSignInfo?.`is_show_automatic_countdown`?.toInt() == 1) {
            findViewById<TextView>(R.id.item_user_center_sign_count_down).visibility = View.VISIBLE
            showCountDown3sTimes()
        } else {
            findViewById<TextView>(R.id.item_user_center_sign_count_down).visibility = View.GONE
        }

        // 设置明天的数据
        TaskCenterHelper.getTaskCenterSignInfo()?.let {
            it.sign?.let { sign ->
                for (i in sign.indices) {
                    if ("1" == sign[i].is_today) {
                        // If today is the last entry, or the next entry has no score, the tomorrow
                        // text keeps its earlier value.
                        if (i + 1 < sign.size) {
                            if ((sign[i + 1].score?.size ?: 0) > 0) {
                                findViewById<TextView>(R.id.item_user_center_sign_tomorrow).text =
                                    Html.fromHtml("明日签到可得 <font color='#FD3424'>${sign[i + 1].score?.get(0)}</font> 金币")
                            }
                        }
                        break
                    }
                }
            }
        }

        // Sent again with the signed names, because isSign became true at the start of this
        // method.
        SensorsUtils.track(SensorPopWindowParam("0", getWindowName(), getWindowTitle(), "1", "领现金"))
    }

    @SuppressLint("CheckResult")
    private fun httpGetReward(action: String, rewardAction: String, day: String) {
        ApiService.instance
            .toGetReward2(action, rewardAction, day)
            .subscribe(
                Consumer { model ->
                    val items = model?.items
                    if (items != null) {
                        // Storing the response as adConfig makes the next button click play the
                        // video with the response's button.
                        adConfig = items
                        RunUtils.runByMainThread { onSignCallBack(true, items) }
                    } else {
                        // On a null items result the dialog closes first, so the following
                        // onSignCallBack returns at its isShowing check.
                        dismiss()
                        model?.message?.let { ToastUtils.showToast(it) }
                        RunUtils.runByMainThread { onSignCallBack(false, items) }
                    }

                },
                Consumer { throwable: Throwable ->
                    Logcat.e(throwable, "")
                    RunUtils.runByMainThread {
                        throwable.message?.let { ToastUtils.showToast(it) }
                        onSignCallBack(false, null)
                    }
                })

    }

    /**
     * Does nothing once the dialog is no longer showing. A failure changes nothing; a success
     * refreshes the views and posts TaskCenterChangeEvent(0).
     */
    internal fun onSignCallBack(
        isSuccess: Boolean,
        items: HttpDialogRewardInfo?
    ) {
        if (!isShowing) {
            return
        }

        if (isSuccess) {
            refreshSignFinishUI(items)
            BusProvider.post(TaskCenterChangeEvent(0))
        }
    }

    /**
     * 3s倒计时领取
     */
    private fun showCountDown3sTimes() {
        // Emits ticks 0, 1, 2 and 3, one second apart starting at once. Ticks 0 and 1 show 3 and 2
        // seconds left, tick 2 switches the text, and tick 3 triggers the button.
        showCountDown3sSubscribe = Observable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
            .compose(RxSchedulers.io_main())
            .subscribe(Consumer { tick ->
                if (tick > 0 && tick == 2L) {
                    findViewById<TextView>(R.id.item_user_center_sign_count_down).text = "自动领取中"
                } else if (tick > 0 && tick == 3L) {
                    findViewById<TextView>(R.id.item_user_center_sign_count_down).text = "自动跳转激励视频"
                    isAutoPlayAd = true
                    // The click runs the button handler with adConfig set, so it dismisses the
                    // dialog and plays the video. That dismiss already disposes this subscription.
                    findViewById<LinearLayout>(R.id.item_user_center_sign_btn_container).performClick()
                    showCountDown3sSubscribe?.dispose()
                } else {
                    val secondsLeft = 3L - tick
                    findViewById<TextView>(R.id.item_user_center_sign_count_down).text = "${secondsLeft}秒后自动领取"
                    TextFontUtils.setWordColor(
                        findViewById<TextView>(R.id.item_user_center_sign_count_down),
                        DeviceScreenUtils.getResourcesColor(R.color.yellow_normal1), secondsLeft
                    )
                }
            })
    }

    /**
     * The animator and countdown are stopped before the window closes, so no later tick touches
     * the views.
     */
    override fun dismiss() {
        handAnim?.cancel()
        showCountDown3sSubscribe?.dispose()
        super.dismiss()
    }

    /**
     * 手指动画
     */
    fun startHandAnim(view: View) {
        // Any earlier animator is cancelled first, so at most one runs on the hand view.
        handAnim?.cancel()
        handAnim = AnimUtils.showGuideAnim(view, 6, true)
    }

}

/*
 * Shows a centered, non-cancelable reward result dialog with the earned score, the account
 * balance, one of several backgrounds and an optional bottom material ad. showDialog fills the
 * views and may load an interstitial. It then either starts a per-second countdown that keeps the
 * close icon hidden until it ends, or shows the next button. dismiss stops that countdown, hands
 * any interstitial to showWhenReady, then runs the base dismiss, which clears the shared
 * home-dialog flag.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Typeface
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ads.interstitial.slot.InterstitialSlot
import cn.callerio.news.R
import cn.callerio.news.databinding.DialogCommonRewardResultBinding
import cn.callerio.news.mob.helper.DialogDialogMaterialHelper
import cn.callerio.news.model.http.HttpDialogRewardInfo
import cn.callerio.news.third.ad.common.AdPosition
import cn.callerio.news.ui.taskcenter.help.TaskCenterBubbleHelp
import cn.callerio.news.utils.ListUtils
import cn.callerio.news.utils.old.UnitUtils
import com.component.common.utils.DeviceScreenUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class CommonRewardResultDialog(val activity: Activity) : HomeBaseDialog(activity) {

    private val binding = DialogCommonRewardResultBinding.inflate(LayoutInflater.from(activity))
    private var httpDialogRewardInfo: HttpDialogRewardInfo? = null
    private var interstitial: InterstitialSlot? = null

    companion object {
        fun createDialog(activity: Activity) = CommonRewardResultDialog(activity)
    }

    init {
        initDialog(binding.root, Gravity.CENTER)
    }

    override fun isBackGroundBlur() = true

    /**
     * Set only on the bottom-ad path and disposed in dismiss, so countdown ticks stop updating
     * views once the dialog closes.
     */
    private var mDisposable: Disposable? = null
    override fun dismiss() {
        mDisposable?.dispose()
        // interstitial is non-null only when showDialog received a non-null insert_screen.
        interstitial?.showWhenReady {
            interstitial?.show()
        }
        super.dismiss()
    }

    @SuppressLint("SetTextI18n")
    fun showDialog(
        info: HttpDialogRewardInfo,
        isShowBottomAd: Boolean,
        bgType: Int = 0
    ): Dialog {
        this.httpDialogRewardInfo = info
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Keeps a 340:360 height ratio to the screen width minus 8dp on each side. For example, a
        // width of 1080 px with 8dp = 24 px gives 340 * 1032 / 360 = 974 px, because integer
        // division truncates.
        binding.dialogContainer.layoutParams.height =
            340 * (DeviceScreenUtils.mDeviceWidth - UnitUtils.dip2px(activity, 8f) * 2) / 360

        binding.rewardScore.typeface = Typeface.createFromAsset(context.assets, "fonts/DIN-Medium.otf")
        binding.rewardScore.text = info.score
        // Both account views get the same values, the second with the amount tinted via HTML.
        // bgType below decides which of their layouts is visible.
        binding.accountScore.text = info.account_score + "≈" + info.account_money + "元"
        binding.accountScore1.text =
            Html.fromHtml(
                info.account_score + "<font color='#FFDC6C'>" +
                        "≈${info.account_money}元</font>"
            )

        binding.btnNextContainer.setOnClickListener {
            dismiss()
        }
        if (info.insert_screen != null) {
            interstitial = TaskCenterBubbleHelp.showInterstitialAd(mActivity, info.insert_screen)
        }
        // bgType 0 shows the first account layout. 2, 3 and every other value show the second, and
        // differ only in background.
        if (bgType == 0) {
            binding.apply {
                accountInfoLayout.visibility = View.VISIBLE
                accountInfoLayout2.visibility = View.GONE
            }
            binding.dialogContainer.background =
                DeviceScreenUtils.getDrawable(R.drawable.dialog_bg_common_reward_result_1)
        } else if (bgType == 2) {
            binding.apply {
                accountInfoLayout.visibility = View.GONE
                accountInfoLayout2.visibility = View.VISIBLE
            }
            binding.dialogContainer.background =
                DeviceScreenUtils.getDrawable(R.drawable.img_rp_tc_ydhb)
        } else if (bgType == 3) {
            binding.apply {
                accountInfoLayout.visibility = View.GONE
                accountInfoLayout2.visibility = View.VISIBLE
            }
            binding.dialogContainer.background =
                DeviceScreenUtils.getDrawable(R.drawable.dialog_article_bottom_share)
        } else {
            binding.apply {
                accountInfoLayout.visibility = View.GONE
                accountInfoLayout2.visibility = View.VISIBLE
            }
            binding.dialogContainer.background =
                DeviceScreenUtils.getDrawable(R.drawable.dialog_bg_common_reward_result_2)
        }
        // Only the first img_ad entry is used. An empty list leaves position null, which forces
        // the no-ad branch.
        var position: AdPosition? = null
        if (!ListUtils.isEmpty(info.img_ad)) {
            position = info.img_ad[0].convertToAdPosition()
        }
        // 底部素材广告，倒计时结束后才显示关闭按钮
        if (isShowBottomAd && position != null && position.isValidAd()) {

            // With the ad, closing comes only from the ad's closeAction or from ivClose once the
            // countdown ends.
            binding.btnNextContainer.visibility = View.GONE
            DialogDialogMaterialHelper.loadAndShowMaterial(
                mActivity,
                binding.adContainer,
                position,
                info.ad_img_delay_show_time,
                closeAction = {
                    dismiss()
                }
            )
            binding.countDownTimeTv.text = "${info.count_down}s"
            binding.countDownTimeTv.visibility = View.VISIBLE
            binding.ivClose.visibility = View.GONE

            binding.ivClose.setOnClickListener {
                dismiss()
            }
            // Emits 0 through count_down, the first at once and then one per second. For example,
            // count_down 3 emits 0, 1, 2, 3, showing 3s, 2s, 1s, 0s, and then doOnComplete swaps
            // the label for the close icon.
            mDisposable = Observable.intervalRange(0, 1 + info.count_down, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    binding.countDownTimeTv.visibility = View.GONE
                    binding.ivClose.visibility = View.VISIBLE
                }
                .subscribe {
                    binding.countDownTimeTv.text = "${info.count_down - it}s"
                }
        } else {
            (binding.bottomContainer.layoutParams as LinearLayout.LayoutParams).apply {
                // Without the ad, the bottom container is fixed at 180dp with no top margin.
                topMargin = 0
                height = UnitUtils.dip2px(mContext, 180f)
            }
            binding.btnNextContainer.visibility = View.VISIBLE
        }
        show()
        return this
    }
}

/*
 * Shows a bottom-anchored withdrawal dialog with the amount, account, arrival time and up to two
 * action steps. Create it with createDialog, which returns null while another instance is marked
 * showing. Then call showDialog, which fills the views, wires the step buttons, sets the shared
 * flag and shows the dialog. A step button either plays a rewarded video through actionClick or
 * navigates using the step. dismiss() and window detachment clear the flag again.
 */
package cn.callerio.news.ui.usercenternew.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import cn.callerio.news.R
import cn.callerio.news.databinding.WithdrawItemPopDialogBinding
import cn.callerio.news.model.MoneyItemValue
import cn.callerio.news.model.WithdrawStep
import cn.callerio.news.network.RxSchedulers
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.service.nav.NavHelper
import cn.callerio.news.third.ad.reward.VideoHelper
import cn.callerio.news.ui.homearticle.dialog.BaseDialog
import cn.callerio.news.utils.ListUtils
import cn.callerio.news.utils.StringUtils
import cn.callerio.news.utils.TextFontUtils
import cn.callerio.news.utils.old.UnitUtils

import com.component.common.utils.Logcat

class WithdrawItemPopDialog(
  val activity: Activity,
  val type: Int,
  val steps: ArrayList<WithdrawStep>
) : BaseDialog(activity) {
  private val alipayDrawable by lazy {
    activity.resources.getDrawable(R.drawable.ic_zhifubao)
  }
  private val wechatDrawable by lazy {
    activity.resources.getDrawable(R.drawable.weixin_icon)
  }

  val binding = WithdrawItemPopDialogBinding.inflate(LayoutInflater.from(context))

  companion object {
    // Shared by every instance, so only one of these dialogs can exist at a time. It is cleared
    // in dismiss() and when the dialog window is detached.
    var isShowing = false
    // Returns null while the flag is set, so callers must null-check. The flag becomes true only
    // inside showDialog, so two dialogs created before either is shown both pass this check.
    fun createDialog(
      activity: Activity,
      type: Int,
      steps: ArrayList<WithdrawStep>
    ): WithdrawItemPopDialog? {
      return if (!isShowing) {
        WithdrawItemPopDialog(activity, type, steps)
      } else null
    }
  }

  init {
    initDialog(binding.root, Gravity.BOTTOM)
    setCanceledOnTouchOutside(true)
    setCancelable(true)
    binding.ivClose.setOnClickListener {
      dismiss()
    }
    // setCompoundDrawables draws nothing for a drawable without bounds, so both icons get a 16dp
    // square here. Touching them also forces both lazy drawables to load at construction.
    val dip2px = UnitUtils.dip2px(activity, 16f)
    alipayDrawable.setBounds(0, 0, dip2px, dip2px)
    wechatDrawable.setBounds(0, 0, dip2px, dip2px)
  }

  fun showDialog(
    intoAccountTime: String?,
    money: String,
    account: String?,
    item: MoneyItemValue,
    run: Runnable?
  ): Dialog {
    // A type of 1 picks the alipay icon; every other value falls back to the wechat icon.
    val drawable =
        if (type == 1) {
          alipayDrawable
        } else {
          wechatDrawable
        }
    binding.accountText.setCompoundDrawables(drawable, null, null, null)
    binding.withdrawMoney.text = "${money}元"
    TextFontUtils.setWordResize(binding.withdrawMoney, 0.382f, "元")
    binding.accountText.text = StringUtils.safe(account)
    binding.intoAccountTime.text = intoAccountTime
    // Empty steps leave both rows as inflated, with no button listener. With more than two steps,
    // only the first two are used.
    if (!ListUtils.isEmpty(steps)) {
      if (steps.size > 1) {
        binding.step1TitleText.text = StringUtils.fromHtmlSafe(steps[0].desc)
        binding.step1BtnText.text = StringUtils.fromHtmlSafe(steps[0].btn_title)

        binding.step2TitleText.text = StringUtils.fromHtmlSafe(steps[1].desc)
        binding.step2DescText.text = StringUtils.fromHtmlSafe(steps[1].desc2)
        binding.step2BtnText.text = StringUtils.fromHtmlSafe(steps[1].btn_title)

        // When the first step's status is "0", that step is the active one: its button is
        // highlighted and clickable, and step two is greyed out with no listener. Any other status
        // keeps the layout's styling, and only step two's button responds.
        if (steps[0].status == "0") {
          binding.step1TitleText.paint.isFakeBoldText = true
          binding.step1BtnText.setTextColor(activity.resources.getColor(R.color.white))
          binding.step1BtnText.setBackgroundResource(R.drawable.btn_red_gradient)
          binding.step1Icon.setImageResource(R.drawable.ic_check_selected)
          binding.step1BottomLine.setBackgroundResource(R.drawable.shape_dotted_line_vertical)
          binding.step2TopLine.setBackgroundResource(R.drawable.shape_dotted_line_vertical)
          binding.step2PointImage.setImageResource(R.drawable.ic_unchecked)
          binding.step2TitleText.setTextColor(activity.resources.getColor(R.color.color_999999))
          binding.step2BtnText.setTextColor(activity.resources.getColor(R.color.color_999999))
          binding.step2BtnText.background = null
          binding.step1BtnText.setOnClickListener {
            actionClick(steps[0], item, run)
          }
        } else {
          binding.step2TitleText.paint.isFakeBoldText = true
          binding.step2BtnText.setOnClickListener {
            actionClick(steps[1], item, run)
          }
        }
      } else {
        // With exactly one step, the first row and the connecting line are hidden. That step's
        // text and click target go into the second row instead.
        binding.step1Layout.visibility = View.GONE
        binding.step2TopLine.visibility = View.GONE
        binding.step2TitleText.text = StringUtils.fromHtmlSafe(steps[0].desc)
        binding.step2DescText.text = StringUtils.fromHtmlSafe(steps[0].desc2)
        binding.step2BtnText.text = StringUtils.fromHtmlSafe(steps[0].btn_title)
        binding.step2BtnText.setOnClickListener {
          actionClick(steps[0], item, run)
        }
      }
    }
    // The flag is set before show(), so createDialog refuses new instances from this point on.
    Companion.isShowing = true
    show()
    return this
  }

  // Steps with a video ad play it first and report the view; others navigate directly.
  private fun actionClick(step: WithdrawStep, item: MoneyItemValue, run: Runnable?) {
    if (!ListUtils.isEmpty(step.video_ad)) {
      VideoHelper.get().init("ad_with_draw", step.video_ad)
          .showAd(
              activity, "ad_with_draw",
              Runnable {
                // The report result is ignored and the dialog dismisses without waiting for it.
                // run then executes after the dismissal. On the failure callback the dialog only
                // logs and stays open.
                ApiService.instance.incentiveVideoReport(item.extra).compose(RxSchedulers.io_main())
                    .subscribe {}

                dismiss()
                run?.run()
              },
              Runnable {
                Logcat.e("激励视频播放失败")
              }
          )
    } else {
      // Without a video ad, the dialog navigates first and then closes.
      NavHelper.nav(activity, step)
      dismiss()
    }
  }

  override fun dismiss() {
    super.dismiss()
    Companion.isShowing = false
  }

  /**
   * Clearing the flag here as well covers a window that goes away without passing through
   * dismiss().
   */
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    Companion.isShowing = false
  }
}

/*
 * Shows a centered, blurred-background reward dialog with a title, description, progress bar,
 * action button and a per-second countdown, and acts as a DialogInterceptor for a dialog manager.
 * showDialog must run first because it fills bean, the countdown start value and the manager
 * callback, then shows the dialog and starts the two animations. The countdown is a main-thread
 * Runnable that reposts itself every second until a dismiss clears the handler. dismiss stops both
 * animators and reports back to the manager through onDialogUnShow.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator

import cn.callerio.news.MyApp
import cn.callerio.news.databinding.DialogHomeBubbleRewardRedPacketBinding
import cn.callerio.news.model.http.HttpDialogRewardInfo
import cn.callerio.news.service.nav.NavHelper
import cn.callerio.news.ui.homearticle.dialog.dialogmanager.DialogInterceptor
import cn.callerio.news.ui.homearticle.dialog.dialogmanager.IDialogManagerCallBack
import cn.callerio.news.utils.AnimUtils
import cn.callerio.news.utils.NClick

import kotlin.math.max
import kotlin.properties.Delegates

class HomeBubbleRewardRedPacketDialog(val activity: Activity) : HomeBaseDialog(activity),
    DialogInterceptor {

    private val binding = DialogHomeBubbleRewardRedPacketBinding.inflate(LayoutInflater.from(activity))

    /**
     * Assigned in showDialog, so the button click handler relies on showDialog having run first.
     */
    private lateinit var bean: HttpDialogRewardInfo

    private var iDialogManagerCallBack: IDialogManagerCallBack? = null

    private var anim: ValueAnimator? = null

    private var handAnim: ObjectAnimator? = null

    private var isNext = false

    /**
     * Delegates.notNull makes a read before showDialog assigns it throw IllegalStateException.
     */
    private var countDownTime: Int by Delegates.notNull()

    private val handler = Handler(Looper.getMainLooper())

    @SuppressLint("SetTextI18n")
    private val runnableForCountTime = Runnable {
        binding.tvRewardLimitCountDown.text = getTimeStr()
        countDownLoop()
    }

    init {
        initDialog(binding.root, Gravity.CENTER)
        binding.imgClose.setOnClickListener {
            // Close and confirm act only when NClick.isFastClick() returns true.
            if (NClick.isFastClick()) {
                dismiss()
            }
        }
        binding.llayoutBtn.setOnClickListener {
            if (NClick.isFastClick()) {
                // Navigates only when the payload has a button, but dismisses either way.
                bean.button?.let {
                    NavHelper.nav(context, it)
                }
                dismiss()
            }
        }
    }


    override fun isBackGroundBlur(): Boolean = true

    private fun countDownLoop() {
        countDownTime--
        handler.postDelayed(runnableForCountTime, 1000)
    }

    /**
     * Formats as HH:MM:SS with each part zero-padded to two digits, e.g. 3725 → "01:" with 125
     * left, then "02:" with 5 left, then "05", giving "01:02:05"; a zero part takes the "00"
     * branch.
     */
    private fun getTimeStr(): String {
        val stringBuilder = StringBuilder()
        var second = countDownTime
        if (second / 3600 > 0) {
            stringBuilder.append(if (second / 3600 < 10) "0" else "")
                .append(second / 3600)
                .append(":")
            second %= 3600
        } else {
            stringBuilder.append("00:")
        }
        if (second / 60 > 0) {
            stringBuilder.append(if (second / 60 < 10) "0" else "")
                .append(second / 60)
                .append(":")
            second %= 60
        } else {
            stringBuilder.append("00:")
        }
        if (second > 0) {
            stringBuilder.append(if (second < 10) "0" else "")
                .append(second)
        } else {
            stringBuilder.append("00")
        }
        return stringBuilder.toString()
    }


    fun showDialog(httpDialogRewardInfo: HttpDialogRewardInfo, iDialogManagerCallBack: IDialogManagerCallBack?): Dialog {
        this.bean = httpDialogRewardInfo
        this.iDialogManagerCallBack = iDialogManagerCallBack

        //标题
        binding.textTitle.text = Html.fromHtml(bean.title ?: "")

        //描述文言
        binding.tvRewardLimitDesc.text = Html.fromHtml(bean.desc ?: "")

        //按钮文案
        bean.button?.let {
            binding.btnNext.text = it.title
        }

        //进度条
        binding.processBar.max = max(bean.limit, 1)
        binding.processBar.progress = max(bean.complete_num, 0)
        val progressStr = "${bean.complete_num}/${bean.limit}"
        binding.tvProgress.text = progressStr

        //倒计时
        countDownTime = bean.expire_time
        // Starts the self-reposting countdown; the dismiss listener below is what ends it.
        handler.post(runnableForCountTime)

        setOnDismissListener {
            // Removes every pending callback on this handler, which stops the countdown loop.
            handler.removeCallbacksAndMessages(null)
        }

        show()
        startAnim()
        startHandAnim()

        return this
    }

    fun startAnim() {
        // Cancels any earlier animator so repeated calls don't leave several rotations running on
        // the same view.
        anim?.cancel()
        // Spins bgLight through a full turn every 5 seconds at constant speed, restarting forever
        // until dismiss cancels it.
        anim = ObjectAnimator.ofFloat(
            binding.bgLight,
            "rotation",
            0f,
            360f
        )
        anim?.repeatMode = ValueAnimator.RESTART
        anim?.repeatCount = ValueAnimator.INFINITE
        anim?.interpolator = LinearInterpolator()
        anim?.duration = 5000
        anim?.start()
    }

    private fun startHandAnim() {
        handAnim?.cancel()
        handAnim = AnimUtils.showGuideAnim(binding.imgHand, 6, true)
    }


    override fun dismiss() {
        super.dismiss()
        anim?.cancel()
        handAnim?.cancel()
        // Tells the dialog manager this dialog is gone so it can move on.
        iDialogManagerCallBack?.onDialogUnShow()
    }


    companion object {
        fun createDialog(activity: Activity): HomeBubbleRewardRedPacketDialog {
            return HomeBubbleRewardRedPacketDialog(activity)
        }
    }

    /**
     * Lets the manager show this dialog only while MyApp.isLogin() is true.
     */
    override fun handleRequest(iDialogManagerCallBack: IDialogManagerCallBack?): Boolean {
        if (!MyApp.isLogin()) {
            return false
        }
        return true
    }
}

/*
 * Shows a time-limited promotion dialog at most once per calendar day, with a background image, a
 * share button and a days/hours/minutes/seconds countdown. The companion entry point skips when
 * StaticVariable.isShowHomeDialog is set, and the instance method skips when the stored date
 * equals today. A CommonTimeControl drives the countdown by rewriting the label on each callback,
 * and dismiss cancels it.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.app.Activity
import android.content.Context
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import cn.callerio.news.R
import cn.callerio.news.listener.CallBackParamListener
import cn.callerio.news.model.WeatherData
import cn.callerio.news.utils.CommonTimeControl

import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.component.common.core.control.preference.preference.PrefernceUtils
import com.flyco.roundview.RoundTextView

class HomeDoubleDialog(context: Context) : HomeBaseDialog(context) {


    companion object {
        const val HOME_DOUBLE_SHOW = "HOME_DOUBLE_SHOW"

        fun showDialog(
            activity: Context,
            model: WeatherData.TimeLimitDouble?,
            action: CallBackParamListener?
        ) {
            if (StaticVariable.isShowHomeDialog) {
                return
            }
            val commonTimeControl = HomeDoubleDialog(activity)
            commonTimeControl.showDialog(model, action)
        }
    }

    var commonTimeControl: CommonTimeControl? =
        CommonTimeControl(object : CommonTimeControl.OnCommonTimerCallBack {
            override fun callBack(
                isFinish: Boolean,
                millisecond: Long
            ) {
                // Redraws the countdown label from the millisecond value each timer callback
                // delivers.
                findViewById<TextView>(R.id.dialog_home_double_countdown).text =
                    parseTime(millisecond)
            }
        })

    init {
        initDialog(R.layout.dialog_home_double)
        findViewById<AppCompatImageView>(R.id.dialog_home_double_exit).setOnClickListener {
            dismiss()
        }
    }


    /**
     * 获取当前日期
     */
    private fun getCurrentDayTime(): String {
        // The "yyyy-MM-dd" string is what HOME_DOUBLE_SHOW stores, so equality means the dialog
        // already appeared today.
        return TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds, e.g. 90061000 → 90061 s → 1 s and
     * 1501 min → 1 min and 25 h → 1 h and 1 day, giving "1天 1时 1分 1秒".
     */
    private fun parseTime(millisecond: Long): String {
        val second = millisecond / 1000
        val mss = 60
        val hms = 24
        val sss = second % mss
        val mmm = second / mss
        val mmss = mmm % mss
        val hhh = mmm / mss
        val hhms = hhh % hms
        val ddd = hhh / hms
        return "${ddd}天 ${hhms}时 ${mmss}分 ${sss}秒"
    }

    private fun showDialog(timeLimit: WeatherData.TimeLimitDouble?, action: CallBackParamListener?) {
        val isShow = PrefernceUtils.getString(HOME_DOUBLE_SHOW)
        if (getCurrentDayTime() == (isShow ?: "")) {
            return
        }
        // A null payload shows nothing and does not record the date.
        if (null != timeLimit) {
            findViewById<TextView>(R.id.dialog_home_double_countdown).text =
                parseTime(timeLimit.residue_time * 1000)
            Glide.with(mContext)
                .load(timeLimit.background_image ?: "")
                .placeholder(R.drawable.bg_home_double)
                .error(R.drawable.bg_home_double)
                .into(findViewById<AppCompatImageView>(R.id.dialog_home_double_bg))

            findViewById<RoundTextView>(R.id.dialog_home_double_share).text =
                timeLimit.navinfo?.title ?: "有奖转发"
            findViewById<RoundTextView>(R.id.dialog_home_double_share).setOnClickListener {
                action?.onCallBack(timeLimit.navinfo)
                dismiss()
            }
            val activity = mContext as Activity
            // Leaves before starting the timer, recording the date or showing when the activity is
            // finishing or destroyed, so a skipped dialog can still appear later that day.
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
            commonTimeControl?.startTimer(timeLimit.residue_time * 1000)
            PrefernceUtils.setString(HOME_DOUBLE_SHOW, getCurrentDayTime())
            show()
        }
    }

    override fun dismiss() {
        // Stops the timer before the window closes so later ticks don't write to the dismissed
        // view.
        commonTimeControl?.cancel()
        super.dismiss()
    }

}

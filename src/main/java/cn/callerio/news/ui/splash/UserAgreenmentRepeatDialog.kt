/*
 * Second-chance dialog shown after the user declines the privacy notice. Its text ends with a
 * clickable 个人信息保护指引 span, which dismisses this dialog and reopens UserAgreementDialog with the
 * same runnables. Agree runs okRun and decline runs cancelRun, and each then dismisses the dialog.
 * It cannot be dismissed any other way.
 */
package cn.callerio.news.ui.splash

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import cn.callerio.news.R
import cn.callerio.news.ui.homearticle.dialog.HomeBaseDialog

import com.blankj.utilcode.util.SpanUtils
import com.component.common.utils.DeviceScreenUtils
import com.flyco.roundview.RoundTextView

/**
 *  隐私协议再次提示弹窗
 */
class UserAgreenmentRepeatDialog(
    val activity: FragmentActivity,
    val okRun: Runnable?,
    val cancelRun: Runnable?
) : HomeBaseDialog(activity) {


    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        initDialog(R.layout.dialog_user_agreenment_repeat)
        setCancelable(false)
        val win = window
        win?.let {
            it.setBackgroundDrawable(ColorDrawable(0))
            it.setDimAmount(0.3f)
        }
        // SpanUtils builds the text in order: a prompt naming the app, followed by the clickable
        // guide title in color_507daf. The false argument leaves that title without an underline.
        val stringBuilder =
            SpanUtils.with(findViewById<TextView>(R.id.tv_desc))
                .append("进入${DeviceScreenUtils.getStr(R.string.app_name)}App前，请先同意")
                .append("个人信息保护指引")
                .setClickSpan(DeviceScreenUtils.getResourcesColor(R.color.color_507daf), false, View.OnClickListener {
                    dismiss()
                    UserAgreementDialog.showDialog(activity, okRun, cancelRun)
                })
        // create() writes the built text into the TextView passed to with(), so the tap on the
        // span works without setting the text separately.
        stringBuilder.create()

        findViewById<RoundTextView?>(R.id.tv_sure)
            ?.setOnClickListener {
                // Unlike the first dialog, this one runs the callback before dismissing, so okRun
                // starts while the dialog is still showing.
                okRun?.run()
                dismiss()
            }

        findViewById<TextView?>(R.id.tv_cancel)
            ?.setOnClickListener {
                cancelRun?.run()
                dismiss()
            }
    }


    companion object {
        @JvmStatic
        fun showDialog(activity: FragmentActivity, okClick: Runnable? = null, closeClick: Runnable? = null): UserAgreenmentRepeatDialog {
            val dialog = UserAgreenmentRepeatDialog(activity, okClick, closeClick)
            dialog.show()
            return dialog
        }
    }

}

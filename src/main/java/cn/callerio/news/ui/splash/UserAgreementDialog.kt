/*
 * Privacy notice dialog shown before the app can be used. It has no cancel by back key or outside
 * tap, so the user must press one of its two buttons. Agree dismisses the dialog and runs okRun.
 * Decline dismisses it and opens UserAgreenmentRepeatDialog, handing over both runnables, so
 * cancelRun runs only if the user also declines there. That dialog can in turn reopen this one, so
 * the two may alternate any number of times. The agreement and privacy titles in the text open web
 * pages whose URLs come from AppConfigHelper's config.
 */
package cn.callerio.news.ui.splash

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import cn.callerio.news.R
import cn.callerio.news.model.SpanBean
import cn.callerio.news.service.webview.WebViewPureFragment
import cn.callerio.news.ui.homearticle.dialog.HomeBaseDialog
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.utils.TextFontUtils

import com.component.common.utils.DeviceScreenUtils
import com.flyco.roundview.RoundTextView

/**
 *  隐私协议提示弹窗
 */
class UserAgreementDialog constructor(
    context: FragmentActivity,
    val okRun: Runnable?,
    val cancelRun: Runnable?
) : HomeBaseDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog(R.layout.dialog_permission)
        val win = window
        win?.let {
            // ColorDrawable(0) is a fully transparent color, so only the layout's own shape is
            // visible, while the 0.3 dim lightly darkens the activity behind.
            it.setBackgroundDrawable(ColorDrawable(0))
            it.setDimAmount(0.3f)
        }
        // Back key and outside taps cannot close the dialog, so one of the two buttons always
        // decides the outcome.
        setCancelable(false)
        findViewById<RoundTextView?>(R.id.tv_sure)?.setOnClickListener {
            dismiss()
            okRun?.run()
        }
        findViewById<TextView?>(R.id.tv_cancel)
            ?.setOnClickListener {
                dismiss()
                // cancelRun is not run here. It is passed on unchanged so the repeat dialog can
                // run it.
                UserAgreenmentRepeatDialog.showDialog(mActivity, okRun, cancelRun)
            }

        findViewById<TextView>(R.id.tv_desc)
            .text = "  欢迎使用“${
            DeviceScreenUtils.getStr(R.string.app_name)
        }”软件及相关服务!\n    1.在浏览使用时，我们会收集、使用设备标识信息用于推荐\n    2.我们会申请位置权限，用于帮助你在发布的信息中展示位置或丰富信息推荐维度。\n    3.你可以查看完整版《用户协议》和《隐私政策》以便了解我们收集、使用、共享、存储信息的情况，以及对信息的保护措施。\n    如果你同意请点击下面的按钮以接受我们的服务。"

        // Five segments, all at size 14, are handed to TextFontUtils: the intro text, the tappable
        // agreement title, a connector, the tappable privacy title, and a closing string from
        // privacy_policy2. The two titles use blue6 and carry a Runnable. The other segments use
        // main_font_color.
        TextFontUtils.setSpan(
            findViewById<TextView>(R.id.tv_desc),
            SpanBean.create(" 欢迎使用“${
                DeviceScreenUtils.getStr(R.string.app_name)
            }”软件及相关服务!\n    1.在浏览使用时，我们会收集、使用设备标识信息用于推荐\n    2.我们会申请位置权限，用于帮助你在发布的信息中展示位置或丰富信息推荐维度。\n    3.你可以查看完整版", 14).setColor(R.color.main_font_color)
            , SpanBean.create("《用户协议》", 14).setColor(R.color.blue6).setRunnable(object : Runnable {
                override fun run() {
                    // The agreement page URL is read from the config when the title is tapped, not
                    // when the dialog is built.
                    WebViewPureFragment.toWeb(mActivity, "用户协议", AppConfigHelper.getConfig().h5_url.userProtocol)
                }
            })
            , SpanBean.create("和", 14).setColor(R.color.main_font_color)
            , SpanBean.create("《隐私政策》", 14).setColor(R.color.blue6).setRunnable(object : Runnable {
                override fun run() {
                    // The 隐私政策 title opens the config's yhxy URL.
                    WebViewPureFragment.toWeb(mActivity, "隐私政策", AppConfigHelper.getConfig().h5_url.yhxy)
                }
            })
            , SpanBean.create(run {
                DeviceScreenUtils.getStr(R.string.privacy_policy2)
            }, 14).setColor(R.color.main_font_color)
        )
    }

    companion object {


        @JvmStatic
        fun showDialog(activity: FragmentActivity, okRun: Runnable?, cancelRun: Runnable?): UserAgreementDialog? {
            val userAgreementdialog = UserAgreementDialog(activity, okRun, cancelRun)
            userAgreementdialog.show()
            return userAgreementdialog
        }
    }


}

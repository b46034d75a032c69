/*
 * Shows a non-cancelable agreement prompt whose description carries two clickable spans, each
 * opening a web page taken from the app config. The constructor inflates the layout and builds the
 * text and both button handlers. showDialog then stores the OK and cancel Runnables and shows the
 * dialog, so the buttons run whichever Runnables were stored last. The companion functions create
 * a new dialog for every call and pass the callbacks through.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.base.MyFragment
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.utils.NClick

import com.component.common.utils.DeviceScreenUtils

class WxLoginAgreementDialog(context: Activity) : HomeBaseDialog(context) {

    /**
     * Either Runnable may be null, in which case the matching button only dismisses.
     */
    private var mCancelClickListener: Runnable? = null
    private var mOkClickListener: Runnable? = null

    init {
        initDialog(R.layout.dialog_wx_login_agreement)
        // Because the dialog is not cancelable, back presses and outside taps do not close it;
        // only the two buttons do.
        setCancelable(false)
        // setDesc runs after initDialog so that its findViewById calls find the inflated views.
        setDesc()
        findViewById<TextView>(R.id.btn_comm_dialog_cancel).setOnClickListener(View.OnClickListener {
            // Each button acts only when NClick.isFastClick() returns true. It dismisses first and
            // then runs its stored Runnable.
            if (NClick.isFastClick()) {
                dismiss()
                mCancelClickListener?.run()
            }
        })

        findViewById<TextView>(R.id.btn_comm_dialog_ok).setOnClickListener(View.OnClickListener {
            if (NClick.isFastClick()) {
                dismiss()
                mOkClickListener?.run()
            }
        })
    }

    private fun setDesc() {
        findViewById<TextView>(R.id.dialog_title).text = "欢迎使用" + DeviceScreenUtils.getStr(R.string.app_name)
        // The length of the app name shifts both span ranges below.
        val appName = DeviceScreenUtils.getStr(R.string.app_name)
        val s = "依据相关政策要求，为了您更好地体验" + appName + "服务，请查看并同意《用户协议》和《隐私政策》。"
        val ss = SpannableStringBuilder(s)

        // The span offsets select the two bracketed agreement titles that follow the app name.
        val textColor = DeviceScreenUtils.getResourcesColor(R.color.color_507daf)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // A tap on this span opens the userProtocol page through MyFragment.toWeb, using
                // mActivity.
                val protocol = AppConfigHelper.getConfig().h5_url.userProtocol
                MyFragment.toWeb(mActivity, protocol)
            }

            // Draws the span in color_507daf with no underline, replacing the default link look.
            override fun updateDrawState(ds: TextPaint) {
                ds?.color = textColor
                ds?.isUnderlineText = false
            }
        }, appName.length + 26, appName.length + 32, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // A tap on this span opens the yhxy page.
                val protocol = AppConfigHelper.getConfig().h5_url.yhxy
                MyFragment.toWeb(mActivity, protocol)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds?.color = textColor
                ds?.isUnderlineText = false
            }
        }, appName.length + 33, appName.length + 39, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        findViewById<TextView>(R.id.tv_desc).text = ss
        // LinkMovementMethod lets the TextView pass taps on to the ClickableSpans.
        findViewById<TextView>(R.id.tv_desc).movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Each call overwrites both stored callbacks before showing the dialog.
     */
    fun showDialog(okRun: Runnable?, cancelRun: Runnable?) {
        mOkClickListener = okRun
        mCancelClickListener = cancelRun
        show()
    }

    companion object {
        /**
         * Both overloads build a fresh dialog per call; this one passes no cancel callback.
         */
        fun showDialog(activity: Activity, okRun: Runnable? = null) {
            showDialog(activity, okRun, null)
        }

        fun showDialog(activity: Activity, okRun: Runnable? = null, cancelRun: Runnable? = null) {
            val wxLoginAgreementDialog = WxLoginAgreementDialog(activity)
            wxLoginAgreementDialog.showDialog(okRun, cancelRun)
        }
    }
}

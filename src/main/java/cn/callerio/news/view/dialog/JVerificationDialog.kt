/*
 * Shows a bottom dialog that confirms a phone number and binds it to the account through one-tap
 * verification. showDialog wires the buttons, and the confirm button starts loginAuth. On success,
 * the SDK callback hands the returned content to bind, which sends it to bindMobile on an io
 * thread and handles the reply on the main thread. The success and fail Runnables are the caller's
 * only result channel, and every path except the close button ends by running one of them. The
 * progress dialog exists only after showLoading has been called, so that call belongs before the
 * user confirms.
 */
package cn.callerio.news.view.dialog

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.VerifyListener
import cn.callerio.news.R
import cn.callerio.news.base.MyFragment
import cn.callerio.news.model.BaseResponseModel
import cn.callerio.news.model.UserInfo
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.ui.homearticle.dialog.HomeBaseDialog
import cn.callerio.news.utils.ToastUtils
import com.component.common.utils.DeviceScreenUtils
import com.component.common.utils.Logcat
import com.component.common.utils.RunUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class JVerificationDialog(var activity: Context) : HomeBaseDialog(activity) {

    /**
     * This stays null until showLoading runs; every use checks for null, so without showLoading
     * the flow runs with no spinner.
     */
    var mProgressBar: ProgressDialog? = null

    private fun bind(content: String, fail: Runnable?, success: Runnable?) {
        ApiService.instance
            .bindMobile(content)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<BaseResponseModel<UserInfo>> {
                override fun accept(model: BaseResponseModel<UserInfo>) {
                    // Both the spinner and this dialog close before either callback runs, whatever
                    // the server answers.
                    if (mProgressBar != null) mProgressBar?.dismiss()
                    dismiss()
                    if (model.success) {
                        success?.run()
                    } else {
                        fail?.run()
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    if (mProgressBar != null) mProgressBar?.dismiss()
                    dismiss()
                    // The message is toasted only when it has text, while fail runs on every
                    // error.
                    if (!throwable.message.isNullOrEmpty()) {
                        ToastUtils.toast(throwable.message)
                    }
                    fail?.run()
                }
            })
    }

    private fun loginAuth(fail: Runnable?, success: Runnable?) {
        // The spinner is shown through RunUtils before the SDK call starts.
        RunUtils.run(object : Runnable {
            override fun run() {
                if (mProgressBar != null) mProgressBar?.show()
            }
        })
        // Nothing is returned here; the outcome arrives only through this listener.
        JVerificationInterface.loginAuth(context, 3000, object : VerifyListener {
            override fun onResult(code: Int, content: String?, operator: String?) {
                Logcat.d("[" + code + "]message=" + content + ", operator=" + operator)
                // On code 6000 the returned content is bound to the account
                if (code == 6000) {
                    // content must be non-null on this code, or the !! throws.
                    bind(content!!, fail, success)
                } else {
                    // On any other code only the spinner closes; the verification dialog stays
                    // open while fail runs.
                    if (mProgressBar != null) mProgressBar?.dismiss()
                    fail?.run()
                }
            }
        })
    }

    fun showDialog(phone: String?, operator: String?, fail: Runnable?, success: Runnable?) {
        initDialog(R.layout.dialog_verification, Gravity.BOTTOM)
        // Both maps are keyed by the operator string, so an operator other than CM, CU or CT
        // yields a null name and a null URL, which reach the protocol text and toWeb as they are.
        val protocolName: Map<String, String> = mapOf(
            Pair("CM", "《中国移动提供认证服务》"),
            Pair("CU", "《中国联通提供认证服务》"),
            Pair("CT", "《天翼账号提供认证服务》")
        )
        val protocolUrl: Map<String, String> = mapOf(
            Pair("CM", "https://wap.cmpassport.com/resources/html/contract.html"),
            Pair("CU", "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true"),
            Pair("CT", "https://ctaccount.21cn.com/agreementList.html?hidetop=true&appKey=")
        )
        findViewById<TextView>(R.id.tv_phone).setText(phone)
        val tvProtocol = findViewById<TextView>(R.id.tv_protocol)
        // R.string.protocol is formatted with the operator's service name and the app name.
        tvProtocol.setText(
            DeviceScreenUtils.getStr(
                R.string.protocol, protocolName.get(operator),
                DeviceScreenUtils.getStr(R.string.app_name)
            )
        )
        tvProtocol.setOnClickListener { view ->
            MyFragment.toWeb(
                context, protocolName.get(operator),
                protocolUrl.get(operator)
            )
        }
        findViewById<View>(R.id.tvSure).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                loginAuth(fail, success)
            }
        })
        // The close button only dismisses and runs neither callback.
        findViewById<View>(com.xzkj.sharewifimanage.R.id.w3).setOnClickListener { v ->
            dismiss()
        }
        // Choosing a different number closes the dialog and reports the result through fail.
        findViewById<View>(R.id.dialog_verification_change_phone).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                if (fail != null) {
                    fail.run()
                }
            }
        })
        // Over a destroyed or finishing Activity the dialog is built but never shown.
        if (activity is Activity) {
            if ((activity as Activity).isDestroyed()) {
                return
            }
            if ((activity as Activity).isFinishing()) {
                return
            }
        }
        if (activity != null) {
            show()
        }
    }

    fun showLoading(context: Context) {
        // This replaces any earlier ProgressDialog, and back or an outside touch can cancel it.
        mProgressBar = ProgressDialog(context, R.style.MyDialog)
        if (mProgressBar != null) mProgressBar!!.setCancelable(true)
        if (mProgressBar != null) mProgressBar!!.setCanceledOnTouchOutside(true)
    }
}

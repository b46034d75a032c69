/*
 * Shows a centered notice with a blurred background. It says this device is already bound to a
 * WeChat account with the given nickname and that signing in with another one is not supported.
 * The companion's showDialog builds an instance and calls the instance showDialog. That method
 * stores the user and runnable, wires both the close icon and the login row to dismiss, formats
 * the hint and opens the dialog.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import cn.callerio.news.R
import cn.callerio.news.model.UserInfo
import cn.callerio.news.utils.TextFontUtils
import com.component.common.utils.DeviceScreenUtils
import com.flyco.roundview.RoundLinearLayout

class HomeForbidLoginDialog(mContext: Context) : HomeBaseDialog(mContext) {

    private var user: UserInfo? = null
    private var runnable: Runnable? = null

    init {
        initDialog(R.layout.dialog_home_forbid_login, Gravity.CENTER)
    }

    @SuppressLint("SetTextI18n")
    fun showDialog(user: UserInfo, runnable: Runnable?) {
        this.user = user
        this.runnable = runnable
        // Listeners are attached on each showDialog call rather than in init, right after the
        // fields are stored.
        findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener { dismiss() }
        findViewById<RoundLinearLayout>(R.id.ll_dialog_login).setOnClickListener {
            dismiss()
        }
        val loginHint = findViewById<TextView>(R.id.loginHint)
        loginHint.text = "本设备原已绑定微信【" + user.nickname + "】\n 暂不支持登录其他微信"
        // This bracketed nickname must equal the substring built on the line above, because the
        // bold and color helpers target that exact text inside loginHint.
        TextFontUtils.setWordTypedFace(findViewById<TextView?>(R.id.loginHint), Typeface.BOLD, "【" + user.nickname + "】")
        TextFontUtils.setWordColor(findViewById<TextView?>(R.id.loginHint), DeviceScreenUtils.getResourcesColor(R.color.color_333333), "【" + user.nickname + "】")
        show()
    }

    override fun isBackGroundBlur(): Boolean {
        return true
    }

    companion object {

        fun showDialog(activity: Activity, user: UserInfo, runnable: Runnable? = null) {
            HomeForbidLoginDialog(activity).showDialog(user, runnable)
        }

    }
}

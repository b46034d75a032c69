/*
 * Shows a centered dialog saying a WeChat nickname is already bound to another account and
 * offering to log in to the original account, filled with the avatar, nickname, and score-to-money
 * line from a UserInfo. The companion builds a fresh dialog and calls showDialog, which stores the
 * callbacks, wires the close and login clicks, fills the views, and shows it. The resetUserInfo
 * flag links a login tap to dismiss: once it is set, dismissing no longer runs the error callback,
 * so only closing without a login tap reports the error path.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.model.UserInfo
import cn.callerio.news.utils.ImageLoaderHelper
import cn.callerio.news.utils.NClick
import cn.callerio.news.utils.TextFontUtils

import com.component.common.utils.DeviceScreenUtils
import com.flyco.roundview.RoundLinearLayout

class HomeLoginOldUserDialog(mContext: Context) : HomeBaseDialog(mContext) {

    private var user: UserInfo? = null
    /**
     * Set on a login tap and never cleared; dismiss reads it to decide whether errorCallback runs.
     */
    private var resetUserInfo: Boolean = false

    private var errorCallback: Runnable? = null
    private var runnable: Runnable? = null

    init {
        initDialog(R.layout.dialog_home_login_reset_user, Gravity.CENTER)
    }

    override fun dismiss() {
        super.dismiss()
        if (!resetUserInfo) {
            errorCallback?.run()
        }
    }


    fun showDialog(user: UserInfo?, runnable: Runnable?, error: Runnable? = null) {
        this.user = user
        this.errorCallback = error
        this.runnable = runnable


        findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener {
            dismiss()
        }

        findViewById<RoundLinearLayout>(R.id.ll_dialog_login).setOnClickListener {
            resetUserInfo = true
            if (NClick.isFastClick()) {
                //必须先 dismiss 后 执行runnable
                dismiss()
                runnable?.run()
            }
        }

        findViewById<TextView>(R.id.loginHint).apply {
            text = "微信【${user?.nickname}】已被其他账号绑定" + "请确认是否登录原账号"
        }
        // The bracketed nickname passed here is the same substring as in the hint text just set,
        // so only that part gets the bold style.
        TextFontUtils.setWordTypedFace(findViewById(R.id.loginHint), Typeface.BOLD, "【${user?.nickname}】")
        ImageLoaderHelper.get().loadRoundCorner(findViewById(R.id.userAvatar), user?.avatar, 15)

        findViewById<TextView>(R.id.userAccountInfoText1).apply {
            text = "${user?.nickname}："
        }
        findViewById<TextView>(R.id.userAccountInfoText2).apply {
            text = "${user?.score}≈${user?.money}元"
        }
        // The styled substring matches the tail of the text set just above, so only the
        // approximate-money part takes the COLOR_FF8A00 color.
        TextFontUtils.setWordColor(findViewById(R.id.userAccountInfoText2), DeviceScreenUtils.getResourcesColor(R.color.COLOR_FF8A00),"≈${user?.money}元")

        show()
    }

    override fun isBackGroundBlur(): Boolean {
        return true
    }

    companion object {

        /**
         * Needs a non-null user and makes a new dialog on every call.
         */
        fun showDialog(activity: Activity, user: UserInfo, runnable: Runnable? = null, error: Runnable? = null) {
            HomeLoginOldUserDialog(activity).showDialog(user, runnable, error)
        }
    }
}

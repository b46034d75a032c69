/*
 * Shows a dialog that asks the user to turn on notification permission, using an image from the
 * home style config. As a DialogInterceptor, it is asked through handleRequest whether to show. It
 * shows only when the home-dialog flag is clear, the user is logged in, notifications are off, and
 * the configured interval has passed since the time stored under preference key 532. Tapping the
 * image opens system settings and sets isGoToOtherDialog, which makes dismiss skip the manager
 * callback. Closing otherwise calls onDialogUnShow.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.content.Context
import android.widget.ImageView

import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.model.config.NotificationDialogBean
import cn.callerio.news.ui.homearticle.dialog.dialogmanager.DialogInterceptor
import cn.callerio.news.ui.homearticle.dialog.dialogmanager.IDialogManagerCallBack
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.utils.AppUtil

import com.component.common.base.BaseApplication
import com.component.common.core.control.preference.preference.PrefernceUtils

import com.bumptech.glide.Glide

class HomeNotificationDialog(context: Context)
    : HomeBaseDialog(context), DialogInterceptor {

    var isGoToOtherDialog = false

    init {
        initDialog(R.layout.dialog_home_notification)

        findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener {
            dismiss()
        }

        findViewById<ImageView>(R.id.iv_dialog_bg).setOnClickListener {
            isGoToOtherDialog = true
            openNotificationSetting()
            dismiss()
        }
    }

    private fun openNotificationSetting() {
        // Settings open only while the permission is still off; the dialog dismisses either way.
        if (!AppUtil.isNotificationPermissionOpen(BaseApplication.getAppContext())) {
            AppUtil.openNotificationSetting(mActivity)
        }
    }

    private fun showDialog(noticeSwitch: NotificationDialogBean?) {

        Glide.with(mContext)
                .load(noticeSwitch?.notice_img ?: "")
                .placeholder(R.drawable.dialog_notification_bg)
                .error(R.drawable.dialog_notification_bg)
                .into(findViewById<ImageView>(R.id.iv_dialog_bg))

        show()

    }

    override fun dismiss() {
        super.dismiss()
        if (!isGoToOtherDialog) {
            callBack?.onDialogUnShow()
        }
    }

    /**
     * Stored only when handleRequest decides to show. Dialogs made through the companion leave it
     * null, so their dismiss notifies nobody.
     */
    var callBack: IDialogManagerCallBack? = null
    override fun handleRequest(callBack: IDialogManagerCallBack): Boolean {
        //判断是否需要弹框
        if (StaticVariable.isShowHomeDialog) {
            return false
        }

        //未登录 不弹
        if (!MyApp.isLogin()) {
            return false
        }

        //已开启推送 不弹
        if (AppUtil.isNotificationPermissionOpen(BaseApplication.getAppContext())) {
            return false
        }

        //内部判断
        val isShowNextFlow: Boolean
        val noticeSwitch = AppConfigHelper.getHomeStyleConfig().notice_switch
        val showTimeLong = PrefernceUtils.getLong(532)
        val currentTime = System.currentTimeMillis() / 1000
        val timeDifference = currentTime - showTimeLong
        val intervalTime = noticeSwitch?.notice_interval
                ?: (7 * 24 * 3600L) //获取间隔时间 默认7天
        // All times are in seconds. With the default 604800 s interval and a stored time of
        // 1,000,000, the dialog is still held back at 1,604,800, where the difference equals the
        // interval, and first passes at 1,604,801.
        isShowNextFlow = (timeDifference - intervalTime) > 0
        //外部接口
        if (isShowNextFlow) {
            this.callBack = callBack
            showDialog(noticeSwitch)
            // Written right after showing, so the next interval counts from this display.
            PrefernceUtils.setLong(532, System.currentTimeMillis() / 1000)
        }
        // True only when the dialog was shown.
        return isShowNextFlow
    }

    companion object {

        /**
         * Skips the login, permission, and interval checks, and neither records the show time nor
         * sets callBack.
         */
        fun showDialog(activity: Context) {
            //判断是否需要弹框
            if (StaticVariable.isShowHomeDialog) {
                return
            }

            val noticeSwitch = AppConfigHelper.getHomeStyleConfig().notice_switch
            HomeNotificationDialog(activity).showDialog(noticeSwitch)
        }
    }
}

/*
 * Drives WeChat login. wxLogin checks the stored bound flag and the network, keeps the caller's
 * callback, installs a listener for the authorization result, and sends a SendAuth request through
 * the API handle created in onAttach. When the listener's onSuccess gets the response, its code is
 * exchanged with the server through thirdLogin, and the returned type picks one of three paths: a
 * confirm dialog for an already authorized account, a ban dialog, or direct login. setUserInfo
 * stores the bound flag and the user, notifies both stored callbacks, and then runs registration,
 * invite binding and push setup on an IO thread. logout clears the flag and the user.
 */
package cn.callerio.news.model.login

import android.content.Context
import android.text.TextUtils

import androidx.annotation.Keep

import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.config.SPKey
import cn.callerio.news.helper.ReadTimeHelper
import cn.callerio.news.model.BaseModel
import cn.callerio.news.model.UserInfo
import cn.callerio.news.model.ZqModel
import cn.callerio.news.model.event.LoginEvent
import cn.callerio.news.model.event.LoginOutEvent
import cn.callerio.news.model.event.LoginStickyEvent
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.push.YouthPushManager
import cn.callerio.news.service.db.provider.BusProvider
import cn.callerio.news.service.point.sensors.SensorsUtils
import cn.callerio.news.service.point.xlhd.LDTracking
import cn.callerio.news.service.point.xlhd.TrackingConstants
import cn.callerio.news.third.jpush.ZQJPushClient
import cn.callerio.news.ui.homearticle.dialog.HomeForbidLoginDialog
import cn.callerio.news.ui.homearticle.dialog.HomeLoginOldUserDialog
import cn.callerio.news.ui.homearticle.helper.LoginDialogHelper
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.ui.splash.helper.AppHomePromptHelper
import cn.callerio.news.ui.splash.helper.SplashDataHelper
import cn.callerio.news.ui.splash.helper.UserCenterHelper
import cn.callerio.news.ui.usercenter.activity.LoginByWechatActivity
import cn.callerio.news.utils.JsonUtils
import cn.callerio.news.utils.SP2Util
import cn.callerio.news.utils.ToastUtils
import cn.callerio.news.utils.old.NetCheckUtils

import com.component.common.base.BaseActivity
import com.component.common.base.BaseApplication
import com.component.common.core.control.preference.preference.PrefernceUtils
import com.component.common.utils.DeviceScreenUtils
import com.component.common.utils.RunUtils
import com.tencent.bugly.Bugly
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

@Keep
class LoginModel : BaseModel() {

    /**
     * Origin tag from the latest wxLogin call. It is reported with every success and failure
     * tracking event until the next wxLogin overwrites it; toWxLoginPage never sets it.
     */
    private var loginPosition: String? = null
    /**
     * Null until onAttach runs; while null, authorization takes the not-supported failure branch.
     */
    private var mApi: IWXAPI? = null
    /**
     * Replaced on each wxLogin that gets past the early checks, so only the newest caller hears
     * the server-side result.
     */
    private var mCall: AbLoginCallBack? = null
    /**
     * Notified next to mCall on every server-side success or failure.
     */
    private var mToWxPageCall: AbLoginCallBack? = null
    /**
     * Rebuilt by each wxLogin; its handlers close over that call's callBack.
     */
    var mBindWechatListener: OnBindWechatListener<SendAuth.Resp>? = null

    interface OnBindWechatListener<T> {
        /**
         * 获取授权成功
         *
         * @param t BaseResp
         */
        fun onSuccess(t: T)

        /**
         * 获取授权失败
         *
         * @param cancel 是否取消
         * @param t      exception
         */
        fun onFail(cancel: Boolean, t: Throwable? = null)
    }

    override fun onAttach() {
        super.onAttach()
        // The third argument true asks the SDK to check the app signature.
        mApi = WXAPIFactory.createWXAPI(BaseApplication.getAppContext(), "YOUR_WX_APP_ID", true)
    }

    /**
     * Clearing these means a result that arrives after detach notifies nobody; mApi is kept.
     */
    override fun onDetach() {
        super.onDetach()
        mCall = null
        mToWxPageCall = null
        mBindWechatListener = null
    }

    fun wxLogin(callBack: AbLoginCallBack? = null) {
        wxLogin(callBack, null)
    }

    fun wxLogin(callBack: AbLoginCallBack? = null, from: String? = null) {
        loginPosition = from
        // If the stored flag says the account is already bound, report success at once and never
        // touch WeChat or the network; mCall is not replaced.
        if (ZqModel.getLoginModel().isBindApp) {
            callBack?.onSuccess()
            return
        }
        // With no network, fail before any state is stored.
        if (!NetCheckUtils.isNetworkAvailable(BaseApplication.getAppContext())) {
            ToastUtils.toast(DeviceScreenUtils.getStr(R.string.network_error_msg))
            callBack?.onFail(Throwable(DeviceScreenUtils.getStr(R.string.network_error_msg)))
            return
        }
        // Stored before authorization because getUserInfoByWx and setUserInfo reach the caller
        // only through this field.
        mCall = callBack
        mBindWechatListener = object : OnBindWechatListener<SendAuth.Resp> {
            override fun onSuccess(t: SendAuth.Resp) {
                getUserInfoByWx(t.code, "login")
            }

            override fun onFail(cancel: Boolean, t: Throwable?) {
                // Whether or not the user cancelled, the caller gets the same fixed message; the
                // given throwable is not passed on.
                callBack?.onFail(Throwable("授权失败"))
                if (cancel) {
                    ToastUtils.toast(R.string.auth_cancel)
                    //微信登陆失败
                    SensorsUtils.trackLogin("微信", "否", "用户取消授权", loginPosition)
                } else {
                    ToastUtils.toast(R.string.auth_fail)
                    //微信登陆失败
                    SensorsUtils.trackLogin("微信", "否", "授权失败", loginPosition)
                }
            }
        }
        authorization(callBack)
    }

    @JvmOverloads
    fun toWxLoginPage(context: Context?, callBack: AbLoginCallBack? = null) {
        // Passes -1 as the default flags for LoginByWechatActivity.
        toWxLoginPage(context, -1, callBack)
    }

    fun toWxLoginPage(context: Context?, flags: Int = -1, callBack: AbLoginCallBack? = null) {
        if (ZqModel.getLoginModel().isBindApp) {
            callBack?.onSuccess()
            return
        }
        // Stored although this method starts no authorization itself, because the server-response
        // handlers notify it.
        mToWxPageCall = callBack
        // A BaseActivity context gets the in-page login dialog. Any other context, null included,
        // opens LoginByWechatActivity with flags.
        if (context is BaseActivity) {
            LoginDialogHelper.showLoginDialog(context, callBack)
        } else {
            LoginByWechatActivity.newIntent(context, null, flags)
        }
    }

    private fun getUserInfoByWx(code: String, action: String) {
        val subscribe = ApiService.instance.thirdLogin(
            action, "3", code
        )
            .subscribe({ data ->
                val userInfo = data.items
                if (userInfo != null) {
                    when {

                        // The first Runnable finishes login through setUserInfo. The second fails
                        // both callbacks with an empty message.
                        userInfo.type == 1 -> { // 已被授权的微信号
                            val activity = MyApp.getTopActivity()
                            HomeLoginOldUserDialog.showDialog(
                                activity, userInfo,
                                Runnable {
                                    setUserInfo(userInfo)
                                }, Runnable {
                                    mCall?.onFail(Throwable(""))
                                    mToWxPageCall?.onFail(Throwable(""))
                                }
                            )
                        }

                        // A type 2 response without old_user skips this branch and falls to else,
                        // which logs the user in.
                        userInfo.type == 2 && userInfo.old_user != null -> { // 封禁的微信号
                            val topActivity = MyApp.getTopActivity()
                            HomeForbidLoginDialog.showDialog(
                                topActivity,
                                userInfo.old_user, null
                            )
                            mCall?.onFail(Throwable(""))
                            mToWxPageCall?.onFail(Throwable(""))
                        }

                        else -> {
                            setUserInfo(userInfo)
                        }
                    }
                } else {
                    // A null items and a request error both end in loginFailTips with the same
                    // message.
                    loginFailTips("获取个人用户信息失败")
                }
            }) {
                loginFailTips("获取个人用户信息失败")
            }
        mDisposables.add(subscribe)
    }

    /**
     * 绑定微信平台
     */
    private fun authorization(callBack: AbLoginCallBack?) {
        // takeIf yields null when mApi is null or WeChat is not installed, so both cases take the
        // ?: branch.
        mApi?.takeIf { it.isWXAppInstalled }?.run {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "login"
            // A millisecond timestamp serves as the transaction id, so requests made in different
            // milliseconds get different ids.
            req.transaction = System.currentTimeMillis().toString()
            mApi?.sendReq(req)
        } ?: run {
            callBack?.onFail(Throwable(DeviceScreenUtils.getStr(R.string.wx_no_support)))
            ToastUtils.toast(DeviceScreenUtils.getStr(R.string.wx_no_support))
        }
    }

    fun setUserInfo(userInfo: UserInfo) {
        // The bound flag and the user are set before the callbacks fire, so a callback that reads
        // isBindApp sees true.
        SP2Util.remove("mock_uid")
        SP2Util.putBoolean("app_bind_wx_status", true)
        MyApp.setUserInfo(userInfo)
        // Callbacks run on the calling thread before the IO block below, so a caller may get
        // success before the user JSON is saved.
        mCall?.apply {
            onSuccess()
        }
        mToWxPageCall?.apply {
            onSuccess()
        }
        AppConfigHelper.refreshAppVersionConfig()
        //微信登陆成功
        SensorsUtils.trackLogin("微信", "是", "", loginPosition)
        //在IO线程保存用户信息并执行登录后续操作
        RunUtils.runByIOThread {
            // The user JSON goes to preference key 102, the same key updateUser writes.
            PrefernceUtils.setString(
                102, JsonUtils.toJson(
                    userInfo
                )
            )
            SP2Util.putBoolean("HAS_SHOW_LOGIN_DIALOG", false)
            SplashDataHelper.httpRegisterDeviceID()

            //用户使用邀请码下载时，在用户登录时补全关系
            bindInviteByOpenInstall()
            SPKey.addLoginCount()
            UserCenterHelper.httpGetUserInfo(null)
            //预拉取弹窗
            AppHomePromptHelper.httpGetHomePrompt()
            //绑定到别名 和 tag
            YouthPushManager.instance.bindAliasAndTag()
            //初始化一键登陆服务
            ZQJPushClient.getInstance().initJVerificationService()
            // Register tracking fires only when is_new_user is "1" and the tracking type is 0.
            if ("1" == userInfo.is_new_user && TrackingConstants.getTrackingType() == 0) {
                LDTracking.trackRegister()
            }
        }
        Bugly.setUserId(BaseApplication.getAppContext(), userInfo.uid)
        BusProvider.post(LoginEvent())
        BusProvider.postSticky(LoginStickyEvent())
    }

    /**
     * The in-memory user is set at once and the stored copy later on the IO thread; unlike
     * setUserInfo, this sends no callbacks and no events.
     */
    fun updateUser(userInfo: UserInfo) {
        MyApp.setUserInfo(userInfo)
        RunUtils.runByIOThread {
            PrefernceUtils.setString(102, JsonUtils.toJson(userInfo))
        }
    }

    fun logout() {
        //退出微信的时候，重置 微信是否绑定过
        SP2Util.putBoolean("app_bind_wx_status", false)
        MyApp.clearUserInfo()
        // The stored old score is reset to "0" with the other local user data.
        SP2Util.putString("USER_OLD_SCORE", "0")
        SP2Util.remove("mock_uid")
        ReadTimeHelper.getInstance().sendReadTime()
        // The logout request runs with no result or error handler and is not added to
        // mDisposables.
        ApiService.instance.logout(null).subscribe()
        BusProvider.post(LoginOutEvent())
    }

    /**
     * Reads the flag that setUserInfo sets and logout clears; false when it is absent.
     */
    val isBindApp: Boolean
        get() = SP2Util.getBoolean("app_bind_wx_status", false)

    private fun loginFailTips(msg: String) {
        // The toast is generic, while msg goes to tracking and to both callbacks.
        ToastUtils.toast(DeviceScreenUtils.getStr(R.string.wx_login_faile))
        SensorsUtils.trackLogin("微信", "否", msg, loginPosition)
        mCall?.apply {
            onFail(Throwable(msg))
        }
        mToWxPageCall?.apply {
            onFail(Throwable(msg))
        }
    }

    private fun bindInviteByOpenInstall() {
        // Key 517 holds a pending invite code; empty means there is nothing to bind.
        val inviteCode = PrefernceUtils.getString(517, "")
        if (TextUtils.isEmpty(inviteCode)) {
            return
        }
        val subscribe = ApiService.instance
            .userInvitePut(inviteCode)
            .subscribe({
                // On success, the local user is marked invited and key 517 is cleared so the
                // binding is not sent again. On error the code stays stored, so the next
                // setUserInfo tries again.
                val localUserInfo = MyApp.getUser()
                localUserInfo.is_invited = 1
                localUserInfo.beinvit_code = inviteCode
                updateUser(localUserInfo)
                PrefernceUtils.setString(517, "")
            }) { throwable: Throwable ->
                // 绑定失败时忽略
            }
        mDisposables.add(subscribe)
    }
}

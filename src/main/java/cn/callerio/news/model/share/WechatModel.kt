/*
 * Wraps a WeixinImpl to open the app and share content. When the share completes it either reports
 * success directly or first requests a reward from the server. onAttach must run first, because
 * openWechat and share use the instance it creates and quietly do nothing without it. The callback
 * given to share is kept in a field and reused by the reward request.
 */
package cn.callerio.news.model.share

import android.app.Activity

import cn.callerio.news.model.BaseResponseModel
import cn.callerio.news.model.NavDialogInfo
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.network.rxhttp.Action0
import cn.callerio.news.service.share.ShareInfo
import cn.callerio.news.service.share.impl.WeixinImpl
import cn.callerio.news.ui.splash.helper.AppConfigHelper

import com.component.common.utils.RunUtils

class WechatModel : ShareModel() {

    /**
     * 微信操做对象
     */
    private var mWechat: WeixinImpl? = null

    val wechat: WeixinImpl
        get() {
            // Falls back to a new instance that is never stored, so each read before onAttach
            // returns a different object.
            return mWechat ?: WeixinImpl()
        }

    override fun onAttach() {
        super.onAttach()
        mWechat = WeixinImpl()
    }

    fun openWechat(act: Activity) {
        mWechat?.openApp(act)
    }

    fun share(act: Activity, shareBean: ShareInfo) {
        share(act, shareBean, null)
    }

    /**
     * 分享
     *
     * @param shareBean    分享内容
     * @param callBack 分享回调
     */
    fun share(act: Activity, shareBean: ShareInfo, callBack: IShareCallBack?) {
        // Replaces the callback from any earlier share, and passing null silences both success and
        // error reports.
        mCallBack = callBack
        //分享请求的时间
        val requestTime = System.currentTimeMillis()
        val shareType: Int = getShareType(shareBean.shareWayName)
        val runnable = Runnable {
            // When the interval has not passed, nothing is reported at all, neither success nor
            // error.
            if (checkShareTime(requestTime)) {
                if (shareBean.is_auto_get_reward) {
                    getReward(shareBean)
                } else {
                    mCallBack?.onShareOk(shareBean, BaseResponseModel())
                }
            }
        }
        val action0 = Action0 { mWechat?.shareOneKey(act, shareType, shareBean, null) }
        mWechat?.share(act, shareType, shareBean, runnable, action0)
    }

    /**
     * 检查时间
     *
     * @param shareTime 分享时间
     * @return true 已达到分享间隔
     */
    private fun checkShareTime(shareTime: Long): Boolean {
        val shareIntervalTime = AppConfigHelper.getNewsContentConfig().share_interval_time
        val nowShareTime = (System.currentTimeMillis() - shareTime) / 1000
        // The result is true when at least share_interval_time whole seconds have passed since the
        // request. With an interval of 5, a check 3 seconds later gives 3 - 5 < 0 and returns
        // false. Integer division drops fractions, so 4.9 seconds counts as 4.
        if (nowShareTime - shareIntervalTime >= 0) {
            return true
        } else {
            if (!AppConfigHelper.isNoTaskReward()) {
                RunUtils.runByRxSingleDelayedThread({ }, 1)
            }
        }
        return false
    }

    /**
     * 获取奖励
     *
     * @param shareBean 分享对象
     */
    private fun getReward(shareBean: ShareInfo) {
        val subscribe = ApiService.instance
            .articleShare(shareBean.id, shareBean.shareWayName, shareBean.from)
            .subscribe({ model: BaseResponseModel<NavDialogInfo> ->
                mCallBack?.onShareOk(shareBean, model)
            }, { e: Throwable ->
                mCallBack?.onShareErr()
            })
        // Kept in mDisposables with the model's other subscriptions rather than being dropped.
        mDisposables.add(subscribe)
    }
}

/*
 * Fetches a bubble red-packet reward from the server and shows it according to its dialog type: an
 * image or text result dialog, an article dialog, or a rewarded video. One shared loading flag
 * stops overlapping requests and is cleared on both success and error. In the video case, a showAd
 * callback requests the reward again, so control loops back into reqRewardInfo with the same
 * activity and callback.
 */
package cn.callerio.news.ui.redpacket

import android.annotation.SuppressLint
import android.app.Activity

import cn.callerio.news.listener.CallBackParam1Listener
import cn.callerio.news.model.ApiError
import cn.callerio.news.model.LoadAd
import cn.callerio.news.model.http.HttpDialogRewardInfo
import cn.callerio.news.network.RxSchedulers
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.extensions.isNotNullOrEmpty
import cn.callerio.news.third.ad.reward.VideoHelper
import cn.callerio.news.ui.homearticle.dialog.CommonRewardResultDialog
import cn.callerio.news.ui.homearticle.dialog.HomeBubbleRewardRedPacketDialog
import cn.callerio.news.utils.ToastUtils

object BubbleRewardRedPacketManager {

    private var isLoading = false

    @SuppressLint("CheckResult")
    fun reqRewardInfo(activity: Activity, callback: CallBackParam1Listener<HttpDialogRewardInfo?>?) {
        // A call made while a request is in flight returns at once, and its callback is never
        // invoked.
        if (isLoading) {
            return
        }
        isLoading = true
        ApiService.instance.getBubbleRewardRedPacket()
                .compose(RxSchedulers.io_main())
                .subscribe({
                    isLoading = false
                    // If the response is unsuccessful or has null items, nothing is shown and the
                    // callback is not called.
                    if (it.success && it.items != null) {
                        handleResult(activity, bean = it.items, callback)
                    }
                }) {
                    isLoading = false
                    // Only an ApiError with a non-empty message shows a toast; every other error
                    // is dropped.
                    if (it is ApiError) {
                        if (it.message.isNotNullOrEmpty()) {
                            ToastUtils.toast(it.message)
                        }
                    }
                }
    }

    fun handleResult(activity: Activity, bean: HttpDialogRewardInfo, callback: CallBackParam1Listener<HttpDialogRewardInfo?>?) {
        // An unknown dialog type matches no branch, so nothing is shown and the callback is not
        // called.
        when (bean.dialog_type) {
            "ad_red_envelope_img" -> {
                // The callback receives null, not the bean, before the dialog appears.
                callback?.onCallBack(null)
                //图片通用弹窗
                CommonRewardResultDialog.createDialog(activity)
                        .showDialog(bean, true, 1)
            }
            "ad_red_envelope" -> {
                callback?.onCallBack(null)
                //文字通用弹窗
                CommonRewardResultDialog.createDialog(activity)
                        .showDialog(bean, false, 1)
            }
            "ad_red_envelope_article" -> {
                //显示原有的弹窗
                val page = HomeBubbleRewardRedPacketDialog(activity)
                // Unlike the two dialog branches above, this branch never calls the callback.
                page.showDialog(bean, null)
            }
            "ad_red_envelope_video" -> {
                //播放视频
                val loadAd = LoadAd()
                loadAd.config = bean.video_ad
                loadAd.source = "ad_red_envelope_video"
                VideoHelper.get()
                        .init(loadAd)
                        .showAd(activity, loadAd.source, {
                            // Requests the reward again, and its result goes through handleResult
                            // once more.
                            reqRewardInfo(activity, callback)
                        }, {

                        })
            }
        }
    }
}

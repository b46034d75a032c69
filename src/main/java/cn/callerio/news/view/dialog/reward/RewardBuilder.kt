/*
 * Fetches reward data and reward-video ad settings from ApiService and turns the server's
 * HttpDialogRewardInfo into one of several dialog or toast styles, chosen by dialog_type in
 * showRewardDialog. Each network call shows a loading dialog first and dismisses it at the start
 * of both its success and error handlers. The fetchRewardDialog overloads all end in the
 * five-argument version, which requests toGetReward and then shows the result.
 * fetchRewardDialogFromWeb loads an ad config, plays it through VideoHelper, and hands off to
 * videoCloseReward, which reports completion and shows the returned dialog. videoPlayReward asks
 * for a second reward for an existing HttpDialogRewardInfo.
 */
package cn.callerio.news.view.dialog.reward

import io.reactivex.functions.Consumer
import android.app.Activity
import android.content.Context
import cn.callerio.news.extensions.isNotNull
import cn.callerio.news.helper.RewardImgAdHelper
import cn.callerio.news.listener.CallBackParamListener
import cn.callerio.news.model.ApiError
import cn.callerio.news.model.BaseResponseModel
import cn.callerio.news.model.CommonAdModel
import cn.callerio.news.model.DialogInfoAd
import cn.callerio.news.model.LoadAd
import cn.callerio.news.model.http.HttpDialogRewardInfo
import cn.callerio.news.model.http.HttpRewardInfo
import cn.callerio.news.network.RxSubscriber
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.third.ad.reward.VideoHelper
import cn.callerio.news.ui.homearticle.dialog.CommonRewardAdSample
import cn.callerio.news.ui.homearticle.dialog.RewardAdWhiteTransDialog
import cn.callerio.news.utils.ToastUtils
import cn.callerio.news.view.dialog.CustomDialog
import com.component.common.utils.Logcat

/**
 * Every member is in the companion object, so callers use these functions without creating an
 * instance.
 */
class RewardBuilder {
    companion object {
        val TAG = "RewardAdDialog"
        /**
         * Each value from AD_WHITE to AD_WHITE_THREE is compared with dialog_type in
         * showRewardDialog, while HOME_REWARD is only written into DialogInfoAd.type and LUCKY is
         * not matched here.
         */
        val LUCKY = "lucky"
        val HOME_REWARD = "home_reward"
        val AD_WHITE = "ad_white"
        val AD_BLACK = "ad_black"
        val AD_RED = "ad_red"
        val AD_WHITE_TWO = "ad_white_two"
        val AD_WHITE_TRANSLATE = "ad_white_trans"
        val AD_ARTICLE = "ad_article"
        val AD_SAMPLE = "ad_sample"
        val AD_YELLOW = "ad_yellow"
        val AD_WHITE_THREE= "ad_white_three"

        /**
         * 获取动作激励的弹窗
         */
        fun fetchRewardDialog(activity: Activity, action: String) {
            // Passes a null runnable, and the chain then adds index "1" and a null error callback.
            fetchRewardDialog(activity, action, null)
        }

        /**
         * 获取Web激励广告
         */
        fun fetchRewardDialogFromWeb(activity: Activity, action: String, extra: String? = null,
                            success: CallBackParamListener? = null, fail: Runnable? = null) {
            Logcat.t(TAG).d("action: %s %s", action, extra)
            val loadingDialog: CustomDialog =
                CustomDialog.getLoadingInstance(activity).loadingPrompt()
            // Uses two plain Consumers rather than RxSubscriber, unlike the other requests in this
            // class.
            ApiService
                    .instance
                    .getRewardVideoAd(action, extra).subscribe(Consumer<BaseResponseModel<ArrayList<CommonAdModel>>> { response: BaseResponseModel<ArrayList<CommonAdModel>> ->
                        loadingDialog.dismiss()
                        // The whole ad list from the response becomes the ad config, tagged with
                        // the action as its source.
                        val ad = LoadAd()
                        ad.config = response.items
                        ad.source = action
                        // The Runnable given to showAd calls videoCloseReward with the same
                        // action, extra and callbacks, so success and fail are reported by that
                        // later request.
                        VideoHelper.get().init(ad).showAd(activity, action, object : Runnable {
                            override fun run() {
                                videoCloseReward(activity, action, extra, success, fail)
                            }
                        })
                    }, Consumer { t: Throwable ->
                        loadingDialog.dismiss()
                        // On error, fail runs first, and a toast appears only for an ApiError,
                        // showing its message. Other errors produce no toast.
                        if (fail != null) {
                            fail.run()
                        }
                        if (t is ApiError) {
                            ToastUtils.toast(t.message)
                        }
                    })
        }

        /**
         * 根据类型显示对应的激励样式
         */
        fun showRewardDialog(rewardInfo: HttpDialogRewardInfo?, activity: Context) {
            // A null rewardInfo shows nothing.
            if (rewardInfo != null) {
                // AD_WHITE needs img_ad. If dialog_type is "ad_white" but img_ad is null, no later
                // branch matches, so control reaches the final else and shows CommonRewardAdSample
                // with only the score.
                if (RewardBuilder.AD_WHITE == rewardInfo.dialog_type && rewardInfo.img_ad != null) {
                    val ad = LoadAd()
                    ad.rewardTitle = rewardInfo.title
                    ad.rewardWhy = rewardInfo.desc
                    RewardImgAdHelper.newInstance().img(activity, ad).showAd(rewardInfo.img_ad)
                } else if (RewardBuilder.AD_BLACK == rewardInfo.dialog_type) {
                    // Both the image ad and the video ad go into DialogInfoAd. rewardTitle copies
                    // title, and the type is set to HOME_REWARD.
                    val ad = DialogInfoAd()
                    ad.article = rewardInfo.img_ad
                    ad.video = rewardInfo.video_ad
                    ad.title = rewardInfo.title
                    ad.rewardTitle = ad.title
                    ad.rewardWhy = rewardInfo.desc
                    ad.type = RewardBuilder.HOME_REWARD
                    RewardAdDialog(activity, ad)
                } else if (RewardBuilder.AD_WHITE_TWO == rewardInfo.dialog_type) {
                    RewardAdWhiteTwoDialog(activity).request(rewardInfo)
                } else if (RewardBuilder.AD_WHITE_TRANSLATE == rewardInfo.dialog_type) {
                    RewardAdWhiteTransDialog(activity).request(rewardInfo)
                } else if (RewardBuilder.AD_ARTICLE == rewardInfo.dialog_type) {
                    // The article style gets only title and desc, with null as its third argument.
                    RewardAdArticleDialog(activity).request(rewardInfo.title, rewardInfo.desc, null);
                } else if (RewardBuilder.AD_YELLOW == rewardInfo.dialog_type) {
                    // The yellow type shows a coin toast with the score instead of a dialog.
                    ToastUtils.showCoinToast(rewardInfo.score, true)
                } else if (RewardBuilder.AD_WHITE_THREE == rewardInfo.dialog_type) {
                    RewardAdDoubleDialog(activity).request(rewardInfo)
                } else if (RewardBuilder.AD_RED == rewardInfo.dialog_type) {
                    // The red type passes the whole rewardInfo, while AD_SAMPLE and unknown types
                    // pass only the score.
                    CommonRewardAdSample(activity).request(rewardInfo)
                } else if (RewardBuilder.AD_SAMPLE == rewardInfo.dialog_type) {
                    CommonRewardAdSample(activity).request(rewardInfo.score)
                } else {
                    // Fallback for any unmatched type, including an AD_WHITE entry that has no
                    // img_ad.
                    CommonRewardAdSample(activity).request(rewardInfo.score)
                }
            }
        }


        /**
         * 完成广告，上传给服务器
         */
        fun videoCloseReward(context: Activity, action: String, extra: String?,
                                     success: CallBackParamListener?,
                                     fail: Runnable?) {
            val loadingDialog: CustomDialog =
                CustomDialog.getLoadingInstance(context).loadingPrompt()
            // Reports that the ad finished for this action and extra. The handlers are wrapped in
            // RxSubscriber.
            ApiService.instance.videoCloseReward(action, extra).subscribe(RxSubscriber(Consumer<BaseResponseModel<HttpRewardInfo>> { response: BaseResponseModel<HttpRewardInfo> ->
                loadingDialog.dismiss()
                val items = response.items
                // success receives items.data before the dialog is shown. items.dialog may be
                // null, which showRewardDialog ignores.
                if (isNotNull(items)) {
                    if (success != null) {
                        success.onCallBack(items.data)
                    }
                    showRewardDialog(items.dialog, context)
                } else {
                    // A response without items counts as a failure: fail runs and a generic error
                    // toast appears.
                    if (fail != null) {
                        fail.run()
                    }
                    ToastUtils.toast("接口出错~")
                }
            }, Consumer { e: Throwable? ->
                loadingDialog.dismiss()
                // fail runs for every error. ApiError shows its own message, and anything else
                // shows the generic error toast.
                if (fail != null) {
                    fail.run()
                }
                if (e is ApiError) {
                    ToastUtils.toast(e.message)
                } else {
                    ToastUtils.toast("接口出错~")
                }
            }))

        }

        /**
         * 视频广告播放完毕，请求服务器奖励
         */
        fun videoPlayReward(activity: Context, rewardInfo: HttpDialogRewardInfo, videoId: String? = null) {
            // Fills in a missing action from the video reward button. For example, an action of ""
            // together with hasVideoReward() true means rewardVideoButton.reward_action is used.
            // This changes the caller's rewardInfo object.
            if (rewardInfo.action.isNullOrEmpty() && rewardInfo.hasVideoReward()) {
                rewardInfo.action = rewardInfo.rewardVideoButton.reward_action
            }
            Logcat.t(TAG).d("rewardInfo.action: %s", rewardInfo.action)
            val loadingDialog: CustomDialog =
                CustomDialog.getLoadingInstance(activity).loadingPrompt()
            // videoId may be null when the caller does not supply one.
            ApiService.instance.toGetRewardSecond(rewardInfo.action, rewardInfo.index, videoId)
                .subscribe(RxSubscriber(Consumer<BaseResponseModel<HttpDialogRewardInfo>> { model ->
                    loadingDialog.dismiss()
                    val items = model.items
                    // With no items, nothing is shown and no toast appears. This method has no
                    // callbacks to tell the caller.
                    if (isNotNull(items)) {
                        showRewardDialog(items, activity)
                    }
                }, Consumer { e: Throwable ->
                    loadingDialog.dismiss()
                    if (e is ApiError) {
                        ToastUtils.toast(e.message)
                    } else {
                        ToastUtils.toast("接口出错~")
                    }
                }))
        }

        /**
         * Uses "1" as the default index.
         */
        fun fetchRewardDialog(activity: Activity, action: String, runnable: Runnable?) {
            this.fetchRewardDialog(activity, action, "1", runnable)
        }

        fun fetchRewardDialog(activity: Activity, action: String, index: String, runnable: Runnable?) {
            // Leaves out the error callback, so a failed request only dismisses the loading dialog
            // and may show a toast.
            this.fetchRewardDialog(activity, action, index, runnable, null)
        }

        fun fetchRewardDialog(activity: Activity, action: String, index: String,
                                      runnable: Runnable?, errRunnable: Runnable?) {
            Logcat.t(TAG).d("action: %s %s", action, index)
            val loadingDialog: CustomDialog =
                CustomDialog.getLoadingInstance(activity).loadingPrompt()
            ApiService
                    .instance
                    .toGetReward(action, index)
                    .subscribe(RxSubscriber(Consumer { response: BaseResponseModel<HttpDialogRewardInfo> ->
                        loadingDialog.dismiss()
                        // Writes the request's action and index into the returned info.
                        // videoPlayReward reads these same fields from an HttpDialogRewardInfo.
                        response.items?.action = action
                        response.items?.index = index
                        // If items is null, showRewardDialog does nothing, but runnable below
                        // still runs.
                        showRewardDialog(response.items, activity)
                        // runnable runs after the dialog has been dispatched, on every successful
                        // response.
                        if (runnable != null) {
                            runnable.run()
                        }
                    }, Consumer { e: Throwable? ->
                        loadingDialog.dismiss()
                        if (e is ApiError) {
                            ToastUtils.toast(e.message)
                        }
                        // errRunnable runs for every error, after the toast for an ApiError.
                        errRunnable?.run()
                    }))
        }

    }

}

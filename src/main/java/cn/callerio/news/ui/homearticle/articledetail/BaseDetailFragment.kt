/*
 * Base fragment for article detail screens that drives a reading-reward progress view, the share
 * dialog and its result popups, login prompts, and login-aware page URLs. Subclasses report list
 * mode and web view heights through open hooks. A RewardViewHelper is built once by
 * initCircleProgress or initCircleProgress2 around the rewardView found in onViewCreated, so the
 * view lookup must come first. After that, initCircleInfo configures the view, and start, pause
 * and the lifecycle callbacks forward to the helper. releaseResource tears down the dialogs, the
 * share callback singleton, the LoginModel registration and the helper; nothing in onDestroy calls
 * it.
 */
package cn.callerio.news.ui.homearticle.articledetail

import io.reactivex.disposables.Disposable

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.config.ContentLookFrom
import cn.callerio.news.helper.FontHelper
import cn.callerio.news.model.Article
import cn.callerio.news.model.BaseResponseModel
import cn.callerio.news.model.NavDialogInfo
import cn.callerio.news.model.RewardBean
import cn.callerio.news.model.ZqModel
import cn.callerio.news.model.event.ShareVideoDetailSuccess
import cn.callerio.news.model.login.AbLoginCallBack
import cn.callerio.news.model.login.LoginModel
import cn.callerio.news.network.ZQNetUtils
import cn.callerio.news.service.db.provider.BusProvider
import cn.callerio.news.service.point.sensors.SensorsUtils
import cn.callerio.news.service.point.sensors.bean.content.SensorShareParam
import cn.callerio.news.service.share.ShareInfo
import cn.callerio.news.ui.ShareFragment
import cn.callerio.news.ui.homearticle.dialog.ArticleDetailsLoginDialog
import cn.callerio.news.ui.homearticle.dialog.ArticleDetailsShareToastPopupWindow
import cn.callerio.news.ui.homearticle.dialog.ArticleRewardDialog
import cn.callerio.news.ui.homearticle.dialog.HomeTaskCenter7DayDialog
import cn.callerio.news.ui.homearticle.dialog.ShareDialog
import cn.callerio.news.ui.homearticle.helper.RewardViewHelper
import cn.callerio.news.ui.homearticle.listener.ArticleDetailsShareCallBack
import cn.callerio.news.ui.reward.RewardView
import cn.callerio.news.ui.shortvideo.ShortVideoListKit
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.utils.AppUtil
import cn.callerio.news.utils.NClick
import cn.callerio.news.utils.SP2Util
import cn.callerio.news.utils.ToastUtils

import com.component.common.utils.Logcat

/**
 * description ：新闻详情公共依赖
 */
abstract class BaseDetailFragment : ShareFragment(), RewardViewHelper.ArticleRewardViewHelperListener, ShareDialog.IShareDialogItemClickListener {
    /**
     * Supplies scene_id and id to the reward helper and is the article reported by sensorShare;
     * while it is null the helper gets a null id and no share event is tracked.
     */
    var mArticle: Article? = null
    /**
     * Holds the most recent share dialog; each openShareDialog call replaces it, onShareOk2
     * dismisses it and releaseResource destroys it.
     */
    private var mNewShareDialog: ShareDialog? = null
    /**
     * Created lazily by the first init call and then reused; every forwarding method null-checks
     * it, so calls made before init do nothing.
     */
    private var mRewardViewHelper: RewardViewHelper? = null
    var rewardView: RewardView? = null
    var mNewUser7DayDialog: HomeTaskCenter7DayDialog? = null
    private var shareToastPpW: ArticleDetailsShareToastPopupWindow? = null
    /**
     * Starts true, and is then kept in step with the fragment's pause and resume callbacks.
     */
    var isOnResume = true

    /**
     * Decides where rewardView is looked up and whether onResume resumes the helper without a
     * login.
     */
    open fun isList(): Boolean {
        return false
    }

    open fun isOpenLookMore(): Boolean {
        return false
    }

    /**
     * 获取webview高度
     */
    open fun getWebViewHeight(): Int {
        return 0
    }

    /**
     * 获取当前webview高度
     */
    open fun getCurWebViewHeight(): Int {
        return 0
    }

    fun getRewardViewHelper(): RewardViewHelper? {
        return mRewardViewHelper
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 显示新人7天弹窗
     */
    open fun showNewUser7DayDialog(newUser: NavDialogInfo?) {
        // Reads mAct once into a local, so the null check and the dialog constructor see the same
        // activity.
        val activity = mAct
        if (newUser == null || activity == null) {
            return
        }
        // Dismisses the previous dialog before its reference is overwritten; otherwise it would
        // stay on screen with no handle left to close it.
        if (mNewUser7DayDialog != null) {
            mNewUser7DayDialog?.dismiss()
        }
        mNewUser7DayDialog = HomeTaskCenter7DayDialog(activity)
        mNewUser7DayDialog!!.showDialog(newUser)
    }

    open fun releaseResource() {
        Logcat.t("lm").log("releaseResource base-->")
        ArticleDetailsShareCallBack.getInstance().onDestroy()
        if (mNewUser7DayDialog != null) mNewUser7DayDialog!!.dismiss()
        //关闭弹窗
        if (mNewShareDialog != null)  mNewShareDialog!!.onDestroy()
        // Unregisters LoginModel from ZqModel so the registry stops holding that model for this
        // page.
        ZqModel.unRegisterModel(LoginModel::class.java)
        mRewardViewHelper?.onDestroy()
    }

    override fun onShareDialogItemClick(sensorName: String) {}
    override fun onPause() {
        super.onPause()
        isOnResume = false
        if (mRewardViewHelper != null) {
            mRewardViewHelper!!.onPause()
        }
        if (shareToastPpW != null) shareToastPpW!!.dismiss()
    }

    override fun onResume() {
        super.onResume()
        isOnResume = true
        // In list mode the helper resumes only for a logged-in user. For example, isList() true
        // and logged out makes the condition false, so progress stays paused. A non-list page
        // always resumes.
        if (!isList() || MyApp.isLogin()) {
            if (mRewardViewHelper != null) {
                mRewardViewHelper!!.onResume()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In list mode the reward view sits in the host activity's layout rather than in this
        // fragment's own view.
        if (isList()) {
            rewardView = activity?.findViewById(R.id.reward_view)
        } else {
            rewardView = view.findViewById(R.id.reward_view)
        }
    }

    override fun onClickLogin() {
        // Continues only when NClick.isFastClick() returns true.
        if (!NClick.isFastClick()) {
            return
        }
        showLoginDialog()
    }

    override fun onCompleteLogin() {
        if (!NClick.isFastClick()) {
            return
        }
        // Once the HAS_SHOW_LOGIN_DIALOG flag is true, the helper shows its not-logged-in tips, an
        // empty reward animation and zero progress instead of opening the dialog again.
        if (SP2Util.getBoolean("HAS_SHOW_LOGIN_DIALOG", false)) {
            mRewardViewHelper?.showNotLoginTips()
            mRewardViewHelper?.showRewardAnimation("")
            mRewardViewHelper?.setProgress(0)
            return
        }
        showLoginDialog()
    }

    override fun onFirstRecordTurnFull() {}

    override fun onActionCallback(actionType: Int) {
        super.onActionCallback(actionType)
    }

    private fun showLoginDialog() {
        val activity = mAct
        if (activity != null) {
            // The callback checks login state again when the dialog reports back. If the user is
            // still logged out, the helper shows the not-logged-in full state and restarts its
            // 5-second timer.
            ArticleDetailsLoginDialog.showDialog(activity, null) {
                if (!MyApp.isLogin()) {
                    mRewardViewHelper?.showNotLoginFullState(false)
                    mRewardViewHelper?.start5Second()
                }
            }
        }
    }

    /**
     * 是否展示红框
     */
    fun isRedBoxShow(isRedBoxShow: Boolean) {
        mRewardViewHelper?.isRewardRexBox(isRedBoxShow)
    }

    /**
     * Same as initCircleProgress, but also sets the red-box flag on the builder and preloads the
     * record with run in place of initArticleRecord.
     */
    open fun initCircleProgress2(prefix: Int, isShowRedBox: Boolean, run: Runnable) {
        // Stays hidden until initCircleInfo decides to show it.
        rewardView?.visibility = View.GONE
        val isFromPush = ContentLookFrom.isFromPush(mArticle?.scene_id)
        val activity = mAct
        if (activity != null) {
            // The builder runs only on the first call, so prefix, isShowRedBox and the push flag
            // from later calls are ignored. Only the id below is refreshed each time.
            if (mRewardViewHelper == null)
                mRewardViewHelper = RewardViewHelper(activity).setView(rewardView)
                        .setId(mArticle?.id)
                        .isRewardRexBox(isShowRedBox)
                        .setType(prefix)
                        .isPush(isFromPush)
                        .isDefaultLoginDialog(false)
                        .setListener(this).apply {
                            build()
                        }
            mRewardViewHelper?.setId(mArticle?.id)
            mRewardViewHelper?.initArticleRecordPreload(run)
        }
    }

    /**
     * 初始化进度
     */
    open fun initCircleProgress(prefix: Int) {
        rewardView?.visibility = View.GONE
        val isFromPush = ContentLookFrom.isFromPush(mArticle?.scene_id)
        val activity = mAct
        if (activity != null) {
            if (mRewardViewHelper == null)
                mRewardViewHelper = RewardViewHelper(activity).setView(rewardView)
                        .setId(mArticle?.id)
                        .setType(prefix)
                        .isPush(isFromPush)
                        .isDefaultLoginDialog(false)
                        .setListener(this).apply {
                            build()
                        }
            mRewardViewHelper?.setId(mArticle?.id)
            mRewardViewHelper?.initArticleRecord()
        }
    }

    /**
     * 开始滚动
     */
    fun startCircleProgress() {
        if (mRewardViewHelper != null) {
            mRewardViewHelper!!.startProgress()
        }
    }

    /**
     * 暂停滚动
     */
    fun pauseCircleProgress() {
        if (mRewardViewHelper != null) {
            mRewardViewHelper!!.pauseProgress()
        }
    }

    /**
     * 根据初始化数据展示不同的界面
     *
     * @param isShowRedBox   红框是否显示
     */
    fun initCircleInfo(isShowRedBox: Boolean, progressConfig: ArticleDetailConfigInfo.CircleConfigBean?) {
        // The no-task-reward configuration hides the view and skips all further setup.
        if (AppConfigHelper.isNoTaskReward()) {
            rewardView?.visibility = View.GONE
            return
        }
        mRewardViewHelper?.setIsRewardRexBox(isShowRedBox)
        rewardView?.visibility = View.VISIBLE
        mRewardViewHelper?.setReadProgress(progressConfig?.circle_reward_text)

        // Comparing with true treats a null config, a null text and an empty text alike, so no tip
        // is shown in any of those cases.
        if (progressConfig?.circle_top_text?.isNotEmpty() == true) {
            rewardView?.showTopTips(progressConfig?.circle_top_text, true)
            mRewardViewHelper?.setOnTopTipsJump(progressConfig?.circle_url)
        }
        if (progressConfig?.circle_bottom_text?.isNotEmpty() == true) {
            rewardView?.showBottomTips(progressConfig?.circle_bottom_text, false)
        }
        if (progressConfig?.circle_jump != null) {
            mRewardViewHelper?.setOnJump(progressConfig?.circle_jump)
        }
    }

    override fun onRewardOk(bean: RewardBean) {
        showNewUser7DayDialog(bean.new_user)
    }

    override fun onClick(): Boolean {
        return super.onClick()
    }

    /**
     * 给url拼接登录状态和字号参数
     *
     * @param url
     * @return
     */
    fun getLoginUrl(url: String?): String {
        var url = url
        // Only URLs that start with "http" or pass ZQNetUtils.isYouthUrl get parameters. Other
        // URLs come back unchanged, and null becomes "".
        if (url != null && (url.startsWith("http") || ZQNetUtils.isYouthUrl(url))) {
            val realUrl = ZQNetUtils.getRealUrl(url)
            val fontSize = FontHelper.getInstance().fontSize
            url = realUrl + (if (url.contains("?")) "&islogin=" + (if (MyApp.isLogin()) "1" else "0") + "&fontSize=" + fontSize else "?islogin=" + (if (MyApp.isLogin()) "1" else "0") + "&fontSize=" + fontSize)
        }
        return url ?: ""
    }

    /**
     * When logged in, run executes at once. Otherwise a WeChat login starts, and run executes only
     * from its onSuccess callback.
     */
    open fun checkClick(run: Runnable?) {
        if (!NClick.isFastClick()) {
            return
        }
        if (MyApp.isLogin()) {
            run?.run()
        } else {
            ZqModel.getLoginModel().wxLogin(object : AbLoginCallBack() {
                override fun onSuccess() {
                    run?.run()
                }
            })
        }
    }

    /**
     * 分享
     */
    fun openShareDialog(shareInfo: ShareInfo?, mArticle: Article?, articleDetail: ArticleDetailConfigInfo?, isShowSetTextSize: Boolean = true) {
        // A call with exactly three arguments resolves to the overload below, which never calls
        // isShowSetTextSize; this default only applies through named or four-argument calls.
        val activity = mAct
        if (activity != null) {
            mNewShareDialog = ShareDialog(activity).setShareInfo(shareInfo).setArticle(mArticle).isShowSetTextSize(isShowSetTextSize).setArticleDetail(articleDetail).setClickItemListener(this)
            mNewShareDialog?.showDialog()
        }
    }

    fun openShareDialog(shareInfo: ShareInfo?, mArticle: Article?, articleDetail: ArticleDetailConfigInfo?) {
        val activity = mAct
        if (activity != null) {
            mNewShareDialog = ShareDialog(activity).setShareInfo(shareInfo).setArticle(mArticle).setArticleDetail(articleDetail).setClickItemListener(this)
            mNewShareDialog?.showDialog()
        }
    }

    fun sensorShare(shareInfo: ShareInfo?) {
        // Tracks the fragment's own mArticle, not the article passed to openShareDialog, and does
        // nothing while it is null.
        mArticle?.apply {
            SensorsUtils.track(SensorShareParam(this, shareInfo?.shareWayName, shareInfo?.source_code, shareInfo?.shareId))
        }
    }

    @SuppressLint("CheckResult")
    fun showViewWithHide(view: View, sleepSeconds: Int) {
        // Adding the disposable to mCompositeDisposable lets the delayed hide be disposed together
        // with the fragment's other subscriptions.
        val disposable: Disposable? = AppUtil.showViewWithHide(view, sleepSeconds)
        if (disposable != null) {
            mCompositeDisposable.add(disposable)
        }
    }

    /**
     * Dismisses the share dialog, shows the share reward feedback, then records the share event
     * and notifies the bus.
     */
    open fun onShareOk2(shareInfo: ShareInfo?, model: BaseResponseModel<NavDialogInfo>) {
        mNewShareDialog?.dismiss()

        val score = model.score
        val time = AppConfigHelper.getNewsContentConfig().guide_popup_time

        val activity = mAct
        if (activity != null)
            // This return also skips sensorShare and the bus post. When activity is null, the
            // popups are skipped but tracking and the post still happen.
            if (AppConfigHelper.isNoTaskReward()) {
                ToastUtils.toast("分享成功~")
                return
            } else {
                // items null shows banners in the popup. Type 1 or 2 with a button opens
                // ArticleRewardDialog. Any other case shows items.desc in the popup; for example,
                // type 3 takes that path.
                if (model.items != null) {
                    val type = model.items.type
                    if (type == 1 || type == 2) {
                        if (model.items.button != null) {
                            ArticleRewardDialog.showDialog(activity, model.items!!)
                        } else {
                            shareToastPpW = ArticleDetailsShareToastPopupWindow(activity).setTime(time).setMsg(model.items!!.desc)
                            // The popup is told whether points were awarded, based on score being
                            // above zero.
                            shareToastPpW?.isScore(score > 0)
                            shareToastPpW?.show(view)
                        }
                    } else {
                        shareToastPpW = ArticleDetailsShareToastPopupWindow(activity).setTime(time).setMsg(model.items!!.desc)
                        shareToastPpW?.isScore(score > 0)
                        shareToastPpW?.show(view)
                    }
                } else {
                    shareToastPpW = ArticleDetailsShareToastPopupWindow(activity).setTime(time).setMsg(model.banners)
                    shareToastPpW?.isScore(score > 0)
                    shareToastPpW?.show(view)
                }

            }
        sensorShare(shareInfo)
        // Skipped while a full-screen short video is showing. A missing share id is posted as "0".
        if (!ShortVideoListKit.isOnFullVideo()) {
            BusProvider.post(ShareVideoDetailSuccess(shareInfo?.id ?: "0"))
        }

    }

    fun shareQQ(item: ShareInfo) {
        // Stores the item on the shared callback singleton and runs it, so it uses whatever state
        // releaseResource has not yet cleared.
        ArticleDetailsShareCallBack.getInstance().setShareBean(item).run()
    }

    fun showRewardView(isShow: Boolean) {
        rewardView?.show(isShow)
    }
}

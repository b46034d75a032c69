/*
 * Drives a reading-reward progress view for an article, short video or little video. It loads the
 * item's stored ArticleRecord and decides whether progress runs, pauses, or shows a login or limit
 * tip, and it requests coins when the view reports completion. Callers chain the setters (setType,
 * setId, setView, setListener and the rest), then call build(), and forward onPause, onResume and
 * onDestroy. RewardView calls back onComplete, onEnd, onClick and onTopTipsClick; onComplete leads
 * to getReward, whose response in onSuccess updates progress, sound, red-box state, the stored
 * record and the daily-limit flag. Shared state: mReadMaxCount == 1 marks the item finished,
 * isRewarding blocks overlapping requests, and isRewardRexBox holds progress until the red box is
 * claimed.
 */
package cn.callerio.news.ui.homearticle.helper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.base.MoreActivity
import cn.callerio.news.base.MyFragment
import cn.callerio.news.model.ArticleRecord
import cn.callerio.news.model.BaseResponseModel
import cn.callerio.news.model.RewardBean
import cn.callerio.news.model.ZqModel
import cn.callerio.news.model.event.LoginEvent
import cn.callerio.news.model.event.LoginOutEvent
import cn.callerio.news.model.login.AbLoginCallBack
import cn.callerio.news.network.RxSchedulers
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.service.db.DbHelper
import cn.callerio.news.service.db.provider.BusProvider
import cn.callerio.news.service.nav.NavHelper
import cn.callerio.news.service.nav.NavInfo
import cn.callerio.news.ui.homearticle.dialog.ArticleDetailsLoginDialog
import cn.callerio.news.ui.homearticle.dialog.CommonRewardResultDialog
import cn.callerio.news.ui.reward.RecordDetailfragment
import cn.callerio.news.ui.reward.RewardView
import cn.callerio.news.ui.shortvideo.ShortVideoListKit
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.utils.AndroidSound
import cn.callerio.news.utils.SP2Util
import cn.callerio.news.utils.old.DateUtils
import cn.callerio.news.third.ad.reward.VideoHelper

import com.component.common.core.control.preference.preference.PrefernceUtils
import com.component.common.utils.DeviceScreenUtils
import com.component.common.utils.Logcat

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe

/**
 * The Activity passed in is kept in mAct and used for dialogs, ads and navigation.
 */
class RewardViewHelper(context: Activity) : RewardView.RewardCallback {

    private val TAG: String = "RewardViewHelper"

    /**
     * 文章Id
     */
    private var mArticleId: String? = ""

    /**
     * 1 文章
     * 2 视屏
     */
    private var mArticleType: Int = ARTICLE

    /**
     * 阅读5s钩子
     */
    private var mDisposable: Disposable? = null

    /**
     * 刷新足迹钩子
     */
    private var mRewardDisposable: Disposable? = null

    /**
     * Holds the receiveArticleRedBoxReward subscription so onDestroy can dispose it.
     */
    private var mRedBoxDisposable: Disposable? = null

    /**
     * Context
     */
    private var mAct: Activity? = context

    /**
     * 阅读进度
     */
    private var mRewardView: RewardView? = null

    /**
     * 是否登录
     */
    private val isLogin: Boolean
        get() = MyApp.isLogin()

    /**
     * 进入文章时间
     */
    private var mEnterTime: Long = 0

    /**
     * Set once the 300-second dialog has been handled; it is copied into
     * ArticleRecord.click_times_hint and read back in preLoadConfig, so the hint is not repeated
     * for the same stored record.
     */
    private var isShowClickTimeHint = false

    /**
     * 最大阅读数
     */
    private var mReadMaxCount = 0

    /**
     * Host callbacks; cleared in onDestroy, so later responses reach no listener.
     */
    private var mListener: ArticleRewardViewHelperListener? = null

    /**
     * 是否是推送进来的
     */
    private var isPush = false

    /**
     * Elvis binds tighter than ||, so this reads (isFull ?: false) || (isZero ?: false); a null
     * view yields false. It is true only after the login dialog flag was stored and the user is
     * still logged out.
     */
    private fun notLoginAndFull(): Boolean {
        if (SP2Util.getBoolean("HAS_SHOW_LOGIN_DIALOG", false) && !isLogin) {
            return mRewardView?.isFull() ?: false || mRewardView?.isZero() ?: false
        }
        return false
    }

    /**
     * Record for mArticleId; replaced by preLoadConfig or setKsVideoId and written back by
     * saveArticleRecord.
     */
    private var mArticleRecord: ArticleRecord? = null

    /**
     * Call after setView, otherwise the view never learns whether it is a short video.
     */
    fun setType(type: Int): RewardViewHelper {
        mArticleType = type
        mRewardView?.setIsShortVideo(isVideo)
        return this
    }

    fun setId(id: String? = ""): RewardViewHelper {
        mArticleId = id
        return this
    }

    /**
     * 设置是否登录弹窗，不是就回调
     */
    private var isDefaultLoginDialog = true

    /**
     * When false, toLogin hands login to mListener.onCompleteLogin instead of showing
     * ArticleDetailsLoginDialog.
     */
    fun isDefaultLoginDialog(isDefaultLoginDialog: Boolean): RewardViewHelper {
        this.isDefaultLoginDialog = isDefaultLoginDialog
        return this
    }

    /**
     * For pushed items, getReward skips the progress reset and 5-second timer and sends "1" to the
     * reward API.
     */
    fun isPush(isPush: Boolean): RewardViewHelper {
        this.isPush = isPush
        return this
    }

    fun isRewardRexBox(isRewardRexBox: Boolean): RewardViewHelper {
        this.isRewardRexBox = isRewardRexBox
        return this
    }

    /**
     * While true, logged-in clicks claim the red box and startProgress keeps progress paused.
     */
    private var isRewardRexBox = false

    fun setView(rewardView: RewardView?): RewardViewHelper {
        mRewardView = rewardView
        return this
    }

    fun setListener(listener: ArticleRewardViewHelperListener?): RewardViewHelper {
        mListener = listener
        return this
    }

    /**
     * 开始倒计时  5s 阅读动画
     * 获取阅读进度条
     */
    private fun getReward(isPush: Boolean) {
        // Returns early while a request is pending; onSuccess, onErr, onEnd and onPause clear the
        // flag.
        if (isRewarding) return
        isRewarding = true
        // Little videos use the getKsReward endpoint and no 5-second timer.
        if (isLittleVideo) {
            getVideoReward()
            return
        }
        if (!isPush) {
            setProgress(0)
            start5Second()
        }
        // Both callbacks run on the main thread and both clear isRewarding.
        mRewardDisposable = ApiService.instance
                .reward(mArticleId, if (isPush) "1" else "0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccess(it) }, { onErr(it) })
    }

    /**
     * 开始阅读进度条
     */
    private fun getVideoReward() {
        // Progress is reset and restarted right away, without waiting for the response.
        setProgress(0)
        mRewardDisposable = ApiService.instance
                .getKsReward(mArticleId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccess(it) }, { onErr(it) })
        startProgress()
    }

    /**
     * Passes state 1 when AppConfigHelper.isNoTaskReward is set, else 0. Both outcomes report
     * onActionCallback(1), pairing with the onActionCallback(0) sent from onClick; only success
     * clears the red-box flag and resumes progress.
     */
    private fun receiveRedBoxCoin() {
        receiveRedBoxCoin(if (AppConfigHelper.isNoTaskReward()) 1 else 0, object : OnArticleRewardCallback {
            override fun onFail() {
                mListener?.onActionCallback(1)
            }

            override fun onSuccess() {
                isRewardRexBox = false
                mRewardView?.dismissRewardAnimationV2()
                mListener?.onActionCallback(1)
                startProgress()
            }
        })
    }

    /**
     * Chooses by items.dialog_type: a video ad is shown first, while the two envelope types show
     * CommonRewardResultDialog and report success once it is dismissed. Null items, an unknown
     * type or a network error end in onFail.
     */
    internal fun receiveRedBoxCoin(state: Int, callBack: OnArticleRewardCallback) {
        mRedBoxDisposable = ApiService
            .instance
            .receiveArticleRedBoxReward(state)
            .compose(RxSchedulers.io_main())
            .subscribe({ redBoxCoinBean ->
                if (redBoxCoinBean.items != null) {
                    // The ad branch also needs video_ad; without it the type matches none of the
                    // later checks and ends in onFail.
                    if (redBoxCoinBean.items.dialog_type == "ad_red_envelope_video" && redBoxCoinBean.items.video_ad != null) {

                        VideoHelper.get().init("ad_red_envelope_video", redBoxCoinBean.items.video_ad)
                                .showAd(mAct, "ad_red_envelope_video", {
                                    // The first showAd callback asks again with state 1 and passes
                                    // on the same callBack, so the final outcome still reaches the
                                    // caller.
                                    receiveRedBoxCoin(1, callBack)
                                }, {
                                    callBack.onFail()
                                })
                        return@subscribe
                    }
                    if (redBoxCoinBean.items.dialog_type == "ad_gold_coin_chaping") {
                        CommonRewardResultDialog.createDialog(mAct ?: return@subscribe).showDialog(
                                redBoxCoinBean.items,
                                true,
                                2
                        ).setOnDismissListener {
                            callBack.onSuccess()
                        }
                        return@subscribe
                    }
                    if (redBoxCoinBean.items.dialog_type == "ad_red_envelope") {
                        CommonRewardResultDialog.createDialog(mAct ?: return@subscribe).showDialog(
                                redBoxCoinBean.items,
                                false,
                                2
                        ).setOnDismissListener {
                            callBack.onSuccess()
                        }
                        return@subscribe
                    }
                }
                // Reached when items is null or dialog_type matched none of the branches.
                callBack.onFail()
            }) { throwable: Throwable ->
                throwable.printStackTrace()
                callBack.onFail()
            }

    }

    /**
     * Handles every reward response; isRewarding is cleared before the null checks, so empty
     * responses also free the guard.
     */
    private fun onSuccess(
            baseResponseModel: BaseResponseModel<RewardBean>?
    ) {
        isRewarding = false
        if (baseResponseModel == null) {
            return
        }
        val items = baseResponseModel.items
        if (items == null) {
            return
        }
        mRewardBean = items
        setReadProgress(mRewardBean!!.circle_reward_text)
        if (mListener != null) {
            mListener!!.onRewardOk(mRewardBean!!)
        }

        if (mRewardBean!!.playSound == 1) {
            AndroidSound.instance.play()
        }


        // A null read_score becomes empty; the coin animation runs only for a non-empty value
        // other than "0".
        var rewardScore = mRewardBean!!.read_score
        if (rewardScore == null) {
            rewardScore = ""
        }

        if ("0" != rewardScore) {
            if (rewardScore.isNotEmpty()) {
                mRewardView?.showRewardAnimation(rewardScore)
            }
        }

        // A red packet pauses progress and shows the V2 animation; progress stays paused until
        // receiveRedBoxCoin succeeds or setIsRewardRexBox(false) is called.
        if ("1" == mRewardBean!!.is_show_red_packet) {
            isRewardRexBox = true
            mRewardView?.pause()
            mRewardView?.showRewardAnimationV2(true)
        }

        /*
        文章的金币足迹
         */
        if (mRewardBean!!.isComplete) {
            // Marks the item finished and saves it as click_times = 1, so on the next open
            // initArticleDetailsReward shows the max-read tip instead of running.
            mReadMaxCount = 1
            saveArticleRecord()

            if (isVideo || isLittleVideo) {
                mRewardView?.pause()
            }
        }

        mRewardView?.showTopTips(mRewardBean!!.times_title)

        /*
        1、是否达到今日最大
         */
        val reward = DateUtils.getTodayDate() + "reward" + mArticleType
        // Only the limit flag matching the current type counts; the others are ignored.
        if (isArticle && mRewardBean!!.isTodayArticleMax) {
            isTodayReadMaxCount = true
            SP2Util.putBoolean(reward, true)
        } else if (isVideo && mRewardBean!!.isTodayVideoMax) {
            isTodayReadMaxCount = true
            SP2Util.putBoolean(reward, true)
        } else if (isLittleVideo && mRewardBean!!.isTodayLittleVideoMax) {
            isTodayReadMaxCount = true
            SP2Util.putBoolean(reward, true)
        }
    }

    /**
     * Clears the guard only; progress and view state stay as they were.
     */
    private fun onErr(it: Throwable?) {
        isRewarding = false
    }

    /**
     * 文章详情页面的点击事件
     * 查阅记录
     */
    override fun onClick(state: Int) {

        if (isLogin) {
            if (isRewardRexBox) {
                mListener?.onActionCallback(0)
                receiveRedBoxCoin()
                return
            }
            if (mListener != null && mListener!!.onClick()) {
                return
            }
            if (circleJump != null) {
                NavHelper.nav(mAct, circleJump!!)
            } else {
                val bundle = Bundle()
                bundle.putInt("indexCheck", mArticleType)
                MoreActivity.toActivity(
                        mAct,
                        RecordDetailfragment::class.java,
                        bundle
                )
            }
        } else {
            if (mListener != null) {
                mListener!!.onClickLogin()
            }
        }
    }

    /**
     * Same effect as a completed reward response: the item is marked finished and saved.
     */
    fun onKsVideoPlayCompleted() {
        mReadMaxCount = 1
        Logcat.t(ShortVideoListKit.TAG).logFormat("onKsVideoPlayCompleted: ")
        saveArticleRecord()
    }

    /**
     * 是否是视屏
     */
    private val isVideo: Boolean
        get() = mArticleType == SHORT_VIDEO

    /**
     * 是否是小视频
     */
    private val isLittleVideo: Boolean
        get() = mArticleType == LITTLE_VIDEO

    /**
     * 是否是文章
     */

    private val isArticle: Boolean
        get() = mArticleType == ARTICLE

    /**
     * 达到最大阅读数
     */
    private val isMaxReadCount: Boolean
        get() = mReadMaxCount == 1

    /**
     * 判断是否需要登陆
     */
    fun showNotLoginTips(): Boolean {
        // Returns notLoginAndFull() and, when it is true, also shows the login tip.
        val isNotLoginAndFull = notLoginAndFull()
        if (isNotLoginAndFull) {
            mRewardView?.showTopTips("点我登录领取金币啦，边看边赚~", true, 3000)
        }
        return isNotLoginAndFull
    }

    /**
     * onPause
     */
    fun onPause() {
        // Clearing isRewarding lets the next getReward run even if the earlier request is still in
        // flight. Only the 5-second timer is disposed here; the reward request keeps running.
        isRewarding = false
        mDisposable?.dispose()
        pauseProgress()
        mRewardView?.saveProgress()
        saveArticleRecord()
    }

    /**
     * onResume
     */
    fun onResume() {
        // Restores progress from preference key 205, defaulting to 0.
        setProgress(PrefernceUtils.getInt(205, 0))
    }

    /**
     * 登陆成功
     */
    @Subscribe
    fun onLoginSuccess(event: LoginEvent) {
        // Little videos request through getVideoReward and articles through getReward with the
        // stored push flag; short videos get no request here. The progress view is re-initialised
        // in every case.
        showNotLoginFullState(false)
        if (isLittleVideo) {
            getVideoReward()
        } else if (!isVideo) {
            getReward(isPush)
        }
        mRewardView?.initProgress()
    }

    /**
     * 退出登陆
     */
    @Subscribe
    fun onLoginOutSuccess(event: LoginOutEvent) {
        mRewardView?.initProgress()
    }

    /**
     * onDestroy
     */
    fun onDestroy() {
        // The view is destroyed only when its tag is null.
        if (mRewardView?.tag == null) {
            mRewardView?.destroy()
        }
        // Unregisters from the event bus before disposing the subscriptions and dropping the
        // listener.
        BusProvider.unregist(this)
        mRewardDisposable?.run {
            dispose()
        }
        mRedBoxDisposable?.dispose()

        mDisposable?.run {
            dispose()
        }
        mListener = null
        ZqModel.getLoginModel().onDetach()
    }

    /**
     * 文章页面， 初始化阅读进度条
     */
    private fun initArticleDetailsReward() {
        // Checked in order: the not-logged-in tip, then the finished state, then the daily limit.
        // Only articles start progress here, and pushed items request their reward at once instead
        // of waiting for completion.
        Logcat.t(TAG).logFormat("initArticleDetailsReward: ")
        if (showNotLoginTips()) {
            showNotLoginFullState(true)
        } else {
            showNotLoginFullState(false)
            if (isMaxReadCount) {
                showMaxReadTips()
                pauseProgress()
            } else {
                checkTodayMaxCount()

                if (isArticle) {
                    startProgress()
                }
                if (isPush) {
                    getReward(true)
                }
            }
        }
    }

    /**
     * 开始阅读（5s转动进度）
     */
    fun start5Second() {
        // The view starts for every user. For logged-in users on articles, a 5-second timer then
        // pauses it, so each start gives five seconds of progress; the old timer is disposed first
        // so restarts don't stack.
        mRewardView?.start()
        if (!isLogin) return
        when {
            isArticle -> {
                mDisposable?.dispose()
                mDisposable = Observable
                        .timer(5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        pauseProgress()
                    }
                    .subscribe()
            }
        }
    }

    fun setProgress(progress: Int = 0) {
        mRewardView?.setProgress(progress)
    }

    fun setReadProgress(progress: String?) {
        mRewardView?.setReadProgress(progress)
    }

    /**
     * 阅读进度条拦截
     * 1、时间
     * 2、是否登陆 ui
     */
    fun startProgress() {
        // The first matching branch wins. For example, a logged-in user with mReadMaxCount 1 gets
        // checkReadTime and then a pause, even when a red box is pending.
        Logcat.t(TAG).logFormat("startProgress: ")
        Logcat.t(ShortVideoListKit.TAG).logFormat("startProgress mReadMaxCount: $mReadMaxCount")
        // ShortVideoListKit.isShowPatch also blocks progress, whatever the login state.
        if (notLoginAndFull() || isTodayReadMaxCount || ShortVideoListKit.isShowPatch) {
            pauseProgress()
        } else if (isLogin && isMaxReadCount) {
            checkReadTime()
            pauseProgress()
        } else if (isLogin && isRewardRexBox) {
            pauseProgress()
        } else {
            if (isArticle) {
                start5Second()
                Logcat.t(ShortVideoListKit.TAG).logFormat("startProgress: start5Second")
            } else {
                Logcat.t(ShortVideoListKit.TAG).logFormat("startProgress: mRewardView?.start")
                mRewardView?.start()
            }

        }
    }

    /**
     * 阅读结束
     */
    override fun onComplete() {
        // The listener hears of completion before the reward request or login prompt starts.
        if (mListener != null) {
            mListener!!.onFirstRecordTurnFull()
        }
        if (isLogin) {
            getReward(false)
        } else {
            toLogin()
        }
    }

    /**
     * 结束状态
     */
    override fun onEnd() {
        isRewarding = false
    }

    /**
     * 登陆
     */
    private fun toLogin() {
        // With the default dialog, the reward request is handed to ArticleDetailsLoginDialog as a
        // Runnable; otherwise the host handles login. A null mAct shows nothing.
        if (isDefaultLoginDialog) {
            val activity = mAct
            if (activity != null) {
                ArticleDetailsLoginDialog.showDialog(activity,
                        Runnable { getReward(false) }, null)
            }
        } else {
            mListener?.onCompleteLogin()
        }
    }

    /**
     * 监听
     */
    private fun initListener() {
        // Registration is needed for the LoginEvent and LoginOutEvent handlers; setting the view's
        // listener routes its callbacks here.
        BusProvider.regist(this)
        mRewardView?.mListener = this
    }

    /**
     * 检查阅读时间
     */
    private fun checkReadTime() {
        // This only runs after onArticleRecordLoaded has set mEnterTime, and only for articles and
        // videos. The limit is 5 * 60 = 300 seconds.
        if (mEnterTime > 0 && (isArticle || isVideo)) {
            // Example: entered 301000 ms ago gives 301 > 300, so the hint is handled once. For
            // videos the flag is set but no dialog is shown.
            if ((System.currentTimeMillis() - mEnterTime) / 1000 > (5 * 60)) {
                if (!isShowClickTimeHint) {
                    isShowClickTimeHint = true
                    if (isVideo) {
                        return
                    }
                    try {
                        val hint =
                            String.format("同一页面的阅读有效时长最多为%s秒，到其他页面继续获取阅读金币吧", *Array(1) { 5 * 60 })
                        // The span runs from 14 to 14 + "300".length = 17, coloring the three
                        // digits.
                        val spannableStringBuilder = SpannableStringBuilder(hint)
                        // 秒数在文案中从第 14 个字符开始
                        spannableStringBuilder.setSpan(
                            ForegroundColorSpan(DeviceScreenUtils.getResourcesColor(R.color.red)),
                            14,
                            (5 * 60).toString().length + 14,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        AlertDialog.Builder(mAct).setTitle("温馨提示").setMessage(
                            spannableStringBuilder
                        ).setPositiveButton(
                            "我知道了"
                        ) { dialog, _ -> dialog.dismiss() }.create().show()
                    } catch (e: Exception){}
                }
            }
        }
    }

    /**
     * 是否达到视屏最大数
     */
    private var ksTodayCount = 0
    /**
     * True once today's limit for the current type is reached, set by onSuccess or read back by
     * checkTodayMaxCount; startProgress pauses while it holds.
     */
    private var isTodayReadMaxCount = false
    /**
     * Preference key 492 holds the last date seen. On a new day, for example stored D1, today D2,
     * type 1, it removes D1 + "reward1", writes D2 + "reward1" = false and stores D2. Only the
     * current type's old key is removed.
     */
    private fun checkTodayMaxCount() {
        val todayDate = DateUtils.getTodayDate()
        val storedDate = PrefernceUtils.getString(492, "") ?: ""
        val isEquals = todayDate == storedDate

        val oldRewardKey = storedDate + "reward" + mArticleType
        val todayRewardKey = todayDate + "reward" + mArticleType
        if (isEquals) {
            isTodayReadMaxCount = SP2Util.getBoolean(todayRewardKey)
        } else {
            PrefernceUtils.setString(492, todayDate)
            SP2Util.remove(oldRewardKey)
            SP2Util.putBoolean(todayRewardKey, false)
            isTodayReadMaxCount = false
        }
    }

    /**
     * A repeated id is ignored. Otherwise the record is cleared and reloaded asynchronously; a
     * fresh ArticleRecord is used when none is stored.
     */
    fun setKsVideoId(id: String?) {
        Logcat.t("ks_debug").logFormat("setKsVideoId : $id")
        if (mArticleId == id)
            return
        mArticleId = id
        mArticleRecord = null
        DbHelper.queryItems(ArticleRecord(),
                "article_id=?",
                arrayOf(mArticleId),
                null
        ) {
            mArticleRecord = if (it.isNotEmpty()) it[0] else ArticleRecord()
            mArticleRecord?.article_id = mArticleId
            mReadMaxCount = mArticleRecord?.click_times ?: 0
            // At the daily limit each new video increments ksTodayCount, so the tip shows only for
            // counts 1 and 2.
            if (isTodayReadMaxCount) {
                ksTodayCount++
                pauseProgress()
                if (ksTodayCount < 3) {
                    mRewardView?.showTopTips(AppConfigHelper.getNewsContentConfig().reward_view_bean.littleVideoTopTips)
                }
            } else {
                startProgress()
            }
        }
    }

    /**
     * 暂停
     */
    fun pauseProgress() {
        Logcat.t(TAG).logFormat("pauseProgress: $mReadMaxCount")
        mRewardView?.pause()
    }

    /**
     * 达到最大阅读数
     */
    private fun showMaxReadTips() {
        // The tip text comes from the news content config, not from the reward response.
        val rewardBean = AppConfigHelper.getNewsContentConfig().reward_view_bean
        mRewardView?.showTopTips(rewardBean.topTips, true)
    }

    /**
     * 设置点击跳转
     */
    private var circleJump: NavInfo? = null
    /**
     * Last successful reward response; set only in onSuccess.
     */
    private var mRewardBean: RewardBean? = null
    /**
     * When set, logged-in clicks navigate here instead of opening the record page.
     */
    fun setOnJump(circleJump: NavInfo?) {
        this.circleJump = circleJump
    }

    /**
     * 顶部文字点击跳转
     */
    private var topTipUrl: String? = ""
    /**
     * Opened after WeChat login when the top tips are tapped on anything but a little video.
     */
    fun setOnTopTipsJump(url: String?) {
        topTipUrl = url
    }

    /**
     * topTips 点击事件
     */
    override fun onTopTipsClick() {
        // Little videos navigate to the configured ks_top_tips_action; everything else goes
        // through wxLogin, then topTipUrl.
        if (isLittleVideo) {
            NavHelper.nav(mAct, AppConfigHelper.getHomeStyleConfig().special.ks_top_tips_action)
        } else {
            ZqModel.getLoginModel().wxLogin(object : AbLoginCallBack() {
                override fun onSuccess() {
                    MyFragment.toWeb(mAct, topTipUrl)
                }
            })
        }
    }

    /**
     * rewardView 是否显示没有登录的状态
     */
    fun showNotLoginFullState(show: Boolean) {
        mRewardView?.showNotLoginFullState(show)
    }

    fun showRewardAnimation(readScore: String?) {
        mRewardView?.showRewardAnimation(readScore)
    }

    /**
     * 显示阅读进度
     */
    fun showRewardView(isShowVideo: Boolean) {
        // Hides the view first, then shows it with the given flag.
        mRewardView?.rewardGone()
        mRewardView?.show(isShowVideo)
    }

    /**
     * Volatile because it is set from request callbacks and lifecycle calls.
     */
    @Volatile
    private var isRewarding = false

    /**
     * Call after the setters. Only SHORT_VIDEO gets initVideo and the progress colors; ARTICLE and
     * LITTLE_VIDEO both use initArticle. The record loads asynchronously, and listeners are
     * registered right away.
     */
    fun build() {
        if (isVideo) {
            mRewardView?.initVideo()
            mRewardView?.setProgressStartColor(DeviceScreenUtils.getResourcesColor(R.color.color_fee50f))
            mRewardView?.setProgressEndColor(DeviceScreenUtils.getResourcesColor(R.color.color_feb23c))
        } else {
            mRewardView?.initArticle()
        }
        initArticleRecord()
        initListener()
    }

    fun initArticleRecord() {
        preLoadConfig {
            onArticleRecordLoaded()
        }
    }

    /**
     * The runnable runs only after the record has loaded and onArticleRecordLoaded has finished.
     */
    fun initArticleRecordPreload(runnable: Runnable) {
        preLoadConfig {
            onArticleRecordLoaded()
            runnable.run()
        }
    }

    /**
     * A fresh record carrying mArticleId is set first, so saveArticleRecord has something to write
     * even if the query is empty or still pending. The query result then overwrites the hint flag
     * and mReadMaxCount before the runnable runs.
     */
    fun preLoadConfig(runnable: Runnable) {
        Logcat.t(TAG).logFormat("DbHelper.queryItems : $mArticleId")
        //查询足迹

        mArticleRecord = ArticleRecord()
        mArticleRecord?.article_id = mArticleId
        DbHelper.queryItems(
                ArticleRecord(),
                "article_id=?",
                arrayOf(mArticleId),
                null
        ) {
            if (it.isNotEmpty()) {
                mArticleRecord = it[0]
            }
            //显示提示
            isShowClickTimeHint = mArticleRecord?.click_times_hint ?: false
            mReadMaxCount = mArticleRecord?.click_times ?: 0
            runnable.run()
            Logcat.t(TAG).logFormat("mReadMaxCount: $mReadMaxCount")
        }
    }

    /**
     * Little videos only set visibility, the login tip and the daily flag; progress starts later
     * in setKsVideoId. For other types, an empty id shows the view only for videos with
     * video_play_config 1 and returns before mEnterTime is set, so checkReadTime never fires.
     */
    private fun onArticleRecordLoaded() {
        val rewardBean = AppConfigHelper.getNewsContentConfig().reward_view_bean
        //小视频
        if (isLittleVideo) {
            showRewardView(rewardBean.isShowLittleVideo)
            if (!rewardBean.isShowLittleVideo) {
                return
            }
            if (showNotLoginTips()) {
                showNotLoginFullState(true)
            }
            checkTodayMaxCount()
        } else { //文章页面
            if (TextUtils.isEmpty(mArticleId)) {
                showRewardView(isVideo && AppConfigHelper.getNewsContentConfig().video_play_config == 1)
                return
            }
            if (isArticle) {
                showRewardView(rewardBean.isShowArticle)
                if (!rewardBean.isShowArticle) {
                    return
                }
            }
            if (isVideo) {
                showRewardView(rewardBean.isShowVideo)
                if (!rewardBean.isShowVideo) {
                    return
                }
            }
            initArticleDetailsReward()
            mEnterTime = System.currentTimeMillis()
        }
    }

    /**
     * Only onCompleteLogin and onClickLogin must be implemented; onClick returning true consumes
     * the click.
     */
    interface ArticleRewardViewHelperListener {
        fun onCompleteLogin()

        fun onClickLogin()

        fun onClick(): Boolean {
            return false
        }

        fun onFirstRecordTurnFull() {

        }

        /**
         * 阅读金币获取成功回调
         */
        fun onRewardOk(bean: RewardBean) {}

        /**
         * Type 0 is sent before a red-box claim and type 1 after its outcome.
         */
        fun onActionCallback(type: Int) {}
    }

    /**
     * Replaces the stored row by article_id with the current hint flag, count and time. Nothing is
     * written while mArticleRecord is null, which happens during setKsVideoId's reload.
     */
    private fun saveArticleRecord() {
        Logcat.t(ShortVideoListKit.TAG).logFormat("saveArticleRecord: ")
        if (mArticleRecord != null) {
            mArticleRecord?.click_times_hint = isShowClickTimeHint
            mArticleRecord?.click_times = mReadMaxCount
            mArticleRecord?.time = System.currentTimeMillis()
            DbHelper.replaceItem(
                mArticleRecord,
                "article_id=?",
                mArticleRecord?.article_id
            )
        }
    }

    /**
     * startProgress runs after the flag is set, so setting it true pauses progress for logged-in
     * users. The V2 animation gets false here, while onSuccess passes true.
     */
    fun setIsRewardRexBox(isRewardRexBox: Boolean) {
        isRewardRexBox(isRewardRexBox)

        startProgress()
        if (isRewardRexBox) {
            mRewardView?.showRewardAnimationV2(false)
        } else {
            mRewardView?.dismissRewardAnimationV2()
        }
    }

    /**
     * Type codes used by setType, by the daily-limit keys, and as indexCheck for the record page.
     */
    companion object {
        /**
         * 文章
         */
        const val ARTICLE = 1

        /**
         * 视屏
         */
        const val SHORT_VIDEO = 2

        /**
         * 小视频/快手
         */
        const val LITTLE_VIDEO = 3
    }
}

/*
 * Drives the task-center header: the account money and points display, a grid of extra action
 * entries, and three floating coin bubbles with a collect button. Bubble data comes from
 * TaskCenterBubbleHelp. setBubblesData builds the three BubbleViews on its first run and rebinds
 * them on every refresh. A bubble click or a collect-button click runs startCollectCoin, which
 * animates coins toward the points ticker, adds the score to the cached user and then calls
 * receiveHttpBubbleCoin. That request's success refreshes the bubbles and may show a reward dialog
 * or ad chosen by frame_type, while isCollectingCoin rejects new collections until it completes.
 */
package cn.callerio.news.ui.taskcenter.adapter

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.listener.CallBackParamListener
import cn.callerio.news.model.taskcenter.TaskCenterBubble
import cn.callerio.news.service.point.sensors.SensorsUtils
import cn.callerio.news.ui.homearticle.helper.LoginDialogHelper
import cn.callerio.news.ui.taskcenter.help.ReceiveBubbleParameter
import cn.callerio.news.ui.taskcenter.help.TaskCenterBubbleHelp
import cn.callerio.news.ui.taskcenter.help.TaskCenterHelper
import cn.callerio.news.utils.MediaPlayerHelper
import cn.callerio.news.utils.NClick
import cn.callerio.news.utils.ToastUtils
import cn.callerio.news.utils.click.AnimClick
import cn.callerio.news.utils.old.UnitUtils
import cn.callerio.news.view.BubbleView

import cn.callerio.news.mob.helper.FullScreenVideoHelper
import cn.callerio.news.third.ad.reward.VideoHelper
import cn.callerio.news.ui.homearticle.dialog.HomeTaskCenterBubbleImageRewardDialog
import cn.callerio.news.ui.homearticle.dialog.HomeTaskCenterBubbleRewardDialog
import cn.callerio.news.utils.TransformUtil

import com.airbnb.lottie.LottieAnimationView
import com.component.common.base.BaseActivity
import com.component.common.base.BaseApplication
import com.component.common.utils.Logcat
import com.robinhood.ticker.TickerView

import java.util.Locale

import kotlin.math.floor

import app.ads.interstitial.slot.InterstitialSlot
import ad.material.slot.SplashConfig

/**
 * All views are looked up under parent once in init. The caller sets listener to receive money
 * clicks and action-item callbacks.
 */
open class TaskCenterHeaderViewHolder(
    activity: Activity,
    parent: View
) {

    var activity: Activity
    val taskCenterHeaderRl: RelativeLayout = parent.findViewById(R.id.taskCenterHeaderRl)
    /**
     * onMoneyDetailClick comes from the money text and its hint and flag views, and onMoneyClick
     * from the withdraw button. The inherited onCallBack forwards clicks from the more-action
     * grid.
     */
    interface OnTaskCenterListener : CallBackParamListener {
        fun onMoneyClick();
        fun onMoneyDetailClick();
    }

    val parentView: View
    val accountMoneyTv: TextView
    val accountMoneyTopHint: View
    val accountMoneyFlag: View
    val accountPointTv: TickerView
    val accountDrawWithBtn: View

    val actionRcy: RecyclerView
    /**
     * Replaced on every setMoreActionAdapter call, and null until the first one.
     */
    var adapter: TaskCenterMoreActionAdapter? = null
    /**
     * Holds the column count of the last grid built.
     */
    var currentCount = 0;

    val accountMoneyHint: TextView

    val saveMoneyAnimal: View
    val saveMoneyButtonMask: LottieAnimationView
    val saveMoneyButton: LottieAnimationView
    /**
     * Stays empty until setBubblesData first gets three items, then holds three views whose
     * indexes match the items list. setBubblesData uses an empty list to tell that the views are
     * not built yet.
     */
    var bubbles: ArrayList<BubbleView>
    /**
     * Set when a collection starts and cleared only in the receive request's callbacks, so both
     * click paths return early in between.
     */
    var isCollectingCoin = false
    /**
     * Set when the collect-button animation starts, so repeated true calls to
     * setCollectMoneyBtnClickState do not restart it.
     */
    var isClickBubbleSaveMoney = false
    private var collectAnimalAnimator: ObjectAnimator? = null
    var listener: OnTaskCenterListener? = null


    init {
        this.activity = activity
        this.parentView = parent
        this.accountMoneyTv = parent.findViewById(R.id.taskcenter_account_money_tv)
        this.accountMoneyTopHint = parent.findViewById(R.id.task_center_head_money_hint)
        this.accountMoneyFlag = parent.findViewById(R.id.task_center_head_money_flag)
        this.accountPointTv = parent.findViewById(R.id.taskcenter_account_point_tv)
        this.accountDrawWithBtn = parent.findViewById(R.id.task_center_account_withdraw_btn)
        this.actionRcy = parent.findViewById(R.id.task_center_head_more_action)
        this.accountMoneyHint = parent.findViewById(R.id.user_center_head_money_hint)
        this.saveMoneyAnimal = parent.findViewById(R.id.task_center_head_collect_animal)
        this.saveMoneyButton = parent.findViewById(R.id.task_center_head_collect_coin)
        this.saveMoneyButtonMask = parent.findViewById(R.id.task_center_head_collect_coin_mask)
        this.bubbles = arrayListOf()
        this.accountMoneyTv.setOnClickListener {
            // The detail callback fires only when NClick.isFastClick() returns true.
            if (NClick.isFastClick()) {
                listener?.onMoneyDetailClick()
            }
        }
        // The hint and flag reuse the money text's click, so they share its NClick gate.
        this.accountMoneyTopHint.setOnClickListener {
            accountMoneyTv.performClick()
        }
        this.accountMoneyFlag.setOnClickListener {
            accountMoneyTv.performClick()
        }
        AnimClick().setClick(accountDrawWithBtn) {
            listener?.onMoneyClick()
        }
    }

    /**
     * Scores above 99999 become ten-thousands cut down to two decimals. For example "123456"
     * becomes 12.3456, then 1234.56, floored to 1234, then 12.34, giving "12.34w". Smaller values
     * and unparsable strings are returned as given.
     */
    private fun getScore(score: String): String {
        try {
            val aDouble = score.toDouble()
            if (aDouble > 99999) {//大于99999
                return String.format(Locale.getDefault(), "%.2fw", ((floor(aDouble / 10000 * 100) / 100)))
            }
        } catch (ignored: Exception) {
        }
        return score
    }


    /**
     * Gathers the positions of the given bubbles as ids, sums their scores and keeps the largest
     * count. It then starts a fly-coin animation on each view, and only the last view's animation
     * carries the completion Runnable. That Runnable stops the bobbing animation, credits the
     * cached user and sends the receive request.
     */
    private fun startCollectCoin(taskCenterBubbles: ArrayList<TaskCenterBubble>, views: ArrayList<BubbleView>) {
        this.isCollectingCoin = true
        val ids = ArrayList<String>()
        var parameter: ReceiveBubbleParameter? = null
        var totalScore = 0L;
        var number = 0;
        for (i in taskCenterBubbles.indices) {
            // 气泡id
            ids.add(taskCenterBubbles[i].position.toString())
            val score = taskCenterBubbles[i].score
            // A null score counts as 0.
            val intScore = score?.toInt() ?:0
            //气泡数量
            val count = taskCenterBubbles[i].number
            totalScore+=intScore;
            // The request carries the largest number among the collected bubbles, not their sum.
            if (count>number){
                number = count
            }
            // Bubbles with no matching view are still counted but get no animation.
            if (i < views.size) {
                views[i].startFloatCoinAnim(accountPointTv, if (i == views.size - 1){
                    Runnable {
                        if (collectAnimalAnimator != null) {
                            collectAnimalAnimator?.cancel()
                        }
                        val user = TaskCenterHelper.getUser()
                        if (user != null) {
                            // totalScore is the captured local, so after this it holds the new
                            // full balance that is written back to the user.
                            totalScore+= (user.score?.toLong() ?: 0L);
                            user.score = totalScore.toString()
                            // Money is the score in units of 10000 points, floored to two
                            // decimals. For example 12345 becomes 123.45, floored to 123, then
                            // 1.23.
                            user.money = (floor(totalScore.toDouble() / 100) / 100).toString()
                            setMoneyData()
                        }

                        // 领取金币
                        if(parameter!=null){
                            receiveHttpBubbleCoin(parameter!!);
                        }
                    }
                }else null)
            }

        }
         // parameter is assigned after the loop, but the completion Runnable only reads it when
         // the last animation ends, by which time it is set.
         parameter = ReceiveBubbleParameter( ids, "${number}", 0 );
        startUpDownAnim()
        setCollectMoneyBtnClickState(true)
        MediaPlayerHelper.instance().playRawResource(R.raw.golden)
        SensorsUtils.trackElementClickEvent(
                "task_page",
                "task_page_get_cions",
                "收金币"
        )
    }

    /**
     * Cancels any previous animator first so that only one bob runs. saveMoneyAnimal then moves
     * between -1dp and +1dp in 150 ms steps without end, until the collection finishes or clear is
     * called.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun startUpDownAnim() {
        collectAnimalAnimator?.cancel()
        val oneDp = UnitUtils.dip2px(BaseApplication.getAppContext(), 1f).toFloat()
        collectAnimalAnimator = ObjectAnimator.ofFloat(saveMoneyAnimal, "translationY", -oneDp, oneDp, -oneDp).apply {
            duration = 150
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            start()
        }
    }

    /**
     * Call this when the header goes away, to stop the bob animation and each bubble's own work.
     */
    fun clear() {
        collectAnimalAnimator?.cancel()
        bubbles.let {
            for (i in it.indices) {
                it[i].clear()
            }
        }
    }


    /**
     * 气泡状态：只要有一个气泡可领取就返回 1
     */
    fun getBubblesState(): Int {
        // Skips the position-3 bubble while its count_down is still positive. It returns 1 as soon
        // as an eligible bubble has status 1, otherwise the last eligible status. With no eligible
        // bubble, a null status, or a bubble count other than three, it returns 2.
        var bubbleState = 2;
        if (bubbles.size == 3) {
            for (j in 0..2) {
                val taskCenterBubble = bubbles[j].taskCenterBubble
                // 第三个气泡倒计时未结束时不参与判断
                if (taskCenterBubble != null && (taskCenterBubble.position != 3 || taskCenterBubble.count_down <= 0)){
                    bubbleState = bubbles[j].taskCenterBubble?.status?:2
                }
                if(bubbleState==1){
                    return bubbleState
                }
            }
        }
        return bubbleState
    }

    /**
     * 查气泡
     */
    open fun getHttpBubble() {
        // Both outcomes reset the button animation and hide the cover. Only success rebinds the
        // bubble views, so after a failure they keep their old data.
        TaskCenterBubbleHelp.getHttpBubbleData(Runnable {
            setCollectMoneyBtnClickState(false)
            setCollectMoneyBtnCoverState(false)
            setBubblesData()
        }, Runnable {
            // 失败
            setCollectMoneyBtnClickState(false)
            setCollectMoneyBtnCoverState(false)
        })

    }

    /**
     * 领取气泡奖励
     */
    open fun receiveHttpBubbleCoin(receiveBubbleParameter: ReceiveBubbleParameter) {
        // Either outcome clears isCollectingCoin. On success the refresh and any reward UI run
        // only while the activity is neither finishing nor destroyed.
        TaskCenterBubbleHelp.receiveHttpBubbleCoin(receiveBubbleParameter, Runnable {
            isCollectingCoin = false
            // 领取成功：刷新气泡，并按 frame_type 展示奖励

            if (!activity.isFinishing && !activity.isDestroyed) {
                getHttpBubble()
                val dialogInfo = TaskCenterBubbleHelp.dialogInfo
                if (dialogInfo != null) {
                    when (dialogInfo.frame_type) {
                        "frame" -> {
                            HomeTaskCenterBubbleRewardDialog.showDialog(activity, dialogInfo,receiveBubbleParameter)

                        }
                        "image" -> {
                            HomeTaskCenterBubbleImageRewardDialog.showDialog(activity, dialogInfo)
                        }
                        "full_screen_video_ad" -> {// 全屏视频播放完成后插屏
                            // The full-screen video slot and the interstitial slot both come from
                            // dialogInfo.
                            val fullScreenSlot = TransformUtil.transformSlotConfig(dialogInfo.fullScreenVideoAd);
                            val slotParams = SplashConfig()
                            // With a 1080-pixel screen width, i is 1048, heightPercent is 1048 and
                            // widthPercent is 1048 / 2 * 3 = 1572, using integer division.
                            val i = BaseApplication.getAppContext().resources.displayMetrics.widthPixels - 32
                            slotParams.heightPercent = i
                            slotParams.widthPercent = i / 2 * 3
                            slotParams.clickThrough = false
                            slotParams.closeVisible = false
                            //实例化 插屏
                            val topActivity = MyApp.getTopActivity()
                            val splashInsertAdEntity = TransformUtil.transformSlotConfig(dialogInfo.insert_screen)
                            // Built with the top activity of this moment; its activity is reset to
                            // the then-current top activity before it loads.
                            val interstitial = InterstitialSlot(
                                topActivity,
                                splashInsertAdEntity
                            );

                            // The first callback loads the interstitial. The second waits until it
                            // is ready and shows it, and logs that playback has finished.
                            FullScreenVideoHelper.loadFullScreenVideo(activity, fullScreenSlot, Runnable {
                                val activity = MyApp.getTopActivity()
                                interstitial?.activity = activity
                                interstitial?.loadAd(slotParams);//加载插屏
                            }, Runnable {
                                Logcat.t("FullScreenVideoHelper").log("播放完毕，显示插屏")
                                interstitial?.showWhenReady { interstitial.show() }
                            }, null, null);
                        }
                        "show_ad" -> {
                            // Without a button, nothing is shown. With one, a missing
                            // reward_action is passed as an empty string, success refreshes the
                            // bubbles, and failure shows a toast.
                            val button = dialogInfo.button
                            if (button != null) {
                                val reward_action = button.reward_action ?: ""
                                VideoHelper.get().init( reward_action, dialogInfo.video_ad).showAd(activity, reward_action, {
                                    getHttpBubble()
                                }) { ToastUtils.showToast("奖励发放失败,请重试~") };
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        }, Runnable {
            isCollectingCoin = false
            // 失败查以下气泡的状态
            getHttpBubble()
        })
    }


    /**
     * Both branches leave currentCount equal to count, and if the values are already equal nothing
     * changes. The layout manager and adapter are rebuilt on every call with count columns.
     */
    fun setMoreActionAdapter(count: Int) {
        if (adapter == null) {
            currentCount = count
        } else if (currentCount != count) {
            currentCount = count
        }
        actionRcy.layoutManager = StaggeredGridLayoutManager(count, StaggeredGridLayoutManager.VERTICAL)
        adapter = TaskCenterMoreActionAdapter(activity, count, action = object : CallBackParamListener {
            override fun onCallBack(`object`: Any?) {
                listener?.onCallBack(`object`)
            }
        })
        actionRcy.adapter = adapter
    }


    open fun setMoreActionData() {
        val moreAction = TaskCenterHelper.getMoreAction()
        // Null or empty item_data leaves the grid as it was. Otherwise the column count equals the
        // item count, so all items sit in one row.
        if (moreAction?.item_data != null && moreAction.item_data.size > 0) {
            setMoreActionAdapter(moreAction.item_data.size)
            adapter?.update(moreAction.item_data)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setBubblesData() {
        val taskCenterBubbleInfos = TaskCenterBubbleHelp.taskCenterBubbleInfo?.items
        if (taskCenterBubbleInfos != null && taskCenterBubbleInfos.size == 3) {
            if (bubbles.size == 0) {
                //只初始化一次
                saveMoneyButton.setOnClickListener {
                    if (!MyApp.isLogin()) {
                        if (activity is BaseActivity) {
                            LoginDialogHelper.showLoginDialog(activity as BaseActivity, null)
                        }
                        return@setOnClickListener
                    }
                    if (isCollectingCoin) {
                        return@setOnClickListener
                    }
                    val bubblesState = getBubblesState()
                    val taskCenterBubbles = TaskCenterBubbleHelp.taskCenterBubbleInfo?.items
                    if (taskCenterBubbles != null) {
                        // Applies the same eligibility test as getBubblesState and also requires
                        // status 1, so only bubbles that can be claimed are collected, each with
                        // the view at the same index.
                        if (bubblesState == 1 && taskCenterBubbles.size == 3) {
                            val readyBubbles = ArrayList<TaskCenterBubble>()
                            val readyViews = ArrayList<BubbleView>()
                            for (j in 0..2) {
                                if ((taskCenterBubbles[j].position != 3 || taskCenterBubbles[j].count_down <= 0) &&
                                        taskCenterBubbles[j].status == 1
                                ) {
                                    readyBubbles.add(taskCenterBubbles[j])
                                    readyViews.add(bubbles[j])
                                }
                            }
                            startCollectCoin(readyBubbles, readyViews)
                        } else {
                            ToastUtils.showToast("暂时没有可收取的金币")
                        }
                    }
                }
                val callBack = object : BubbleView.OnBubbleCallBack {
                    override fun onBubbleStateChange(taskCenterBubble: TaskCenterBubble) {
                        // 气泡状态改变

                        //有可领取的气泡时显示 cover，否则隐藏
                        if (getBubblesState() == 1) {
                            setCollectMoneyBtnCoverState(true)
                        } else {
                            setCollectMoneyBtnCoverState(false)
                        }
                    }
                    override fun onBubbleViewClick(bubbleView: BubbleView, taskCenterBubble: TaskCenterBubble) {
                        if (!MyApp.isLogin()) {
                            if (activity is BaseActivity) {
                                LoginDialogHelper.showLoginDialog(activity as BaseActivity, null)
                            }
                            return
                        }
                        if (isCollectingCoin) {
                            return
                        }
                        // Collects only the clicked bubble; the view's own click handling decides
                        // when this callback fires.
                        startCollectCoin(arrayListOf(taskCenterBubble), arrayListOf(bubbleView))
                    }

                }
                // The order of these calls sets which margins each index gets. The item passed
                // here is not used, and its data arrives later in bindData.
                initItemBubbleView(taskCenterBubbleInfos[0], 85f, 127f)
                initItemBubbleView(taskCenterBubbleInfos[1], 139f, 87f)
                initItemBubbleView(taskCenterBubbleInfos[2], 150F, 18f)
                for (j in 0..2) {
                    bubbles[j].callback = callBack
                }
            }
            // 三个气泡都需要的数据更新
            for (i in 0..2) {
                bubbles[i].bindData(taskCenterBubbleInfos[i])
            }
        }
    }

    /**
     * Places the view in the header layout at the given end and bottom margins and appends it to
     * bubbles. The order of calls therefore fixes the index mapping.
     */
    fun initItemBubbleView(taskCenterBubble: TaskCenterBubble, marginEnd: Float, marginBottom: Float) {
        val bubbleView = BubbleView(activity)
        bubbleView.addSelfToParent(taskCenterHeaderRl, marginEnd, marginBottom)
        bubbles.add(bubbleView)
    }

    /**
     * 这里是点击收金币按钮的状态
     */

    fun setCollectMoneyBtnClickState(isCollectCoin: Boolean) {

        // True plays the button animation once per collection and hides the cover. False resets
        // the animation to its first frame and allows the next play.
        if (isCollectCoin && !isClickBubbleSaveMoney) {

    /**
             * 当状态为正在收集 && 当前气泡没有被点击 打开动画
             */
            isClickBubbleSaveMoney = true
            saveMoneyButton.playAnimation()
            setCollectMoneyBtnCoverState(false)

        } else if (!isCollectCoin) {

    /**
             * 当收集金币结束后
             */
            isClickBubbleSaveMoney = false
            saveMoneyButton.cancelAnimation()
            saveMoneyButton.progress = 0F
        }

    }

    /**
     * 这里是收金币按钮上 cover 的显示状态
     */
    fun setCollectMoneyBtnCoverState(isShow: Boolean) {
        // The visibility checks make repeated calls no-ops, so the looping cover animation is
        // never restarted mid-loop.
        if (isShow) {

    /**
             * 显示
             */
            if (saveMoneyButtonMask.visibility == View.GONE) {
                saveMoneyButtonMask.visibility = View.VISIBLE
                saveMoneyButtonMask.loop(true)
                saveMoneyButtonMask.playAnimation()
            }

        } else {

    /**
             * 隐藏
             */
            if (saveMoneyButtonMask.visibility == View.VISIBLE) {
                saveMoneyButtonMask.cancelAnimation()
                saveMoneyButtonMask.visibility = View.GONE
            }

        }

    }

    /**
     * When logged out, shows zero money and points and leaves the hint as it is. When logged in
     * with no cached user, it changes nothing. Points go through getScore, and the hint falls back
     * to a default text.
     */
    fun setMoneyData() {
        if (!MyApp.isLogin()) {
            accountMoneyTv.text = "0.00"
            accountPointTv.text = "0"
        } else {
            val user = TaskCenterHelper.getUser()
            if (user != null) {
                accountMoneyTv.text = user.money ?: "0"
                accountPointTv.text = getScore(user.score ?: "0")
                accountMoneyHint.text = user.desc ?: "每满0.3元可提现"
            }
        }
    }

}

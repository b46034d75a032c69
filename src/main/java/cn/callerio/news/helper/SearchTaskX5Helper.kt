/*
 * Tracks progress on a reading task inside an X5 web view and claims the reward through
 * ApiService. Construction fetches the task's rule set and, once it arrives, attaches a touch
 * listener that feeds taps and vertical scrolls into a gesture detector, then starts a stay timer.
 * Taps, scrolls and the timer's finish each call reward(), which reports an article only when the
 * current rule's click, scroll and time thresholds are all met for a URL not yet counted. The last
 * article triggers the end request instead of the count request. setCurrentUrl must be told each
 * time the page changes so counters can be reset after a counted article.
 */
package cn.callerio.news.helper

import io.reactivex.functions.Consumer
import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.GestureDetectorCompat
import cn.callerio.news.model.ArticleActionRecordRule
import cn.callerio.news.model.BaseResponseModel
import cn.callerio.news.model.RuleBean
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.utils.JsonUtils
import cn.callerio.news.utils.ListUtils
import cn.callerio.news.utils.ObjectUtils
import cn.callerio.news.utils.ToastUtils
import cn.callerio.news.view.webview.MyX5WebView
import com.component.common.utils.Logcat
import com.component.common.utils.RunUtils
import java.text.MessageFormat
import java.util.HashSet
import okhttp3.ResponseBody

/**
 * The hint layout is only made visible in init and is not kept, while the hint text view is
 * rewritten after the rule loads and after each report.
 */
class SearchTaskX5Helper(
    val context: Context,
    val taskId: String,
    val mWebView: MyX5WebView,
    var url: String,
    article_record_hint_layout: View,
    val article_record_hint_text: TextView,
) : GestureDetector.OnGestureListener {
    /**
     * Set only after the end request succeeds, so that request is made at most once on success.
     */
    private var complete = false
    lateinit var rule: RuleBean
    /**
     * Counts scroll callbacks with a vertical step above 10, not whole swipe gestures, so one long
     * swipe can add several.
     */
    var moveCount: Int = 0
    private var mScrollTimer: CountDownTimer? = null
    lateinit var mArticleActionRecordRule: ArticleActionRecordRule
    /**
     * Receives events only after requestRule attaches the touch listener to mWebView.
     */
    private var mDetector: GestureDetectorCompat = GestureDetectorCompat(context, this)

    /**
     * 点击次数
     */
    var clickCount: Int = 0

    /**
     * 是否已经超过浏览时间
     */
    var timeEnough: Boolean = false

    /**
     * 阅读了多少篇文章
     */
    var readCount: Int = 0

    /**
     * 正在请求计数接口
     */
    private var isRequest: Boolean = false

    /**
     * 如果阅读是重复文章，则不计入阅读量
     */
    val set = HashSet<String>()

    /**
     * The rule fetch starts here, so rule and mArticleActionRecordRule stay uninitialized until
     * its response has been parsed.
     */
    init {
        article_record_hint_layout.visibility = View.VISIBLE
        requestRule()
    }

    /**
     * Picks the rule for the next article by readCount, falling back to the last rule when the
     * list is shorter. For example, with three rules and readCount 5 it returns rule[2]. An empty
     * list gives a default RuleBean.
     */
    private fun getCurrentRule(): RuleBean {
        val rule = mArticleActionRecordRule.rule
        if (!ListUtils.isEmpty(rule)) {
            return if (readCount < rule.size) {
                //第n篇的规则
                rule[readCount]
            } else {
                //取最后一份规则
                rule[rule.size - 1]
            }
        }
        //空
        return RuleBean()
    }

    /**
     * The old timer is cancelled first so that only one countdown can ever set timeEnough.
     */
    private fun resetScrollTimer() {
        mScrollTimer?.cancel()
        mScrollTimer = null
        //停留时间 毫秒
        val stopTime = rule.stop_time.times(1000L)
        mScrollTimer = object : CountDownTimer(stopTime, 1000L) {
            override fun onFinish() {
                mScrollTimer?.cancel()
                mScrollTimer = null
                //已经消耗滑动时间
                timeEnough = true
                Logcat.t("SearchTaskHelper").d("onFinish")
                // The other thresholds may already be met by the time the stay ends, so reward is
                // checked again here instead of waiting for the next gesture.
                reward()
            }

            override fun onTick(millisUntilFinished: Long) {
                Logcat.t("SearchTaskHelper").d("onTick=%s", millisUntilFinished)
            }
        }
        mScrollTimer?.start()
    }

    /**
     * 搜索任务奖励
     */
    private fun reward() {
        //阅读N篇 点击数量 浏览时间 浏览距离
        Logcat.t("SearchTaskHelper").d(
            "reward:readCount=%s,clickCount=%s,timeEnough=%s,moveCount=%s,click_num=%s,move_num=%s,isReward=%s",
            readCount,
            clickCount,
            timeEnough,
            moveCount,
            rule.click_num,
            rule.move_num,
            !this.set.contains(this.url)
        )
        // All thresholds must hold at once. A URL already in set, or a request still in flight, is
        // never counted again.
        if (clickCount >= rule.click_num && timeEnough) {
            if (moveCount >= rule.move_num && !isRequest && !this.set.contains(this.url)) {
                if (!mArticleActionRecordRule.isComplete()) {
                    //阅读文章篇数+1
                    readCount++
                    //已经阅读文章数量
                    val read_num = ++mArticleActionRecordRule.read_num
                    // Set before the call and cleared when it completes. Until then,
                    // further gestures cannot count the same read twice.
                    isRequest = true
                    val readUrl = this.url
                    // read_num has already been incremented. With see_num 5, a previous read_num
                    // of 3 becomes 4 and sends the count request, while a previous read_num of 4
                    // becomes 5 and sends the end request.
                    if (read_num < mArticleActionRecordRule.see_num) {
                        //请求计数接口
                        ApiService
                            .instance
                            .newBannerstatus(taskId)
                            .subscribe(Consumer<ResponseBody> { response ->
                                isRequest = false
                                // readCount was raised before this callback, so this selects the
                                // rule for the following article.
                                rule = getCurrentRule()
                                //点击次数
                                clickCount = 1
                                //超过最短浏览时间
                                timeEnough = false
                                //滚动次数
                                moveCount = 0
                                // Uses the URL captured before the request, so a page change
                                // during the call still marks the article that was actually
                                // counted.
                                this.set.add(readUrl)
                                val see = MessageFormat.format(
                                    "看{0}篇可得{1}金币",
                                    mArticleActionRecordRule.see_num,
                                    mArticleActionRecordRule.task_score
                                )
                                val progress = MessageFormat.format(
                                    "已看{0}篇，加油！",
                                    mArticleActionRecordRule.read_num
                                )
                                article_record_hint_text.text = MessageFormat.format(
                                    "{0}, {1}",
                                    see, progress
                                )
                            }, Consumer<Throwable> {
                                // Both counters are rolled back so the same article can be
                                // reported again after a failed call.
                                isRequest = false
                                readCount--
                                mArticleActionRecordRule.read_num--
                            })
                    } else {
                        // Once complete is set, later calls with thresholds met change neither
                        // counters nor UI in this branch beyond the earlier increments.
                        if (!complete) {
                            //奖励结束，请求接口
                            ApiService.instance.newAdlickend(taskId)
                                .subscribe(Consumer<BaseResponseModel<Map<String, String>>> { response ->
                                    isRequest = false
                                    //完成阅读
                                    complete = true
                                    val items = response.items
                                    val score = ObjectUtils.nullStrToEmpty(items["score"])
                                    val desc = ObjectUtils.nullStrToEmpty(items["desc"])
                                    // A missing or non-positive score shows the already-received
                                    // text, while a positive score shows a coin toast and the
                                    // amount.
                                    if (TextUtils.isEmpty(score) || CtHelper.parseInt(score) <= 0) {
                                        article_record_hint_text.text = "当前奖励已获得"
                                    } else {
                                        ToastUtils.showCoinToast(score, false)
                                        article_record_hint_text.text = MessageFormat.format(
                                            "恭喜，获得{0}金币奖励",
                                            score
                                        )
                                    }
                                }, Consumer<Throwable> {
                                    // As with the count request, a failure restores readCount and
                                    // read_num.
                                    isRequest = false
                                    readCount--
                                    mArticleActionRecordRule.read_num--
                                })
                        }
                    }
                }
            }
        }

    }

    /**
     * 切换当前链接
     * @param currentUrl String
     */
    fun setCurrentUrl(currentUrl: String) {
        //此链接已阅读
        if (this.set.contains(this.url)) {
            //点击次数
            clickCount = 1
            //滚动次数
            moveCount = 0
            //超过最短浏览时间
            timeEnough = false
            // Counters and the timer restart only when the page being left was counted. Progress
            // on an uncounted page carries over to the new URL.
            resetScrollTimer()
        }
        this.url = currentUrl
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun requestRule() {
        ApiService.instance.newAdlickstart(taskId)
            .subscribe(Consumer<ResponseBody> { responseBody ->
                var body = responseBody.string()
                if (!TextUtils.isEmpty(body)) {
                    Logcat.t("record_task_helper").d(body)
                }
                RunUtils.run(Runnable {
                    val map = JsonUtils.getResponseParams(body)
                    // When the response cannot be parsed, nothing is initialized and no touch
                    // listener is attached, so no gestures are ever counted.
                    if (map != null) {
                        val json = map["items"]
                        mArticleActionRecordRule = JsonUtils.getObject(
                            json,
                            ArticleActionRecordRule::class.java
                        )
                        val text = MessageFormat.format(
                            "看{0}篇可得{1}金币",
                            mArticleActionRecordRule.see_num,
                            mArticleActionRecordRule.task_score
                        )
                        rule = getCurrentRule()
                        mWebView.setOnTouchListener(object : View.OnTouchListener {
                            @SuppressLint("ClickableViewAccessibility")
                            override fun onTouch(v: View, event: MotionEvent): Boolean {
                                mDetector.onTouchEvent(event)
                                // Returning false leaves every touch to the web view itself, so
                                // scrolling and link taps still work while being observed.
                                return false
                            }
                        })
                        // An already completed task shows the received text and starts no timer,
                        // so timeEnough stays false and reward never reports.
                        if (mArticleActionRecordRule.isComplete()) {
                            article_record_hint_text.text = "当前奖励已获得"
                        } else {
                            val progress = MessageFormat.format(
                                "已看{0}篇，加油！",
                                mArticleActionRecordRule.read_num
                            )
                            article_record_hint_text.text = MessageFormat.format("{0}, {1}", text, progress)
                            resetScrollTimer()
                        }
                    }
                })
            }, Consumer<Throwable> { })
    }

    override fun onDown(e: MotionEvent?): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent?) {

    }

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        //点击次数
        clickCount++
        Logcat.t("SearchTaskHelper").d("onSingleTapUp: clickCount = %s", clickCount)
        // Each tap counts as a click before the thresholds are checked, so the tap that reaches
        // click_num can trigger the report.
        reward()
        return true
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        //滚动距离
        if (Math.abs(distanceY) > 10) {
            moveCount++
            Logcat.t("SearchTaskHelper").d("onScroll: moveCount = %s", moveCount)
            reward()
        }
        return true
    }

    override fun onLongPress(e: MotionEvent?) {

    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return false
    }

    /**
     * Cancelling stops onFinish from calling reward after the host screen is gone.
     */
    fun onDestroy() {
        mScrollTimer?.cancel()
        mScrollTimer = null
    }

}

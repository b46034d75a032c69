/*
 * Tracks progress on a read-articles task in a web view and reports it to the server. Construction
 * shows the hint layout and requests the task rule. The response sets up an
 * ArticleActionRecordRule, the current RuleBean thresholds, a gesture detector on the internal web
 * view and a countdown. Taps, vertical scrolls and the countdown finishing each call reward(),
 * which counts a read only when all three thresholds are met for a URL not yet counted. Callers
 * pass in a CompositeDisposable, report page changes through setCurrentUrl and call onDestroy when
 * done.
 */
package cn.callerio.news.helper

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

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
import cn.callerio.news.model.RuleBean
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.utils.JsonUtils
import cn.callerio.news.utils.ListUtils
import cn.callerio.news.utils.ObjectUtils
import cn.callerio.news.utils.ToastUtils
import cn.callerio.news.view.webview.game.IWebView

import com.component.common.utils.Logcat
import com.component.common.utils.RunUtils

import java.text.MessageFormat

import kotlin.math.abs

class SearchTaskHelper(
        val context: Context,
        val taskId: String?,
        val mWebView: IWebView,
        var url: String,
        article_record_hint_layout: View,
        val article_record_hint_text: TextView,
) : GestureDetector.OnGestureListener {
    /**
     * Assigned only in the rule callback of loadRule; the touch listener and timer that lead to
     * reward() are created after it, so nothing reads it earlier.
     */
    lateinit var mArticleActionRecordRule: ArticleActionRecordRule
    private var mScrollTimer: CountDownTimer? = null
    /**
     * Thresholds for the read in progress, replaced after each accepted read so the next read uses
     * the next rule entry.
     */
    lateinit var rule: RuleBean
    /**
     * Reset to 1, not 0, after an accepted read and when leaving a counted page.
     */
    var clickCount: Int = 0
    var timeEnough: Boolean = false
    var moveCount: Int = 0
    /**
     * Index into the rule list; raised before the report request and lowered again if it fails.
     */
    var readCount: Int = 0
    /**
     * Stays true while a report request is in flight, so further gestures in that window cannot
     * count the same read twice.
     */
    private var isRequest: Boolean = false
    private var complete: Boolean = false
    /**
     * URLs whose read was accepted; reward() skips any URL in this set.
     */
    val set: HashSet<String> = HashSet()
    private var mDetector: GestureDetectorCompat
    private var mCompositeDisposable: CompositeDisposable? = null
    private var mRuleDisposable: Disposable? = null

    /**
     * With three rules and readCount 5 this returns rules[2], so the last rule repeats; an empty
     * or null list yields a default RuleBean.
     */
    private fun getCurrentRule(): RuleBean {
        val rules = mArticleActionRecordRule.rule
        if (!ListUtils.isEmpty(rules)) {
            var bean: RuleBean
            bean = if (readCount < rules!!.size) {
                rules[readCount]
            } else {
                rules[rules.size - 1]
            }
            return bean
        }
        return RuleBean()
    }

    private fun resetScrollTimer() {
        if (mScrollTimer != null) {
            mScrollTimer!!.cancel()
            mScrollTimer = null
        }
        // stop_time is in seconds, so stop_time 15 gives a 15000 ms countdown ticking each second;
        // ticks only log.
        mScrollTimer = object : CountDownTimer((rule.stop_time * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                Logcat.t("SearchTaskHelper").d("onTick=%s", millisUntilFinished)
            }

            override fun onFinish() {
                mScrollTimer?.cancel()
                mScrollTimer = null
                // Calling reward() here lets a read finish without a further gesture when taps and
                // scrolls were already enough.
                timeEnough = true
                Logcat.t("SearchTaskHelper").d("onFinish")
                reward()
            }
        }
        mScrollTimer!!.start()
    }

    // Counts one more read once the click, scroll and time thresholds of the current rule are met
    private fun reward() {
        Logcat.t("SearchTaskHelper").d("reward:readCount=%s,clickCount=%s,timeEnough=%s,moveCount=%s,click_num=%s,move_num=%s,isReward=%s",readCount, clickCount, timeEnough, moveCount, rule.click_num, rule.move_num, !set.contains(url))
        if (clickCount >= rule.click_num && timeEnough && moveCount >= rule.move_num && !isRequest &&!set.contains(url)&& !mArticleActionRecordRule.isComplete) {
            // Both counters rise before the request, so the comparison below already includes this
            // read.
            readCount += 1
            mArticleActionRecordRule.read_num += 1
            isRequest = true
            // With see_num 5, a read that brings read_num to 4 is reported as progress, while the
            // one reaching 5 requests the final reward.
            if (mArticleActionRecordRule.read_num < mArticleActionRecordRule.see_num) {
                var disposable = ApiService.instance.newBannerstatus(taskId)
                        .subscribe({
                            isRequest = false
                            // readCount was already raised, so this picks the thresholds for the
                            // next read.
                            rule = getCurrentRule()
                            clickCount = 1
                            timeEnough = false
                            moveCount = 0
                            set.add(url)
                            var task_title = MessageFormat.format("看{0}篇可得{1}金币", mArticleActionRecordRule.see_num, mArticleActionRecordRule.task_score)
                            var readHint = MessageFormat.format("已看{0}篇，加油！", mArticleActionRecordRule.read_num)
                            article_record_hint_text.setText("${task_title}, $readHint")
                        }) {
                            // Undoes the optimistic increments so the same read can be counted
                            // again later.
                            isRequest = false
                            readCount -= 1
                            mArticleActionRecordRule.read_num -= 1
                        }
                mCompositeDisposable?.add(disposable)
            } else {
                // After the final reward has been granted, no second final request is sent.
                if (complete) {
                    return
                }
                var disposable = ApiService.instance.newAdlickend(taskId)
                        .subscribe({
                            isRequest = false
                            complete = true
                            var items = it.getItems()
                            var score = items.get("score")
                            var desc = items.get("desc")
                            score = ObjectUtils.nullStrToEmpty(score)
                            desc = ObjectUtils.nullStrToEmpty(desc)
                            // A missing, empty or non-positive score shows the already-rewarded
                            // hint instead of a coin toast.
                            if (TextUtils.isEmpty(score) || CtHelper.parseInt(score) <= 0) {
                                article_record_hint_text.setText("当前奖励已获得")
                                return@subscribe
                            }
                            ToastUtils.showCoinToast(score, false)
                            article_record_hint_text.setText("恭喜，获得${score}金币奖励")
                        }) {
                            isRequest = false
                            readCount -= 1
                            mArticleActionRecordRule.read_num -= 1
                        }
                mCompositeDisposable?.add(disposable)
            }

        }
    }


    init {
        mDetector = GestureDetectorCompat(context, this)
        article_record_hint_layout.visibility = View.VISIBLE
        // Runs during construction, before setCompositeDisposable can be called.
        loadRule()
    }

    override fun onDown(e: MotionEvent?): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent?) {
    }

    /**
     * Every single tap raises the count and rechecks the thresholds.
     */
    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        clickCount += 1
        Logcat.t("SearchTaskHelper").d("onSingleTapUp: clickCount = %s", clickCount)
        reward()
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        // Only scroll steps moving more than 10 pixels vertically count, and each qualifying
        // callback counts separately, so one long drag can add several moves.
        if (abs(distanceY) > 10) {
            moveCount += 1
            Logcat.t("SearchTaskHelper").d("onScroll: moveCount = %s", moveCount)
            reward()
        }
        return true
    }

    override fun onLongPress(e: MotionEvent?) {
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    /**
     * The rule request starts in the constructor, before any container exists, so it is added here
     * if it is already running.
     */
    fun setCompositeDisposable(mCompositeDisposable: CompositeDisposable?) {
        this.mCompositeDisposable = mCompositeDisposable
        mRuleDisposable?.let { mCompositeDisposable?.add(it) }
    }

    /**
     * The old url is checked before it is replaced. If that page was counted, taps, moves and time
     * restart for the new page. Otherwise the partial progress carries over.
     */
    fun setCurrentUrl(currentUrl: String) {
        if (set.contains(url)) {
            clickCount = 1
            moveCount = 0
            timeEnough = false
            resetScrollTimer()
        }
        this.url = currentUrl
    }

    /**
     * Disposes only the rule request and stops the countdown; report requests stay with the
     * composite passed in.
     */
    fun onDestroy() {
        mRuleDisposable?.dispose()
        if (mScrollTimer != null) {
            mScrollTimer!!.cancel()
            mScrollTimer = null
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private fun loadRule() {

        // The body is read as a raw string; the empty error handler ignores failures, leaving the
        // rule unset and no touch listener attached.
        var disposable = ApiService.instance.newAdlickstart(taskId)
                .subscribe({
                    val json = it.string()
                    if (!TextUtils.isEmpty(json)) {
                        Logcat.t("record_task_helper").d(json)
                    }
                    RunUtils.run {
                        // 解析数据
                        val params = JsonUtils.getResponseParams(json)
                        if (params != null) {
                            val items = params["items"]
                            mArticleActionRecordRule = JsonUtils.getObject(items, ArticleActionRecordRule::class.java) as ArticleActionRecordRule
                            var task_title = MessageFormat.format("看{0}篇可得{1}金币", mArticleActionRecordRule.see_num, mArticleActionRecordRule.task_score)
                            rule = getCurrentRule()
                            // Returning false lets the web view still handle every touch; the
                            // detector only observes.
                            mWebView.getInternalWebView().setOnTouchListener { v, event ->
                                mDetector.onTouchEvent(event)
                                false
                            }
                            // When the task is already complete, no countdown starts, so
                            // timeEnough stays false and no read can be counted.
                            if (!mArticleActionRecordRule.isComplete) {
                                var readHint = MessageFormat.format("已看{0}篇，加油！", mArticleActionRecordRule.read_num)
                                article_record_hint_text.setText("${task_title}, $readHint")
                                resetScrollTimer()
                            } else {
                                article_record_hint_text.setText("当前奖励已获得")
                            }
                        }
                    }
                }) {
                }
        // Kept so setCompositeDisposable and onDestroy can reach this request.
        mRuleDisposable = disposable
        mCompositeDisposable?.add(disposable)
    }
}

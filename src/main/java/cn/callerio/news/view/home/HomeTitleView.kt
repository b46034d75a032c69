/*
 * Runs the home screen's top bar: a layout whose inner homeTitleView scrolls between three stacked
 * title rows, a search box that rotates hot-search keywords, and areas for the coin balance, a
 * withdraw hint and a sign-in entry. The constructor inflates the layout, wires the click
 * listeners and marks the status WEATHER without scrolling. After that, status changes go through
 * stitchStatusWithAnimator (animated) or stitchStatus (immediate), and both keep titleSwitchStatus
 * in step with scrollY. The host calls setAct so the rotating text can open screens,
 * initHomeTitleView to fill the search text, and initSearchTextTimer or cancelSearchTextTimer to
 * run or stop keyword rotation. setData refreshes the balance, hint and sign-in views each time
 * new data arrives.
 */
package cn.callerio.news.view.home

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.base.MoreActivity
import cn.callerio.news.helper.CtHelper
import cn.callerio.news.model.HomeWifiTaskData
import cn.callerio.news.service.nav.NavHelper
import cn.callerio.news.service.point.sensors.SensorsUtils
import cn.callerio.news.ui.homearticle.HotSearchActivity
import cn.callerio.news.ui.homearticle.fragment.NewSearchFragment
import cn.callerio.news.ui.homearticle.helper.RealTimeSearchHelper
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.ui.usercenternew.fragmemnt.WithDrawFragmentNew
import cn.callerio.news.utils.ListUtils

import com.component.common.utils.DeviceScreenUtils
import com.xianwan.sdklibrary.utils.StatusBarUtil

import app.util.ThreadUtils
import app.config.common.search.SearchAppConfig

class HomeTitleView : FrameLayout {
    /**
     * Activity used to open the search screens; only setAct assigns it, and while it is null a
     * click on the rotating search text does nothing.
     */
    private var mAct: Activity? = null

    // 搜索文字定时器
    private var mSearchTextTimer: CountDownTimer? = null

    /**
     * Last withdraw hint handled; setData compares the incoming hint with it, so the banner is
     * re-shown and its hide delay restarted only when the hint text changes.
     */
    private var withDrawHint: String? = null

    // Bumped on each new hint so an older delayed hide does not hide a newer banner.
    private var withDrawHintToken: Int = 0

    /**
     * Keyword handed to the search screens; it starts as the default prompt and is replaced by
     * initSearch and by each NEWS-status timer tick with the hot-search entry at curHotSearchPos.
     */
    private var currentHotSearchText: String? = "搜索你感兴趣的内容"

    // 搜索框切换的位置
    private var curHotSearchPos: Int = 0

    /**
     * All three constructors funnel into the three-argument one, so inflation and listener wiring
     * happen once whichever constructor is used.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
        initListener()

        // Assigned directly rather than through stitchStatus, so homeTitleView keeps the scroll
        // position the layout gives it.
        titleSwitchStatus = HomeTitleStatus.WEATHER
    }

    /**
     * Animator from the latest animated switch, kept so the next switch, animated or immediate,
     * can cancel it before moving homeTitleView.
     */
    var titleSwitchAnimator: ValueAnimator? = null

    /**
     * Only this class can write it, and it changes as soon as a switch begins, before any
     * animation finishes.
     */
    var titleSwitchStatus: HomeTitleStatus
        private set


    @Deprecated(message = "废弃")
    fun initShareAndActivity() {

    }


    private fun initListener() {
        // 点击搜索框跳转到搜索页
        findViewById<TextView>(R.id.quick_search).setOnClickListener {
            // The search page receives the keyword currently shown in the box.
            val bundle = Bundle()
            bundle.putString("search_text", currentHotSearchText)
            bundle.putBoolean("is_local", false)
            MoreActivity.toActivity(mAct, NewSearchFragment::class.java, bundle)
        }

        // 点击顶部金币区域跳转到提现页
        setCoinClickListener {
            // Uses the view's own context rather than mAct, so this entry does not depend on
            // setAct having been called.
            MoreActivity.toActivity(context, WithDrawFragmentNew::class.java, null)
        }

    }

    /**
     * Returns null when the requested status is already set, so the callers' ?.start() does
     * nothing and a running animation is left alone. Otherwise it records the new status at once
     * and builds a 350 ms animation from the current scrollY to the target offset in multiples of
     * title_reward_height: 0 for WEATHER, one height for WEATHER_2, two for NEWS. For example,
     * with a height of 48 px, going from NEWS to WEATHER animates 96 down to 0. The caller must
     * start the returned animator.
     */
    private fun stitchStatusWithAnimator(status: HomeTitleStatus): ValueAnimator? {
        if (titleSwitchStatus == status) {
            return null
        }

        titleSwitchStatus = status

        val dimension = DeviceScreenUtils.getDimension(R.dimen.title_reward_height).toInt()
        val animator = when (status) {
            HomeTitleStatus.WEATHER -> ValueAnimator.ofInt(homeTitleView.scrollY, 0)
            HomeTitleStatus.WEATHER_2 -> ValueAnimator.ofInt(homeTitleView.scrollY, dimension)
            HomeTitleStatus.NEWS -> ValueAnimator.ofInt(homeTitleView.scrollY, 2 * dimension)
        }


        // Each frame writes the animated integer into the inner view's scrollY, which slides the
        // stacked title rows.
        animator.addUpdateListener {
            val value = it.animatedValue as Int
            homeTitleView.scrollY = value
        }
        animator.duration = 350
        // The old animator is cancelled so it stops writing scrollY and two animations never fight
        // over the position.
        titleSwitchAnimator?.cancel()
        titleSwitchAnimator = animator
        return animator
    }

    fun showNewsTitle() {
        stitchStatusWithAnimator(HomeTitleStatus.NEWS)?.start()
    }

    fun showWeatherTitle() {
        stitchStatusWithAnimator(HomeTitleStatus.WEATHER)?.start()
    }

    fun showWeatherTitle2() {
        stitchStatusWithAnimator(HomeTitleStatus.WEATHER_2)?.start()
    }


    /**
     * Jumps straight to the status offset with no animation after cancelling any running switch;
     * unlike the animated path it applies even when the status is unchanged.
     */
    fun stitchStatus(status: HomeTitleStatus) {
        titleSwitchAnimator?.cancel()
        val dimension = DeviceScreenUtils.getDimension(R.dimen.title_reward_height).toInt()
        when (status) {
            HomeTitleStatus.WEATHER -> homeTitleView.scrollY = 0
            HomeTitleStatus.WEATHER_2 -> homeTitleView.scrollY = dimension
            HomeTitleStatus.NEWS -> homeTitleView.scrollY = 2 * dimension
            else -> {
            }
        }
        titleSwitchStatus = status
    }

    /**
     * Takes the hot-search entry at curHotSearchPos modulo the list size, so a position that has
     * grown past the list wraps around; for example, position 7 over 5 entries shows entry 2. With
     * no entries it stops the rotation timer and keeps the previous text.
     */
    private fun initSearch() {
        val hotSearchList: List<String> = RealTimeSearchHelper.getHotSearchList() ?: emptyList()
        if (!ListUtils.isEmpty(hotSearchList)) {
            currentHotSearchText = hotSearchList[curHotSearchPos % hotSearchList.size]
        } else {
            mSearchTextTimer?.cancel()
        }

        if (!TextUtils.isEmpty(currentHotSearchText)) {
            autoVerticalScrollTextView.setText(currentHotSearchText)
        }
        // The click reads curHotSearchPos when it happens but uses the list captured when
        // initSearch ran, so calling initHomeTitleView again refreshes the list this listener
        // uses.
        autoVerticalScrollTextView.setOnClickListener {
            SensorsUtils.trackElementClickEvent("home_page", "home_search_textbox", "搜索框")
            mAct?.let { act ->
                val intent = Intent(act, HotSearchActivity::class.java)
                if (!ListUtils.isEmpty(hotSearchList)) {
                    intent.putExtra("hot_text", hotSearchList[curHotSearchPos % hotSearchList.size])
                }
                mAct?.startActivity(intent)
            }
        }
    }

    fun initHomeTitleView() {
        initSearch()
    }

    private fun initView() {
        // Inflates with this view as parent, so the ids read below are found among this
        // FrameLayout's children.
        LayoutInflater.from(context).inflate(R.layout.view_home_title_view, this)

        // 沉浸式的高度处理
        setPadding(0, StatusBarUtil.getStatusBarHeight(context), 0, 0)
        // 设置金额字体
        text_money.typeface = Typeface.createFromAsset(context.assets, "fonts/DIN-Medium.otf")
        text_money_2.typeface = Typeface.createFromAsset(context.assets, "fonts/DIN-Medium.otf")

        // With no task reward, both rows show the default title text and the coin and sign-in
        // areas are hidden; otherwise the reverse. setData can later switch from the first layout
        // to the second.
        if (AppConfigHelper.isNoTaskReward()) {
            text_title.visibility = View.VISIBLE
            text_title_2.visibility = View.VISIBLE
            bg_top_start.visibility = View.GONE
            bg_top_start_2.visibility = View.GONE
            bg_top_end.visibility = View.GONE
            bg_top_end_2.visibility = View.GONE
            text_title.text = SearchAppConfig.getDefaultTitle()
            text_title_2.text = SearchAppConfig.getDefaultTitle()
        } else {
            text_title.visibility = View.GONE
            text_title_2.visibility = View.GONE
            bg_top_start.visibility = View.VISIBLE
            bg_top_start_2.visibility = View.VISIBLE
            bg_top_end.visibility = View.VISIBLE
            bg_top_end_2.visibility = View.VISIBLE
        }
    }

    fun initSearchTextTimer() {
        mSearchTextTimer?.cancel()
        // Ticks every 10,000 ms for up to 86,400,000 ms. Any earlier timer is cancelled first, so
        // repeated calls never leave two timers advancing the position.
        mSearchTextTimer = object : CountDownTimer(86400 * 1000.toLong(), 10 * 1000.toLong()) {
            override fun onTick(millisUntilFinished: Long) {
                // 仅在新闻标题状态下轮播头部搜索关键词
                if (titleSwitchStatus != HomeTitleStatus.NEWS) return
                // Moves the view to its next line, then advances the position and writes the new
                // keyword; the position grows by one per tick without bound, and only the modulo
                // wraps it.
                autoVerticalScrollTextView.next()
                curHotSearchPos++
                val hotSearchList: List<String> = RealTimeSearchHelper.getHotSearchList() ?: emptyList()
                if (!ListUtils.isEmpty(hotSearchList)) {
                    currentHotSearchText = hotSearchList[curHotSearchPos % hotSearchList.size]
                    autoVerticalScrollTextView.setText(currentHotSearchText)
                }
            }

            override fun onFinish() {}
        }
        mSearchTextTimer?.start()
    }

    /**
     * The field is nulled after cancelling, so initSearch's cancel call does nothing until
     * initSearchTextTimer runs again.
     */
    fun cancelSearchTextTimer() {
        mSearchTextTimer?.cancel()
        mSearchTextTimer = null
    }

    //设置头部左上角的金币
    fun seCoinText(money: String?) {
        // Each title row has its own balance view, so the same text goes to both.
        text_money.text = money
        text_money_2.text = money
    }

    fun setAct(mAct: Activity?) {
        this.mAct = mAct
    }

    fun onResume(isCheck: Boolean) {}

    fun destroy() {}

    fun logout() {}

    fun setPickCityText(city: String?) {}

    /**
     * Both rows' city groups get the same listener.
     */
    fun setOnPickListener(onPickListener: View.OnClickListener) {
        location_city_group.setOnClickListener(onPickListener)
        location_city2_group.setOnClickListener(onPickListener)
    }

    /**
     * The click targets include the withdraw hint banner bg_top_center as well as both coin areas;
     * initListener installs the withdraw-page click through this method.
     */
    fun setCoinClickListener(listener: View.OnClickListener) {
        bg_top_start.setOnClickListener(listener)
        bg_top_start_2.setOnClickListener(listener)
        bg_top_center.setOnClickListener(listener)
    }


    /**
     * Restores the reward layout if the title text is still showing but the config no longer
     * reports no task reward. A score below 100000 is shown as score≈money, so score 5000 with
     * money 0.5 gives 5000≈0.5; a score of 100000 or more shows only the money followed by 元.
     */
    fun setData(wifiTaskData: HomeWifiTaskData) {
        if (text_title.visibility == View.VISIBLE && !AppConfigHelper.isNoTaskReward()) {
            text_title.visibility = View.GONE
            text_title_2.visibility = View.GONE
            bg_top_start.visibility = View.VISIBLE
            bg_top_start_2.visibility = View.VISIBLE
            bg_top_end.visibility = View.VISIBLE
            bg_top_end_2.visibility = View.VISIBLE
        }
        //提现信息
        wifiTaskData.user?.let { user ->
            if (CtHelper.parseLong(user.score) < 100000) {
                seCoinText("${user.score}≈${user.money}")
            } else {
                seCoinText("${user.money}元")
            }
            if (withDrawHint != user.withdraw_hint) {
                withDrawHint = user.withdraw_hint
                val hintToken = ++withDrawHintToken
                // The banner is shown whenever the hint changes, including a change to null, in
                // which case the fallback text is displayed.
                bg_top_center.visibility = View.VISIBLE
                val webChatTime = user.withdraw_hint ?: "你有0元"
                // The hint is parsed as HTML, so markup in the text styles the banner.
                text_web_chat_money.text = Html.fromHtml(webChatTime)
                if (user.isCanWithDraw == 0) {
                    // 不可提现时10秒后隐藏提现提示
                    ThreadUtils.runOnUiThreadDelayed(10000) {
                        if (hintToken == withDrawHintToken) bg_top_center.visibility = View.GONE
                    }
                }
            }
        }
        // The sign-in entry needs both is_show_sign equal to 1 and a sign_info. The listeners are
        // reinstalled on every call so they navigate with the latest sign_info.
        if (wifiTaskData.is_show_sign == 1 && wifiTaskData.sign_info != null) {
            bg_top_end.visibility = View.VISIBLE
            bg_top_end.setOnClickListener {
                NavHelper.nav(context, wifiTaskData.sign_info)
            }
            bg_top_end_no.setOnClickListener {
                NavHelper.nav(context, wifiTaskData.sign_info)
            }

            bg_top_end_2.visibility = View.VISIBLE
            bg_top_end_2.setOnClickListener {
                NavHelper.nav(context, wifiTaskData.sign_info)
            }

            // State 1 shows and plays the animated view; any other state hides and stops it and
            // shows the static bg_top_end_no instead.
            if (wifiTaskData.sign_info.state == 1) {
                bg_top_end.visibility = View.VISIBLE
                bg_top_end.playAnimation()
                bg_top_end_no.visibility = View.GONE
            } else {
                bg_top_end.visibility = View.GONE
                bg_top_end.cancelAnimation()
                bg_top_end_no.visibility = View.VISIBLE
            }
        } else {
            // Without sign-in data, the sign-in views in both rows are hidden.
            bg_top_end.visibility = View.GONE
            bg_top_end_no.visibility = View.GONE

            bg_top_end_2.visibility = View.GONE
        }

    }


}

// The layout views this file reads (formerly kotlinx.android.synthetic).
private val android.view.View.bg_top_start get() = findViewById<android.widget.LinearLayout>(R.id.bg_top_start)
/**
 * Each accessor calls findViewById on every read, so views are looked up again each time rather
 * than cached.
 */
private val android.view.View.bg_top_start_2 get() = findViewById<android.widget.LinearLayout>(R.id.bg_top_start_2)
private val android.view.View.location_city_group get() = findViewById<android.widget.LinearLayout>(R.id.location_city_group)
private val android.view.View.location_city2_group get() = findViewById<android.widget.LinearLayout>(R.id.location_city2_group)
private val android.view.View.text_title get() = findViewById<android.widget.TextView>(R.id.text_title)
private val android.view.View.text_title_2 get() = findViewById<android.widget.TextView>(R.id.text_title_2)
private val android.view.View.bg_top_center get() = findViewById<android.widget.LinearLayout>(R.id.bg_top_center)
private val android.view.View.autoVerticalScrollTextView get() = findViewById<cn.callerio.news.view.AutoVerticalScrollTextView>(R.id.autoVerticalScrollTextView)
private val android.view.View.bg_top_end get() = findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.bg_top_end)
private val android.view.View.homeTitleView get() = findViewById<android.view.View>(R.id.homeTitleView)
private val android.view.View.bg_top_end_2 get() = findViewById<android.widget.LinearLayout>(R.id.bg_top_end_2)
private val android.view.View.bg_top_end_no get() = findViewById<android.widget.LinearLayout>(R.id.bg_top_end_no)
private val android.view.View.text_money get() = findViewById<android.widget.TextView>(R.id.text_money)
private val android.view.View.text_money_2 get() = findViewById<android.widget.TextView>(R.id.text_money_2)
private val android.view.View.text_web_chat_money get() = findViewById<android.widget.TextView>(R.id.text_web_chat_money)

/*
 * Keeps three coin bubbles over a RelativeLayout, with each score saved in SP2Util under its own
 * index key. initBubbles must supply goldIcon first: while it is null, checkCanAddCoin returns -1
 * and getAddCoinIndex and startAddCoin do nothing. The caller fills bubbles one coin at a time
 * with startAddCoin. A tap claims that bubble's coins through receiveCoin. isReceiving and
 * onManageCallback tell the caller when a claim starts and ends.
 */
package cn.callerio.news.ui.wifi

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import cn.callerio.news.extensions.getScreenWidth
import cn.callerio.news.model.HomeWifiBubble
import cn.callerio.news.model.HomeWifiItemGoldCoin
import cn.callerio.news.network.RxSchedulers
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.third.ad.reward.VideoHelper
import cn.callerio.news.ui.homearticle.dialog.CommonRewardResultDialog
import cn.callerio.news.ui.homearticle.dialog.dialogmanager.getCurrentDayTime
import cn.callerio.news.utils.SP2Util
import cn.callerio.news.view.WifiBubbleView
import com.blankj.utilcode.util.SizeUtils

class BubbleManager(
        var activity: Activity,
        var viewGroup: RelativeLayout
) {

    var goldIcon: HomeWifiItemGoldCoin? = null
    var isBubbleMax = false//当前是否是最大值（每个icon都超过了单词最大值）
    var isTodayMax = false//今日是否已经到达了最大值（receive_coin + coin >= day_max）
    var isReceiving = false//是否正在领取中

    var onManageCallback: OnBubbleManageCallBack? = null

    var bubbles = ArrayList<WifiBubbleView>()
    var bubbleDatas = ArrayList<HomeWifiBubble>()

    var isFirst = true //本地记录 首次展示会每天赠送一次单词最大金币

    /**
     * Every bubble shares this listener, so a tap on any bubble starts a claim for that bubble's
     * current score.
     */
    var callBack: WifiBubbleView.OnBubbleCallBack = object : WifiBubbleView.OnBubbleCallBack {
        override fun onBubbleViewClick(bubbleView: WifiBubbleView, centerBubble: HomeWifiBubble) {
            receiveCoin(centerBubble.score.toString(), bubbleView, centerBubble)
        }
    }

    init {
        // Margins are given in a 327-unit layout and scaled to the real width less 48dp; if that
        // width comes to 936, scale is about 2.86 and bubble 0 gets a marginEnd of about 80.
        val scale = (getScreenWidth() - SizeUtils.dp2px(48f)) / 327f//屏幕适配宽度是默认375dp
        for (i in 0..2) {
            var bubble = HomeWifiBubble()
            // Restores the score saved for this index, or 0 on first run, so bubbles keep their
            // coins across restarts.
            bubble.score = SP2Util.getInt("home_wifi_bubble_" + i, 0)
            bubble.position = i
            bubbleDatas.add(bubble)
            when (i) {
                0 -> initItemBubbleView(bubble, 28f * scale, 134f * scale)
                1 -> initItemBubbleView(bubble, 299f * scale, 26f * scale)
                2 -> initItemBubbleView(bubble, 33f * scale, 29f * scale)
            }
        }
    }

    /**
     * Each view starts hidden, and its scaled margins are truncated to whole pixels; the view's
     * index in bubbles matches its data's position.
     */
    private fun initItemBubbleView(data: HomeWifiBubble, marginEnd: Float, marginBottom: Float) {
        var bubbleView = WifiBubbleView(activity)
        bubbleView.bindData(data, false)
        bubbleView.visibility = View.GONE
        bubbleView.addSelfToParent(viewGroup, marginEnd.toInt(), marginBottom.toInt())
        bubbleView.callback = callBack
        bubbles.add(bubbleView)
    }

    @SuppressLint("SetTextI18n")
    fun initBubbles(goldIcon: HomeWifiItemGoldCoin) {
        this.goldIcon = goldIcon
        if (isFirst) {
            isFirst = false
            // At most once a day, bubble 0 is set to single_max. The date is saved with the score,
            // so a second call on the same day skips the grant.
            if (SP2Util.getString("home_wifi_bubble", "") != getCurrentDayTime()) {
                SP2Util.putString("home_wifi_bubble", getCurrentDayTime())
                SP2Util.putInt("home_wifi_bubble_0", goldIcon.single_max)
                bubbleDatas[0].score = goldIcon.single_max
                bubbles[0].bindData(bubbleDatas[0], false)
            }
        }
        // Shows any bubble that holds coins; this loop never hides a bubble, so an emptied bubble
        // keeps its visibility.
        for (i in 0..2) {
            if (bubbleDatas[i].score > 0) {
                if (bubbles[i].visibility == View.GONE) {
                    bubbles[i].visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Sum of all three bubble scores, used against both the per-bubble cap and the daily headroom.
     */
    fun getCurrentCoin(): Int {
        var currentCoin = 0
        for (i in 0..2) {
            currentCoin += bubbleDatas[i].score
        }
        return currentCoin
    }

    /**
     * Dropping goldIcon makes the check and add methods inert until initBubbles runs again; the
     * scores in bubbleDatas and in storage stay as they are.
     */
    fun clear() {
        goldIcon = null
        for (i in 0..2) {
            bubbles[i].clear()
            bubbles[i].visibility = View.GONE
        }
    }

    private fun receiveCoin(coin: String, bubbleView: WifiBubbleView, centerBubble: HomeWifiBubble) {
        // The flag and the false callback mark a claim in progress; every branch below clears
        // them.
        isReceiving = true
        onManageCallback?.onBubbleViewStateChange(false)
        ApiService.instance.receiveHomeWifiCoin(centerBubble.score.toString())
                .compose(RxSchedulers.io_main())
                .subscribe({ t ->
                    if (t.items != null) {
                        if (t.items.dialog_type == "ad_red_envelope_video" && t.items.video_ad != null) {
                            // For a video reward, one callback repeats the same claim with the
                            // same bubble, and the other only ends the claim state, leaving the
                            // score unchanged.
                            VideoHelper.get().init("ad_red_envelope_video", t.items.video_ad).showAd(activity, "ad_red_envelope_video", {
                                receiveCoin(coin, bubbleView, centerBubble)
                            }) {
                                isReceiving = false
                                onManageCallback?.onBubbleViewStateChange(true)
                            }
                            return@subscribe
                        } else if (t.items.dialog_type == "ad_gold_coin_chaping") {
                            // The claimed score is added to receive_coin, which lowers the daily
                            // headroom in checkCanAddCoin. The bubble is then zeroed in memory and
                            // in storage.
                            goldIcon?.receive_coin = (goldIcon?.receive_coin ?: 0) + centerBubble.score
                            centerBubble.score = 0
                            SP2Util.putInt("home_wifi_bubble_" + centerBubble.position, 0)
                            bubbleView.bindData(centerBubble, false)
                            CommonRewardResultDialog.createDialog(activity).showDialog(t.items, true, 0)
                            isReceiving = false
                            onManageCallback?.onBubbleViewStateChange(true)
                            return@subscribe
                        } else if (t.items.dialog_type == "ad_red_envelope") {
                            goldIcon?.receive_coin = (goldIcon?.receive_coin ?: 0) + centerBubble.score
                            centerBubble.score = 0
                            SP2Util.putInt("home_wifi_bubble_" + centerBubble.position, 0)
                            bubbleView.bindData(centerBubble, false)
                            CommonRewardResultDialog.createDialog(activity).showDialog(t.items, false, 1)
                            isReceiving = false
                            onManageCallback?.onBubbleViewStateChange(true)
                            return@subscribe
                        }
                    }
                    // Reached on null items or any other dialog_type: the claim ends and no score
                    // changes.
                    isReceiving = false
                    onManageCallback?.onBubbleViewStateChange(true)
                }, {
                    // On a network or parse error the claim also ends and the score stays, so the
                    // bubble can be tapped again.
                    it.printStackTrace()
                    isReceiving = false
                    onManageCallback?.onBubbleViewStateChange(true)
                })
    }

    /**
     * 检查是否能添加金币
     * @return 是否能添加金币 -1为没有动态金币布局，0为到达上限了，1为可以添加，2为正在领取不能添加
     */
    fun checkCanAddCoin(): Int {
        goldIcon?.let {
            val currentCoin = getCurrentCoin()
            // With single_max 10, the bubbles are full at 30 coins in total. With day_max 100,
            // receive_coin 80 and 20 coins waiting, 20 <= 20 sets isTodayMax. Either limit returns
            // 0 before isReceiving is checked.
            isBubbleMax = currentCoin >= it.single_max * 3
            isTodayMax = (it.day_max - it.receive_coin) <= currentCoin
            return if (isTodayMax || isBubbleMax) {
                0
            } else {
                if (isReceiving) 2 else 1
            }
        }
        return -1
    }

    /**
     * 返回下一个可以加金币的气泡下标，没有则为-1
     */
    fun getAddCoinIndex(): Int {
        goldIcon?.let {
            for (i in 0..2) {
                // Scans in order 0, 1, 2, so bubble 0 fills before bubble 1 and bubble 1 before
                // bubble 2.
                if (bubbleDatas[i].score < it.single_max) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * 开始增加金币
     */
    fun startAddCoin() {
        goldIcon?.let {
            for (i in 0..2) {
                if (bubbleDatas[i].score < it.single_max) {
                    // Adds exactly one coin to the first bubble below single_max, animates it and
                    // saves it. It does not check checkCanAddCoin itself or change visibility.
                    bubbleDatas[i].score = bubbleDatas[i].score + 1
                    bubbles[i].bindData(bubbleDatas[i], true)
                    SP2Util.putInt("home_wifi_bubble_" + i, bubbleDatas[i].score)
                    break
                }
            }
        }
    }

}

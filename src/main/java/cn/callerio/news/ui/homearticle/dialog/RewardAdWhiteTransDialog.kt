/*
 * Builds a reward pop-up from an HttpDialogRewardInfo. request inflates the layout and fills the
 * texts, then sets up the close control, the optional video reward button and an image ad before
 * showing the dialog. The close control is either shown at once or kept behind a per-second
 * countdown held in mDisposable. The image ad container stays invisible while RewardImgAdHelper
 * loads, and its callback passes a ShowAdModel to showImageAd. showImageAd fills the views and
 * registers whichever renderers the model carries.
 */
package cn.callerio.news.ui.homearticle.dialog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.extensions.gone
import cn.callerio.news.extensions.isNotNull
import cn.callerio.news.helper.RewardImgAdHelper
import cn.callerio.news.listener.CallBackListener
import cn.callerio.news.listener.CallBackParamListener
import cn.callerio.news.model.ShowAdModel
import cn.callerio.news.model.http.HttpDialogRewardInfo
import cn.callerio.news.third.ad.reward.VideoHelper
import cn.callerio.news.utils.AnimUtils
import cn.callerio.news.utils.ArticleThumbUtils
import cn.callerio.news.utils.ImageLoaderHelper
import cn.callerio.news.utils.StringUtils

import com.flyco.roundview.RoundTextView

import java.util.concurrent.TimeUnit

class RewardAdWhiteTransDialog(activity: Context) : HomeBaseDialog(
    activity
) {
    /**
     * Holds the running countdown subscription so that a later initCountTime call can cancel it
     * before starting another.
     */
    private var mDisposable: Disposable? = null
    private fun initCloseBtn(dialogInfo: HttpDialogRewardInfo) {
        // With the countdown on, the close icon is hidden and the number is shown. A second value
        // of zero or less flips that straight back, yet initCountTime still runs; for zero it
        // emits a single "0" and then completes.
        if (dialogInfo.isShowCoutTime) {
            findViewById<View>(R.id.iv_dialog_close).visibility = View.INVISIBLE
            findViewById<View>(R.id.tv_dialog_close_time).visibility = View.VISIBLE
            val countTime = dialogInfo.second
            if (countTime <= 0) {
                findViewById<View>(R.id.iv_dialog_close).visibility = View.VISIBLE
                findViewById<View>(R.id.tv_dialog_close_time).visibility = View.INVISIBLE
            }
            initCountTime(countTime)
        } else {
            findViewById<View>(R.id.iv_dialog_close).visibility = View.VISIBLE
            findViewById<View>(R.id.tv_dialog_close_time).visibility = View.INVISIBLE
        }
        // The listener is attached in both branches, but the icon only receives taps while it is
        // visible.
        findViewById<View>(R.id.iv_dialog_close).setOnClickListener { v: View? -> dismiss() }
    }

    // Counts down once per second; the close button appears when the countdown completes.
    private fun initCountTime(countTime: Long) {
        findViewById<TextView>(R.id.tv_dialog_close_time).text =
            countTime.toString()
        // Disposing the previous subscription keeps two timers from writing to the same text view.
        if (mDisposable != null) {
            mDisposable!!.dispose()
        }
        // intervalRange emits 0 through countTime, the first value at once and then one per
        // second. For countTime 5 the text reads 5, 4, 3, 2, 1, 0 over five seconds, and then
        // doOnComplete swaps in the close icon. Results are observed on the main thread because
        // they touch views.
        mDisposable =
            Observable.intervalRange(0, countTime + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(Action {
                    findViewById<View>(R.id.iv_dialog_close).visibility = View.VISIBLE
                    findViewById<View>(R.id.tv_dialog_close_time).visibility = View.INVISIBLE
                }).subscribe(
                    Consumer { aLong: Long ->
                        findViewById<TextView>(R.id.tv_dialog_close_time).text =
                            (countTime - aLong).toString()
                    }
                ) { throwable: Throwable? -> }
    }

    /**
     * Without a video reward the earn-more button is set to gone. Otherwise the button gets the
     * title and a click listener carrying reward_action, and VideoHelper is initialised with the
     * same reward_action and video_ad and then preloads.
     */
    private fun initJiLiVideo(dialogInfo: HttpDialogRewardInfo) {
        if (dialogInfo.hasVideoReward()) {
            val checkFrom = dialogInfo.rewardVideoButton.reward_action
            findViewById<RoundTextView>(R.id.tv_dialog_earn_more).text =
                dialogInfo.rewardVideoButton.title
            findViewById<RoundTextView>(R.id.tv_dialog_earn_more).setOnClickListener(
                JiLiVideoClickListener(this, checkFrom, dialogInfo)
            )
            VideoHelper.get().init(checkFrom, dialogInfo.video_ad).preLoadAd(checkFrom)
        } else {
            findViewById<View>(R.id.tv_dialog_earn_more).gone()
        }
    }

    private fun loadImgAd(dialogInfo: HttpDialogRewardInfo) {
        // The container stays invisible until an ad arrives; a null callback value leaves it that
        // way.
        findViewById<View>(R.id.rl_dialog_ad_container).visibility = View.INVISIBLE
        RewardImgAdHelper.newInstance()
            .setBack(CallBackParamListener {
                if (isNotNull(it)) {
                    showImageAd(it as ShowAdModel)
                }
            })
            .showAd(dialogInfo.img_ad)
    }

    private fun showImageAd(adExpend: ShowAdModel) {
        // The image view is sized for a 1280 by 720 proportion before anything is loaded into it.
        ArticleThumbUtils.setImageItemSizeVideo(findViewById(R.id.iv_dialog_ad_Img), 1280f, 720f)
        // An ad without an image returns here, so none of the renderers or click listeners below
        // get registered.
        if (TextUtils.isEmpty(adExpend.image)) {
            findViewById<View>(R.id.rl_dialog_ad_container).visibility = View.INVISIBLE
            return
        }
        // A failure while loading the image or building the title hides the container, but
        // execution continues and the renderers below are still registered.
        try {
            ImageLoaderHelper.get().loadRoundCorner(
                findViewById(R.id.iv_dialog_ad_Img),
                adExpend.image,
                true
            )
            findViewById<TextView>(R.id.tv_dialog_ad_title).text = StringUtils.getLongStr(
                adExpend.title, adExpend.desc, true
            )
        } catch (e: Exception) {
            e.printStackTrace()
            findViewById<View>(R.id.rl_dialog_ad_container).visibility = View.INVISIBLE
        }
        // Each non-null renderer registers on its own, so a model carrying several registers all
        // of them. render2 and renderGDT2 dismiss the dialog through their callback, while render
        // is given no callback.
        if (adExpend.render2 != null) {
            adExpend.render2.registerView(
                findViewById(R.id.rl_dialog_ad_container),
                CallBackListener { dismiss() },
                com.xzkj.sharewifimanage.R.id.aof,
                com.xzkj.sharewifimanage.R.id.wt
            )
        }
        if (adExpend.renderGDT2 != null) {
            adExpend.renderGDT2.registerView(
                findViewById(R.id.fl_container),
                CallBackListener { dismiss() },
                R.id.mediaView,
                com.xzkj.sharewifimanage.R.id.aof,
                com.xzkj.sharewifimanage.R.id.wt
            )
        }
        if (adExpend.render != null) {
            adExpend.render.registerView(
                findViewById(R.id.rl_dialog_ad_container),
                com.xzkj.sharewifimanage.R.id.aof,
                com.xzkj.sharewifimanage.R.id.wt
            )
        }
        // The image and the look button get click handlers only when the model supplies
        // handleClick.
        if (adExpend.handleClick != null) {
            findViewById<View>(R.id.iv_dialog_ad_Img)
                .setOnClickListener(ImageAdClickListener(adExpend))
            findViewById<RoundTextView>(R.id.tv_dialog_ad_look)
                .setOnClickListener(ImageAdLookClickListener(adExpend))
        }
    }

    fun request(info: HttpDialogRewardInfo) {
        // initDialog has to come first because every findViewById below needs the inflated layout.
        // show is called last, after all views are bound.
        initDialog(R.layout.dialog_home_reward_ad)
        findViewById<TextView>(R.id.tv_dialog_total_count).text = StringUtils.fromHtmlSafe(info.desc)
        findViewById<TextView>(R.id.tv_dialog_score).text = info.score
        findViewById<TextView>(R.id.tvTitle).text = info.title
        initCloseBtn(info)
        initJiLiVideo(info)
        loadImgAd(info)
        AnimUtils.scaleCycleAnimated(findViewById<RoundTextView>(R.id.tv_dialog_ad_look))
        show()
    }
}

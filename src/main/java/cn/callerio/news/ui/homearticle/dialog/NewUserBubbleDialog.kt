/*
 * Shows a reward popup whose content and buttons depend on a type code of 0, 1 or 2. request
 * inflates the layout, sizes it from the screen width and fills in score and text. It then wires
 * the close button, the main button and an optional configured ad before showing. Closing a type 0
 * dialog opens a new type 2 dialog with the same info. Finishing the rewarded video in type 0 or 2
 * calls the server and opens a type 1 dialog with the returned items. The runnable is passed along
 * the chain so it runs once on each path.
 */
package cn.callerio.news.ui.homearticle.dialog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

import cn.callerio.news.R
import cn.callerio.news.extensions.gone
import cn.callerio.news.extensions.visible
import cn.callerio.news.listener.CustomClickAdapterListener
import cn.callerio.news.mob.helper.PageInsertMaterialHelper
import cn.callerio.news.model.http.HttpDialogRewardInfo
import cn.callerio.news.network.RxSchedulers
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.third.ad.reward.VideoHelper
import cn.callerio.news.utils.AnimUtils
import cn.callerio.news.utils.ListUtils
import cn.callerio.news.utils.StringUtils
import cn.callerio.news.utils.ToastUtils
import cn.callerio.news.utils.old.UnitUtils

import com.component.common.utils.DeviceScreenUtils

import java.util.concurrent.TimeUnit

class NewUserBubbleDialog(activity: Activity) : HomeBaseDialog(activity) {

    /**
     * Countdown subscription for the close button; initCountTime disposes any earlier one before
     * replacing it, so two timers never write the same label.
     */
    @JvmField
    var mDisposable: Disposable? = null

    /**
     * index is sent to the server after the video and handed to every follow-up dialog; disposable
     * collects that network call so the caller can cancel it.
     */
    fun request(index: String, type: Int, info: HttpDialogRewardInfo, runnable: Runnable?, disposable: CompositeDisposable) {
        // Must come first, since every view accessor at the bottom of the file looks its view up
        // by id in the layout passed here.
        initDialog(R.layout.dialog_home_new_user_bubble)
        // Height keeps a 320:369 ratio to screen width, e.g. width 1080 gives 1080 * 369 / 320 =
        // 1245.375, truncated to 1245.
        dialogContentView.layoutParams.height =
            ((DeviceScreenUtils.mDeviceWidth.toDouble() * 369 / 320.0).toInt())
        tv_dialog_score.text = info.score
        tvTitle.text = info.desc
        // The cast is guarded, so if the button's parent is not a FrameLayout its margin is left
        // unchanged.
        if (tv_dialog_earn_more.layoutParams is FrameLayout.LayoutParams) {
            with(tv_dialog_earn_more.layoutParams as FrameLayout.LayoutParams) {
                // Margin scales 87 units of a 375-wide design to the real width, e.g. 1080 / 375 *
                // 87 = 250.56, truncated to 250.
                bottomMargin =
                    (DeviceScreenUtils.mDeviceWidth / 375.0 * 87.toDouble()).toInt()
            }
        }
        // Type 2 swaps the title for its own description, hides the score row and uses a different
        // background.
        if (type == 2) {
            type2Desc.visible()
            tvTitle.gone()
            // 关闭金币
            rewardScoreLayout.gone()
            dialogContentBgView.setImageResource(R.drawable.bg_flycoin_redpack_type2)
        }
        if (type == 0) {
            tv_dialog_earn_more.setPadding(0, 0, 0, UnitUtils.dip2px(context, 16f))
        } else {
            tv_dialog_earn_more.setPadding(0, 0, 0, UnitUtils.dip2px(context, 6f))
        }
        initCloseBtn(index, type, info, runnable, disposable)
        initJiLiVideo(index, type, info, runnable, disposable)
        loadImgAd(info)
        // Only types 0 and 2 pulse the button, since those are the types whose button starts a
        // video.
        if (type == 0 || type == 2) {
            AnimUtils.scaleCycleAnimated(tv_dialog_earn_more)
        }
        setOnDismissListener {
            // Type 0 skips the runnable because its close and video paths both open another dialog
            // that receives it.
            if (type != 0) {
                runnable?.run()
            }
        }
        show()
    }

    /**
     * 加载运营配置广告图片
     *
     * @param dialogInfo
     */
    private fun loadImgAd(dialogInfo: HttpDialogRewardInfo) {
        // Only the first entry of img_ad is shown; with no entries the ad area is hidden.
        if (!ListUtils.isEmpty(dialogInfo.img_ad)) {
            PageInsertMaterialHelper.loadAndShowMaterial(
                this.mActivity,
                ad_container,
                dialogInfo.img_ad[0].convertToAdPosition(),
                true
            )
        } else {
            ad_container.gone()
        }
    }

    /**
     * 初始化激励视频按钮
     *
     * @param index
     * @param type
     * @param runnable
     * @param disposable
     */
    private fun initJiLiVideo(index: String, type: Int, dialogInfo: HttpDialogRewardInfo, runnable: Runnable?, disposable: CompositeDisposable) {
        // Type 1 is the final "received" dialog: its button only dismisses, and the early return
        // skips video wiring and preloading.
        if (type == 1) {
            tv_dialog_earn_more.text = "开心收下"
            tv_dialog_earn_more.setOnClickListener(object : CustomClickAdapterListener() {
                override fun onSingleClick() {
                    dismiss()
                }
            })
            return
        }
        // Without a video reward the main button is hidden entirely.
        if (dialogInfo.hasVideoReward()) {
            val source = dialogInfo.rewardVideoButton.reward_action
            tv_dialog_earn_more.text = StringUtils.fromHtmlSafe(dialogInfo.rewardVideoButton.title)
            if (type == 2) {
                tv_dialog_earn_more.text = "收下金币"
            }
            tv_dialog_earn_more.setOnClickListener(object : CustomClickAdapterListener() {
                override fun onSingleClick() {
                    // The same reward_action value picks the ad setup, the show call and the
                    // preload below.
                    VideoHelper.get().init(
                        source,
                        dialogInfo.video_ad
                    ).showAd(mContext as Activity, source) {
                        // Runs once the ad flow reports back: closes this dialog, asks the server
                        // for the reward and opens a type 1 dialog with model.items; type 2 passes
                        // null because its own dismiss has already run the runnable.
                        dismiss()
                        disposable.add(
                            ApiService.instance.giveTimeInterval(1, index)
                                .compose(RxSchedulers.io_main())
                                .subscribe(
                                    { model ->
                                        NewUserBubbleDialog(
                                            this@NewUserBubbleDialog.mActivity
                                        ).request(
                                            index,
                                            1,
                                            model.items,
                                            if (type == 2) null else runnable,
                                            disposable
                                        )
                                    },
                                    { t ->
                                        ToastUtils.showToast(t)
                                    })
                        )
                    }
                }
            })
            // Preloads with the same source and video_ad as the click handler, so the ad can be
            // ready when tapped.
            VideoHelper.get().init(source, dialogInfo.video_ad).preLoadAd(source)
        } else {
            tv_dialog_earn_more.gone()
        }
    }

    /**
     * 初始化关闭按钮
     *
     * @param index
     * @param type
     * @param runnable
     * @param disposable
     */
    private fun initCloseBtn(index: String, type: Int, dialogInfo: HttpDialogRewardInfo, runnable: Runnable?, disposable: CompositeDisposable) {
        // With a countdown of more than zero seconds, the X stays INVISIBLE (keeping its space)
        // while the number shows; zero or less, or no countdown, shows the X at once.
        if (dialogInfo.isShowCoutTime) {
            iv_dialog_close.visibility = View.INVISIBLE
            tv_dialog_close_time.visibility = View.VISIBLE
            val second = dialogInfo.second
            if (second <= 0) {
                iv_dialog_close.visibility = View.VISIBLE
                tv_dialog_close_time.visibility = View.INVISIBLE
            } else {
                initCountTime(second)
            }
        } else {
            iv_dialog_close.visibility = View.VISIBLE
            tv_dialog_close_time.visibility = View.INVISIBLE
        }
        // On a type 0 dialog the X does not end the flow but opens a type 2 dialog with the same
        // info and runnable.
        iv_dialog_close.setOnClickListener { v ->
            if (type == 0) {
                dismiss()
                NewUserBubbleDialog(mActivity).request(
                    index,
                    2,
                    dialogInfo,
                    runnable,
                    disposable
                )
            } else {
                dismiss()
            }
        }
    }

    private fun initCountTime(countTime: Long) {
        tv_dialog_close_time.text = countTime.toString()
        if (mDisposable != null) {
            mDisposable!!.dispose()
        }
        // Emits ticks 0 to countTime, the first at once and then one per second, and shows
        // countTime - tick: for 3 the label reads 3, 2, 1, 0 over about three seconds, then
        // completion brings back the X.
        mDisposable = Observable.intervalRange(0, 1 + countTime, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                iv_dialog_close.visibility = View.VISIBLE
                tv_dialog_close_time.visibility = View.INVISIBLE
            }
            .subscribe({ tick ->
                tv_dialog_close_time.text =
                    (countTime - tick).toString()
            }, {

            })
    }
}

// The layout views this file reads (formerly kotlinx.android.synthetic).
private val NewUserBubbleDialog.dialogContentView get() = findViewById<android.widget.FrameLayout>(R.id.dialogContentView)
/**
 * Like dialogContentView above, each accessor runs findViewById on every read instead of caching
 * the view.
 */
private val NewUserBubbleDialog.dialogContentBgView get() = findViewById<android.widget.ImageView>(R.id.dialogContentBgView)
private val NewUserBubbleDialog.tvTitle get() = findViewById<android.widget.TextView>(R.id.tvTitle)
private val NewUserBubbleDialog.type2Desc get() = findViewById<android.widget.TextView>(R.id.type2Desc)
private val NewUserBubbleDialog.rewardScoreLayout get() = findViewById<android.widget.LinearLayout>(R.id.rewardScoreLayout)
private val NewUserBubbleDialog.tv_dialog_score get() = findViewById<android.widget.TextView>(R.id.tv_dialog_score)
private val NewUserBubbleDialog.tv_dialog_earn_more get() = findViewById<android.widget.TextView>(R.id.tv_dialog_earn_more)
private val NewUserBubbleDialog.tv_dialog_close_time get() = findViewById<android.widget.TextView>(R.id.tv_dialog_close_time)
private val NewUserBubbleDialog.iv_dialog_close get() = findViewById<android.widget.ImageView>(R.id.iv_dialog_close)
private val NewUserBubbleDialog.ad_container get() = findViewById<android.widget.FrameLayout>(R.id.ad_container)

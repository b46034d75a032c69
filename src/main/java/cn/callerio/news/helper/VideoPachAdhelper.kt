/*
 * Shows one feed ad inside the given RelativeLayout, then counts down and hands control back
 * through a Runnable. fetchAd inflates the patch layout into mParentVideo and requests a single
 * ad. When it loads, fetchAd fills in the title, images and optional video, starts the countdown
 * through initCount and registers the clickable views through initAdClick. Each early failure (no
 * container, no inflated view, no ad manager, load error or empty result) runs the callback at
 * once so the caller can continue. mRecordSubscribe holds the one running timer and is shared by
 * initCount, the close handler on the time label, and remove.
 */
package cn.callerio.news.helper

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callerio.news.MyApp
import cn.callerio.news.R
import cn.callerio.news.extensions.gone
import cn.callerio.news.extensions.isNotNull
import cn.callerio.news.network.RxSchedulers
import cn.callerio.news.ui.splash.helper.AppConfigHelper
import cn.callerio.news.utils.ArticleThumbUtils
import cn.callerio.news.utils.ImageLoaderHelper

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.component.common.base.BaseApplication
import com.component.common.utils.Logcat

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * When activity is null, no layout is inflated, so fetchAd just runs the callback.
 */
class VideoPachAdhelper(private val activity: Activity?, var mParentVideo: RelativeLayout?) {
    val TAG = "VideoPachAdhelper"
    var position_id = "YOUR_AD_CODE_ID"
    /**
     * This is the disposable of the current countdown timer; remove() clears the container only
     * when it is non-null.
     */
    var mRecordSubscribe: Disposable? = null


    /**
     * call is the continuation. It runs when no ad can be shown, when loading fails, when the
     * countdown reaches zero, or when the user taps the time label.
     */
    fun fetchAd(call: Runnable?) {
        if (mParentVideo == null) {
            call?.run()
            return
        }
        val findViewById =
            activity?.layoutInflater?.inflate(R.layout.video_ad_patch, null) ?: run {
                call?.run()
                return
            }
        // Clearing first keeps repeated calls from stacking patches. The views below are looked up
        // on the inflated root, findViewById, not on mParentVideo.
        mParentVideo?.removeAllViews()
        mParentVideo?.addView(findViewById)
        val manager = TTAdManagerHolder.get() ?: run {
            call?.run()
            return
        }
        val adNative = manager.createAdNative(BaseApplication.getAppContext())

        // Requests exactly one ad, so onFeedAdLoad only ever reads ad[0].
        val adSlot = AdSlot.Builder()
            .setCodeId(position_id)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setImageAcceptedSize(640, 320)
            .setUserID(MyApp.getUser().userId)
            .setOrientation(TTAdConstant.VERTICAL)
            .setMediaExtra("media_extra")
            .build()

        adNative.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {

            override fun onError(code: Int, message: String) {
                Logcat.t(TAG)
                    .log("头条广告 %s", "onADError:$message $code")
                call?.run()
            }

            override fun onFeedAdLoad(ad: List<TTFeedAd>?) {
                // An empty or null result is handled the same as a load error.
                if (ad.isNullOrEmpty()) {
                    call?.run()
                    return
                }
                mParentVideo?.visibility = View.VISIBLE
                val videoContainer: FrameLayout? = findViewById.findViewById(R.id.flVideo)
                // tvTitle is resolved through the video module's R class, while the other ids come
                // from this module's R.
                val tvTitle: TextView? = findViewById.findViewById(cn.callerio.news.video.R.id.tvTitle)
                val tvTime: TextView? = findViewById.findViewById(R.id.tvTime)
                val ivMain: ImageView? = findViewById.findViewById(R.id.ivMain)
                val ivLogo: ImageView? = findViewById.findViewById(R.id.ivLogo)
                val tvSure: TextView? = findViewById.findViewById(R.id.tvSure)
                val bdFeedADModel = ad[0]
                // Countdown length depends on whether the ad is a video or a graphic ad
                val count = AtomicInteger(
                    if (bdFeedADModel.imageMode == TTAdConstant.IMAGE_MODE_VIDEO)
                        AppConfigHelper.geAdConfig().video_countdown
                    else
                        AppConfigHelper.geAdConfig().graphic_countdown
                )
                // Only video-mode ads put their adView into flVideo; other modes show their image
                // in ivMain.
                if (bdFeedADModel.imageMode == TTAdConstant.IMAGE_MODE_VIDEO) {
                    setVideoListener(bdFeedADModel)
                    addVideo(bdFeedADModel, videoContainer)
                }
                // Only the first image is loaded.
                if (isNotNull(bdFeedADModel.imageList) && bdFeedADModel.imageList.isNotEmpty()) {
                    ImageLoaderHelper.get()
                        .load(ivMain, bdFeedADModel.imageList[0].imageUrl)
                }
                // Show the longer of title and description
                val title: String =
                    if (TextUtils.isEmpty(bdFeedADModel.title) || TextUtils.isEmpty(
                            bdFeedADModel.description
                        )
                    ) {
                        // When one text is empty the other is used, so an empty title with
                        // description "Try now" shows "Try now".
                        if (TextUtils.isEmpty(bdFeedADModel.title)) bdFeedADModel.description else bdFeedADModel.title
                    } else {
                        // Ties go to the description: if both texts are 5 characters long, the
                        // description is shown.
                        if (bdFeedADModel.title.length > bdFeedADModel.description.length) {
                            bdFeedADModel.title
                        } else {
                            bdFeedADModel.description
                        }
                    }
                tvTitle?.text = title
                tvSure?.text = if (bdFeedADModel.interactionType == 4) "下载" else "查看详情"
                // Sizes ivMain to a 1280 by 720 ratio before the logo is loaded.
                ArticleThumbUtils.setImageItemSize(ivMain, 1280F, 720F)
                ImageLoaderHelper.get().load(ivLogo, bdFeedADModel.icon.imageUrl)
                // The countdown and the click registration both work on the same inflated root.
                initCount(tvTime, count, call)
                initAdClick(tvSure, ivMain, bdFeedADModel, findViewById)
            }

        })
    }


    private fun setVideoListener(model: TTFeedAd) {
    }

    private fun addVideo(model: TTFeedAd?, flVideo: FrameLayout?) {
        // model must be non-null. A null adView leaves nothing to attach.
        val view = model!!.adView ?: return
        if (flVideo == null) return
        // A view that already has a parent must be detached before addView, or Android throws
        // IllegalStateException. In the reparenting branch flVideo is not cleared first.
        if (view.parent == null) {
            flVideo.removeAllViews()
            flVideo.addView(view)
        } else {
            if (view.parent is ViewGroup) {
                Logcat.t("removeView")
                    .log("initTTVideo")
                (view.parent as ViewGroup).removeView(view)
                flVideo.addView(view)
            }
        }
    }

    private fun initAdClick(
        tvSure: TextView?,
        ivMain: ImageView?,
        bdFeedADModel: TTFeedAd?,
        contentView: View?
    ) {
        // Registration is skipped only when the activity is finishing; a null activity still
        // registers.
        activity?.let {
            if (it.isFinishing)
                return@initAdClick
        }
        val clickList = ArrayList<View>()
        tvSure?.let { clickList.add(it) }
        ivMain?.let { clickList.add(it) }
        val creativeList = ArrayList<View>()
        // contentView must be a ViewGroup or the cast throws. Here it is the inflated patch root.
        // tvSure and ivMain are the click views, and the creative list stays empty.
        bdFeedADModel!!.registerViewForInteraction(contentView as ViewGroup,
            clickList,
            creativeList,
            object : TTNativeAd.AdInteractionListener {
                override fun onAdClicked(view: View, ad: TTNativeAd) {
                    Logcat.e("onAdClicked")
                }

                override fun onAdCreativeClick(view: View, ad: TTNativeAd) {
                    Logcat.e("onAdCreativeClick")
                }

                override fun onAdShow(ad: TTNativeAd) {
                    Logcat.d("onAdShow")
                }
            })
    }

    /**
     * The first tick fires at once and decrements before drawing, so a countdown of 5 first shows
     * "04", then "03", and so on. Single digits get a leading zero, so 7 shows "07". When the
     * count reaches 0 the timer stops and call runs.
     */
    private fun initCount(tvTime: TextView?, count: AtomicInteger, call: Runnable?) {
        // Tapping the time label closes the ad early. It stops the timer, runs call, then empties
        // and hides the container.
        tvTime?.setOnClickListener {
            if (mRecordSubscribe != null && !mRecordSubscribe!!.isDisposed) {
                mRecordSubscribe!!.dispose()
            }
            call?.run()
            mParentVideo?.removeAllViews()
            mParentVideo?.visibility = View.GONE
        }

        // Ticks once per second, updating the countdown label until it reaches zero
        mRecordSubscribe?.dispose()
        mRecordSubscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
            .compose(RxSchedulers.io_main())
            .subscribe({
                count.getAndDecrement()
                val second = count.get()
                tvTime?.apply {
                    text = String.format(
                        "%s | 关闭广告",
                        if (second < 10) "0$second" else second.toString()
                    )
                }
                // At zero the timer disposes itself before handing control back, so no further
                // ticks update the label.
                if (count.get() <= 0) {
                    mRecordSubscribe?.dispose()
                    call?.run()
                }
            }, {
                // A timer error still runs call, so the caller is not left waiting for a countdown
                // that never ends.
                Logcat.e(it, "")
                call?.run()
            })
    }


    /**
     * Lets the host tear the patch down. If no countdown was ever started, for example because the
     * ad failed to load, it returns without touching the container.
     */
    fun remove() {
        if (mRecordSubscribe == null) return
        mParentVideo?.removeAllViews()
        mParentVideo?.gone()
        mRecordSubscribe?.dispose()
        mRecordSubscribe = null
    }
}

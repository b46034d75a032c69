/*
 * Fills a reward dialog from an HttpDialogRewardInfo: title, score, a description, the close
 * control, an earn-more button and an ad image. Callers go through showDialog, which creates
 * nothing while StaticVariable.isShowHomeDialog is set. request fills the views and calls show
 * last. The close icon can be held back behind a per-second countdown kept in mDisposable, and
 * dismiss disposes it so no tick touches the views after closing.
 */
package cn.callerio.news.ui.homearticle.dialog

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.model.http.HttpDialogRewardInfo
import cn.callerio.news.utils.StringUtils

import java.util.concurrent.TimeUnit

class CommonAdRewardDialog(context: Context) : BaseAdDialog(context) {

    /**
     * Holds the running countdown subscription, and stays null until a countdown starts.
     */
    @JvmField
    var mDisposable: Disposable? = null

    init {
        //设置布局
        initDialog(R.layout.dialog_comm_ad_reward)

        val mFlContainer = findViewById<RelativeLayout>(R.id.fl_container)
        val mIvDialogImgOpen = findViewById<ImageView>(R.id.iv_dialog_ad_Img)
        // The layout must be inflated before these lookups, which hand the container and ad image
        // to setScreenHeight.
        setScreenHeight(mFlContainer, mIvDialogImgOpen)
    }

    /**
     *  关闭按钮：需要倒计时时先显示秒数，结束后再显示关闭按钮
     */
    private fun initCloseBtn(dialogInfo: HttpDialogRewardInfo) {
        // A zero or negative second count skips the timer and shows the close icon at once, the
        // same as when no countdown is asked for.
        if (dialogInfo.isShowCoutTime) {
            findViewById<ImageView>(R.id.iv_dialog_close).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_dialog_close_time).visibility = View.VISIBLE
            val second = dialogInfo.second
            if (second <= 0) {
                findViewById<ImageView>(R.id.iv_dialog_close).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_dialog_close_time).visibility = View.INVISIBLE
            } else {
                initCountTime(second)
            }
        } else {
            findViewById<ImageView>(R.id.iv_dialog_close).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_dialog_close_time).visibility = View.INVISIBLE
        }
        findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener { dismiss() }
    }

    private fun initCountTime(countTime: Long) {
        findViewById<TextView>(R.id.tv_dialog_close_time).text = countTime.toString()
        mDisposable?.dispose()
        // Any earlier timer is disposed first so two never write the label. intervalRange emits 0
        // through countTime, so with countTime 3 the label reads 3, 2, 1, 0 before completion
        // swaps in the close icon.
        mDisposable = Observable.intervalRange(0, 1 + countTime, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete(object : Action {
                override fun run() {
                    findViewById<ImageView>(R.id.iv_dialog_close).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_dialog_close_time).visibility = View.INVISIBLE
                }
            }).subscribe(Consumer {
                findViewById<TextView>(R.id.tv_dialog_close_time).text = (countTime - it).toString()
            }, Consumer {
                findViewById<ImageView>(R.id.iv_dialog_close).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_dialog_close_time).visibility = View.INVISIBLE
            })
    }

    override fun dismiss() {
        super.dismiss()
        mDisposable?.dispose()
    }

    fun request(info: HttpDialogRewardInfo) {

        // mAction picks the description branch below: only offline_reward shows the description,
        // rendered as HTML, and any other action hides it with GONE.
        mAction = info.getAction()
        //标题
        findViewById<TextView>(R.id.tv_title).text = info.title
        //分数
        findViewById<TextView>(R.id.tv_dialog_score).text = info.score
        //描述
        if ("offline_reward" == mAction) {
            findViewById<TextView>(R.id.tv_desc).apply {
                visibility = View.VISIBLE
                text = StringUtils.fromHtmlSafe(info.desc)
            }
        } else {
            findViewById<TextView>(R.id.tv_desc).visibility = View.GONE
        }
        //关闭按钮
        initCloseBtn(info)
        //更多按钮
        initButton(findViewById<TextView>(R.id.tv_dialog_earn_more), info)
        //加载广告
        loadImgAd(info)
        show()
    }

    companion object {

        fun showDialog(activity: Activity, info: HttpDialogRewardInfo) {
            // Returns without building a dialog while the home dialog flag is set.
            if (StaticVariable.isShowHomeDialog) {
                return
            }
            CommonAdRewardDialog(activity).request(info)
        }
    }
}

/*
 * Shows a treasure-box reward dialog from an HttpDialogRewardInfo, built on BaseAdDialog. The
 * constructor inflates the layout and passes the container and ad image to setScreenHeight.
 * request then fills the score, picks box and title images by info.extra, wires the close icon and
 * earn-more button, loads the image ad, starts the light rotation and shows the dialog. The
 * companion showDialog does nothing when StaticVariable.isShowHomeDialog is true.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.model.http.HttpDialogRewardInfo
import cn.callerio.news.utils.AnimUtils
import cn.callerio.news.utils.StringUtils

/**
 * 领取宝箱弹窗
 */

class HomeTaskCenterBoxRewardDialog(context: Context) : BaseAdDialog(context) {

    init {
        initDialog(R.layout.dialog_treasure_reward)
        val fl_container = findViewById<RelativeLayout>(R.id.fl_container)
        val iv_dialog_ad_Img = findViewById<ImageView>(R.id.iv_dialog_ad_Img)
        setScreenHeight(fl_container, iv_dialog_ad_Img)
    }

    /**
     * Called only from request, so the close icon has no click handler until request runs.
     */
    private fun initCloseBtn() {
        findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener { dismiss() }
    }

    fun request(info: HttpDialogRewardInfo) {

        findViewById<TextView>(R.id.tv_score).text = info.score
        // An extra equal to "0" shows the closed box with the HTML description visible. Any other
        // value, null included, shows the opened box and hides the description.
        if ("0" == info.extra) {
            findViewById<ImageView>(R.id.iv_title).setImageResource(R.drawable.task_center_dialog_box_title_bg2)
            findViewById<ImageView>(R.id.iv_box).setImageResource(R.drawable.task_center_dialog_box_bg)
            val tvDesc = findViewById<TextView>(R.id.tv_desc)
            tvDesc.visibility = View.VISIBLE
            tvDesc.text = StringUtils.fromHtmlSafe(info.desc)
        } else {
            findViewById<ImageView>(R.id.iv_title).setImageResource(R.drawable.task_center_dialog_box_title_bg1)
            findViewById<TextView>(R.id.tv_desc).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_box).setImageResource(R.drawable.task_center_dialog_box_opened_bg)
        }

        initCloseBtn()
        initButton(findViewById(R.id.tv_dialog_earn_more), info)
        loadImgAd(info)
        AnimUtils.rotationAnimated(findViewById(R.id.iv_box_light))
        show()

    }

    companion object {

        fun showDialog(activity: Activity, info: HttpDialogRewardInfo) {
            if (StaticVariable.isShowHomeDialog) return

            HomeTaskCenterBoxRewardDialog(activity).request(info)
        }


    }
}

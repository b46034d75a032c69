/*
 * Shows a short coin-reward dialog with a rotating image that closes itself through the animation
 * callback. Its visibility is mirrored in StaticVariable.isShowJiliVideoRewardDialog, which show
 * sets and dismiss clears.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import cn.callerio.news.R
import cn.callerio.news.model.http.HttpDialogRewardInfo
import cn.callerio.news.utils.AnimUtils
import cn.callerio.news.utils.StringUtils

/**
 * Description: 极励看视频赚金币弹窗
 */
class CommonRewardAdSample(context: Context) : HomeBaseDialog(context) {

    init {
        initDialog(R.layout.dialog_jili_video_reward)
    }

    override fun dismiss() {
        super.dismiss()
        StaticVariable.isShowJiliVideoRewardDialog = false
    }

    @SuppressLint("SetTextI18n")
    fun request(rewardInfo: HttpDialogRewardInfo) {
        val desc = rewardInfo.desc
        val score = rewardInfo.score
        // A non-empty score wins and is shown as "+score金币". Otherwise a non-empty desc is shown
        // as HTML, and if both are empty the layout's own text stays.
        if (!TextUtils.isEmpty(score)) {
            findViewById<TextView>(R.id.tv_dialog_coin).text = "+${score}金币"
        } else if (!TextUtils.isEmpty(desc)) {
            findViewById<TextView>(R.id.tv_dialog_coin).text = StringUtils.fromHtmlSafe(desc)
        }
        // The dismiss callback given to the rotation is the only way this dialog closes itself,
        // since no close button is wired here.
        AnimUtils.rotationAnimated(findViewById<ImageView>(R.id.iv_dialog_image_bg), 3000,  Runnable { dismiss() })

        show()
    }

    override fun show() {
        super.show()
        StaticVariable.isShowJiliVideoRewardDialog = true
    }

    @SuppressLint("SetTextI18n")
    fun request(score: String) {
        // Unlike the info overload, an empty score means the dialog is never shown.
        if (TextUtils.isEmpty(score)) return
        findViewById<TextView>(R.id.tv_dialog_coin).text = "+${score}金币"
        AnimUtils.rotationAnimated(findViewById<ImageView>(R.id.iv_dialog_image_bg), 3000, Runnable { dismiss() })
        show()
    }
}

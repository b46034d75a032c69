/*
 * Shows a full-image reward popup and may trigger a closing ad when it goes away. request stores
 * the reward info, loads its image, wires the close icon and image tap, then shows the dialog.
 * dismiss reads isShowAd and info to decide whether to call
 * TaskCenterBubbleHelp.showRewardCloseAd. A tap on the image clears isShowAd first, so leaving
 * through its navigation never shows the closing ad.
 */
package cn.callerio.news.ui.homearticle.dialog

import android.app.Activity
import android.content.Context
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import cn.callerio.news.R
import cn.callerio.news.model.http.HttpDialogRewardInfo
import cn.callerio.news.service.nav.NavHelper
import cn.callerio.news.ui.taskcenter.help.TaskCenterBubbleHelp
import cn.callerio.news.utils.ImageLoaderHelper

open class HomeTaskCenterBubbleImageRewardDialog(mContext: Context) : BaseAdDialog(mContext) {

    var isShowAd = true
    var info: HttpDialogRewardInfo? = null


    init {
        initDialog(R.layout.dialog_task_center_bubble_iamge_reward)
    }

    override fun dismiss() {
        if (isShowAd && info?.insert_screen != null && mContext is Activity) {
            TaskCenterBubbleHelp.showRewardCloseAd((mContext as Activity), info!!.insert_screen)
        }
        super.dismiss()
    }

    fun request(info: HttpDialogRewardInfo) {

        this.info=info
        findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener{
            dismiss()
        }
        if (info.image!=null){
        ImageLoaderHelper.get().load(findViewById<AppCompatImageView>(R.id.dialog_task_center_content),info.image)
        }
        findViewById<AppCompatImageView>(R.id.dialog_task_center_content).setOnClickListener{

            // Must be cleared before dismiss, because dismiss checks this flag to decide on the
            // closing ad.
            isShowAd=false
            dismiss()
            info.button?.let {
                NavHelper.nav(context,info.button)
            }

        }

        show()

    }

 companion object{
    /**
     * Creates no dialog while StaticVariable.isShowHomeDialog is true.
     */
    fun showDialog(activity: Activity, info: HttpDialogRewardInfo) {
        if (StaticVariable.isShowHomeDialog) {
            return
        }
        HomeTaskCenterBubbleImageRewardDialog(activity).request(info)
    }

 }
}

package cn.callerio.news.ui.homearticle.dialog

import android.text.TextUtils
import cn.callerio.news.extensions.share
import cn.callerio.news.service.share.ShareEnum
import cn.callerio.news.service.share.ShareInfo

/**
 * The share dialog's "more" (system) share: hands the title and link to the system share sheet
 * and, once the sheet opened, reports the share to the dialog like the other channels do.
 */
class ShareSystemShareTask(private val shareInfo: ShareInfo, private val dialog: ShareDialog) : Runnable {

    override fun run() {
        val link = if (TextUtils.isEmpty(shareInfo.share_url)) shareInfo.url else shareInfo.share_url
        val title = shareInfo.title.orEmpty()
        val text = if (TextUtils.isEmpty(link)) title else "$title $link".trim()
        if (dialog.mContext.share(text, title)) {
            dialog.onCallBack(ShareEnum.SYSTEM)
        }
    }
}

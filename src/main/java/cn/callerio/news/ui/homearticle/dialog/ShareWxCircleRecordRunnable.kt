/*
 * Success step of the WeChat circle share: it completes the dialog's onCallBack, then saves a
 * ShareRecord with the numeric uid and the share id.
 */
package cn.callerio.news.ui.homearticle.dialog

import cn.callerio.news.model.ShareRecord

class ShareWxCircleRecordRunnable(
    private val owner: ShareWxCircleCallback,
    private val uid: String
) : Runnable {
    override fun run() {
        owner.dialog.onCallBack(owner.shareEnum)
        ShareRecord(uid.toLong(), owner.dialog.mShareInfo?.id, 1).save()
    }

}

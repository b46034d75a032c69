package cn.callerio.news.ui.homearticle.dialog

import android.app.Activity
import android.text.TextUtils
import cn.callerio.news.MyApp
import cn.callerio.news.listener.CallBackParamListener
import cn.callerio.news.model.ZqModel
import cn.callerio.news.model.share.WechatModel
import cn.callerio.news.service.share.ShareEnum
import com.component.common.utils.RunUtils

/**
 * The share dialog's WeChat-moments share, run when the moments rate limit allows it: shares the
 * dialog's content to moments (falling back to the one-key share) and, once shared, tells the
 * dialog and records the share ([ShareWxCircleRecordRunnable]).
 */
class ShareWxCircleCallback(val dialog: ShareDialog, val shareEnum: ShareEnum) : CallBackParamListener {

    override fun onCallBack(param: Any?) {
        val activity = dialog.mContext as? Activity ?: return
        val weixin = ZqModel.getModel(WechatModel::class.java).wechat ?: return
        val uid = MyApp.getUser().uid
        weixin.share(activity, 1, dialog.mShareInfo, Runnable {
            RunUtils.runByMainThread(ShareWxCircleRecordRunnable(this, if (TextUtils.isEmpty(uid)) "0" else uid))
        }) {
            weixin.shareOneKey(activity, shareEnum.index, dialog.mShareInfo, null)
        }
    }
}

package cn.callerio.news.model.share

import cn.callerio.news.model.BaseResponseModel
import cn.callerio.news.model.NavDialogInfo
import cn.callerio.news.service.share.ShareInfo

/**
 * A share callback that ignores both outcomes; callers override the ones they need.
 */
open class ShareCallBack : IShareCallBack {

    override fun onShareOk(shareInfo: ShareInfo, response: BaseResponseModel<NavDialogInfo>) {
    }

    override fun onShareErr() {
    }
}

package cn.callerio.news.model.share

import cn.callerio.news.model.BaseResponseModel
import cn.callerio.news.model.NavDialogInfo
import cn.callerio.news.service.share.ShareInfo

/**
 * Hears how a share ended: the reward answer of the server, or a failure.
 */
interface IShareCallBack {

    fun onShareOk(shareInfo: ShareInfo, response: BaseResponseModel<NavDialogInfo>)

    fun onShareErr()
}

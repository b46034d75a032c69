package cn.callerio.news.model.share

import cn.callerio.news.model.BaseModel
import cn.callerio.news.service.share.ShareEnum

/**
 * A model that shares: keeps the callback of the running share and maps share way names to the
 * share types of the implementations.
 */
abstract class ShareModel : BaseModel() {

    /** The callback of the latest share. */
    var mCallBack: IShareCallBack? = null

    /** The share type (ShareEnum.index) for a share way name; a WeChat friend share when unknown. */
    fun getShareType(shareWayName: String?): Int {
        return ShareEnum.getShareEnum(shareWayName)?.index ?: ShareEnum.WEIXIN.index
    }

    override fun onDetach() {
        super.onDetach()
        mCallBack = null
    }
}

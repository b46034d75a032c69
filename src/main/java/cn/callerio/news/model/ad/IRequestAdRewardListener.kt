package cn.callerio.news.model.ad

import cn.callerio.news.model.http.HttpDialogRewardInfo

/**
 * Hears the answer to a reward request.
 */
interface IRequestAdRewardListener {

    fun onSuccess(info: HttpDialogRewardInfo)

    fun onError(err: Throwable)
}

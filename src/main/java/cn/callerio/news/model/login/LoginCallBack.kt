package cn.callerio.news.model.login

/**
 * Hears how a login ended.
 */
interface LoginCallBack {

    fun onSuccess()

    fun onFail(t: Throwable)
}

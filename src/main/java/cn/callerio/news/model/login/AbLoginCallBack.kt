/*
 * Gives both LoginCallBack methods empty bodies, so open subclasses override only the outcomes
 * they care about.
 */
package cn.callerio.news.model.login

open class AbLoginCallBack : LoginCallBack {

    override fun onSuccess() {

    }

    override fun onFail(t: Throwable) {

    }
}

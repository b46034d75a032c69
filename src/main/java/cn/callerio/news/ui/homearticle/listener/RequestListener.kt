/*
 * Generic result callback: onSuccess delivers a value of T, and onErr delivers a Throwable.
 */
package cn.callerio.news.ui.homearticle.listener

interface RequestListener<T> {
    fun onSuccess(t: T)
    fun onErr(t: Throwable)
}

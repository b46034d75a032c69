/*
 * Wraps a loaded ad view, held in mobView, and delegates to it. The platform name and the show and
 * click report flags come from the wrapped view, with fallbacks of an empty string or false until
 * one is set. The notify methods relay its events to listeners registered on this wrapper. Calling
 * destroy ends that relay and releases the wrapped view.
 */
package com.youth.mob.media.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * @desc : Ad view.
 */
@SuppressLint("ViewConstructor")
open class MobBaseView constructor(
    context: Context,
    val slotId: String
) : IMobView(context) {

    /**
     * Set by subclasses when a load succeeds; null before that and after destroy.
     */
    var mobView: IMobView? = null
    var requestSuccessListener: (() -> Unit)? = null
    var requestErrorListener: ((code: Int, message: String) -> Unit)? = null

    private val tag = MobBaseView::class.java.simpleName

    override fun getPlatformName(): String {
        return mobView?.platformName ?: ""
    }

    override fun getClickReport(): Boolean {
        return mobView?.getClickReport() ?: false
    }

    override fun getShowReport(): Boolean {
        return mobView?.getShowReport() ?: false
    }

    /**
     * Each notify method does nothing when no listener is registered on this wrapper.
     */
    fun notifyShow() {
        getViewShowListener()?.invoke()
    }

    fun notifyClick() {
        getViewClickListener()?.invoke()
    }

    fun notifyClose() {
        getViewCloseListener()?.invoke()
    }

    fun clearListeners() {
        setViewShowListener(null)
        setViewClickListener(null)
        setViewCloseListener(null)
    }

    override fun onIntent(activity: Activity, intent: Intent) {
        super.onIntent(activity, intent)
        // The base handling runs first, then the intent goes to the wrapped view if one is loaded.
        mobView?.onIntent(activity, intent)
    }

    override fun destroy() {
        // Listeners are cleared first, so events the inner view fires while it is torn down reach
        // no outside callback.
        clearListeners()
        removeAllViews()

        mobView?.destroy()
        mobView = null
    }
}

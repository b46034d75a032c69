package app.download.confirm

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Follows the lifecycle of one activity: registers itself on creation and calls
 * activityResumed/activityPaused/activityDestroyed for that activity only. After the activity
 * is destroyed it unregisters itself.
 */
open class ActivityLifecycleListener(activity: Activity) : Application.ActivityLifecycleCallbacks {

    private var target: Activity? = activity

    init {
        activity.application.registerActivityLifecycleCallbacks(this)
    }

    open fun activityResumed() {}

    open fun activityPaused() {}

    open fun activityDestroyed() {}

    fun unregisterActivityLifecycle(activity: Activity) {
        activity.application.unregisterActivityLifecycleCallbacks(this)
        target = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        if (activity === target) activityResumed()
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity === target) activityPaused()
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (activity === target) {
            activityDestroyed()
            unregisterActivityLifecycle(activity)
        }
    }
}

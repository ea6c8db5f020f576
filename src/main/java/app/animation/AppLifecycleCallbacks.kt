/*
 * Writes one debug line to logcat under the tag "Lifecycle" for each activity lifecycle step, such
 * as "MainActivity resumed". Saving instance state writes nothing.
 */
package app.animation

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

/**
 * Registered by BaseApplication. Activities add themselves to AppManager, so this only logs
 * the lifecycle.
 */
class AppLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * simpleName drops the package, so activities with the same class name in different packages
     * produce identical lines.
     */
    private fun log(activity: Activity, event: String) {
        Log.d("Lifecycle", "${activity.javaClass.simpleName} $event")
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        log(activity, "created")
    }
    override fun onActivityStarted(activity: Activity) {
        log(activity, "started")
    }
    override fun onActivityResumed(activity: Activity) {
        log(activity, "resumed")
    }
    override fun onActivityPaused(activity: Activity) {
        log(activity, "paused")
    }
    override fun onActivityStopped(activity: Activity) {
        log(activity, "stopped")
    }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        log(activity, "destroyed")
    }
}

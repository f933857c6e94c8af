package io.vallelin.locs.initialize

import android.app.Activity
import android.app.Application
import android.os.Bundle

object LifecycleCallbackHelper {

    /**
     * Null until the first callback, meaning foreground state is unknown; volatile so reads from
     * other threads see the latest value.
     */
    @Volatile var inForeground: Boolean? = null

    val activityLifecycleCallbacks: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            setInForeground()
        }

        override fun onActivityStarted(activity: Activity) {
            setInForeground()
        }

        override fun onActivityResumed(activity: Activity) {
            setInForeground()
        }

        override fun onActivityPaused(activity: Activity) {
            setNotInForeground()
        }

        override fun onActivityStopped(activity: Activity) {
            setNotInForeground()
        }

        // Saving instance state counts as leaving the foreground, as pause and stop do.
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            setNotInForeground()
        }

        override fun onActivityDestroyed(activity: Activity) {
            setNotInForeground()
        }
    }

    fun setNotInForeground() {
        inForeground = false
    }

    fun setInForeground() {
        inForeground = true
    }

}

/*
 * Tracks whether the app has a visible activity by counting started activities and setting
 * inForeground from activity lifecycle callbacks. These take effect only once registered with an
 * Application. inForeground stays null until the first callback fires.
 */
package io.vallelin.locs.initialize

import android.app.Activity
import android.app.Application
import android.os.Bundle

object LifecycleCallbackHelper {

    @Volatile var inForeground: Boolean? = null

    private var startedCount = 0

    val activityLifecycleCallbacks: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            setInForeground()
        }

        override fun onActivityStarted(activity: Activity) {
            startedCount++
            setInForeground()
        }

        override fun onActivityResumed(activity: Activity) {
            setInForeground()
        }

        override fun onActivityPaused(activity: Activity) {
            // Pausing sets false even while other activities remain started, and the next resume
            // sets it back to true. Example: A and B started (count 2), A paused gives false, B
            // resumed gives true, A stopped gives count 1 and it stays true.
            setNotInForeground()
        }

        override fun onActivityStopped(activity: Activity) {
            startedCount = maxOf(0, startedCount - 1)
            if (startedCount == 0) setNotInForeground()
        }

        // Saving instance state counts as leaving the foreground, as stop does, once no activity is started.
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            if (startedCount == 0) setNotInForeground()
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (startedCount == 0) setNotInForeground()
        }
    }

    fun setNotInForeground() {
        inForeground = false
    }

    fun setInForeground() {
        inForeground = true
    }

}

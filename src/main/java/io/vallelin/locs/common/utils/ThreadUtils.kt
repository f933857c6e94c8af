/*
 * Tells whether code runs on Android's main thread, either by comparing loopers or by comparing
 * thread ids.
 */
@file:JvmName("ThreadUtils")

package io.vallelin.locs.common.utils

import android.os.Looper

fun isMainThread(): Boolean {
    return Looper.myLooper() == Looper.getMainLooper()
}


fun Thread.isNotMainThread(): Boolean {
    return !this.isMainThread()
}


fun Thread.isMainThread(): Boolean {
    return this.id == Looper.getMainLooper().thread.id
}

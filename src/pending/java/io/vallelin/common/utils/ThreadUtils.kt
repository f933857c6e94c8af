@file:JvmName("ThreadUtils")

package io.vallelin.common.utils

import android.os.Looper

/**
 * Check if the respective thread that is asking
 * is currently on the [Looper.getMainLooper].
 *
 * @return `true` if the [Looper.myLooper] is in [Looper.getMainLooper],
 * `false` if not.
 */
fun isMainThread()
= Looper.myLooper() == Looper.getMainLooper()

/**
 * Check if this thread is the thread of
 * the [Looper.getMainLooper].
 *
 * @return `true` if this thread's id matches the main looper's
 * thread id, `false` if not.
 */
fun Thread.isMainThread()
= id == Looper.getMainLooper().thread.id

/**
 * Check if this thread is **NOT** the thread
 * of the [Looper.getMainLooper].
 */
fun Thread.isNotMainThread() = this.isMainThread().not()

/*
 * Holds a null-tolerant enum lookup and Android SDK level checks; the JvmName makes these
 * top-level functions callable from Java as static members of Utils.
 */
@file:JvmName("Utils")

package io.vallelin.utils

import android.os.Build
import android.os.Build.VERSION_CODES.JELLY_BEAN_MR1
import android.os.Build.VERSION_CODES.JELLY_BEAN_MR2
import android.os.Build.VERSION_CODES.KITKAT_WATCH
import android.os.Build.VERSION_CODES.LOLLIPOP
import android.os.Build.VERSION_CODES.M

/** Returns the enum constant named [s], or null when [s] is null or no constant matches. */
inline fun <reified E : Enum<E>> asEnumValueOf(s: String?): E? = s?.let {
    // enumValueOf matches the exact, case-sensitive constant name, so "ok" does not match a
    // constant named OK.
    try {
        enumValueOf<E>(it)
    } catch (e: IllegalArgumentException) {
        null
    }
}

fun isAtLeastJellyBeanMr1() = Build.VERSION.SDK_INT >= JELLY_BEAN_MR1
fun is18AndAbove() = Build.VERSION.SDK_INT >= JELLY_BEAN_MR2
/**
 * The range is inclusive at both ends, so API 18 through 20 (KITKAT_WATCH) return true and API 21
 * returns false.
 */
fun is18Through20() = Build.VERSION.SDK_INT in JELLY_BEAN_MR2..KITKAT_WATCH
fun is21AndAbove() = Build.VERSION.SDK_INT >= LOLLIPOP
fun is23AndAbove() = Build.VERSION.SDK_INT >= M
fun isBelowApi18() = Build.VERSION.SDK_INT < JELLY_BEAN_MR2

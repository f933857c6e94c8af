/*
 * Small checks of the running device's Android API level against fixed version codes, used to
 * choose between API-specific code paths.
 */
@file:JvmName("AndroidApiUtils")

package io.vallelin.locs.common.utils

import android.os.Build

fun isOreoAndAbove(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

fun isBelowOreo(): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.O

fun isLollipopAndAbove(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

fun is21AndAbove(): Boolean =
    isLollipopAndAbove()

fun isBelow21(): Boolean =
    Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP

/**
 * True for API 18, 19 and 20 only: at least JELLY_BEAN_MR2 and below LOLLIPOP.
 */
fun is18AndBelow21(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 &&
            Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP

fun isApi18AndAbove(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2

fun is17AndAbove(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1

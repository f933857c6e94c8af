/*
 * Checks the running Android API level against fixed thresholds: 17 (Jelly Bean MR1), 18, 21 and
 * 23.
 */
package io.vallelin.wireless.utils

import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES

object AndroidApiUtils {

    fun is18AndAbove() = SDK_INT >= VERSION_CODES.JELLY_BEAN_MR2

    /**
     * The range is inclusive, so it is true for API 18, 19 and 20.
     */
    fun is18Through20() = SDK_INT in VERSION_CODES.JELLY_BEAN_MR2..VERSION_CODES.KITKAT_WATCH

    fun is21AndAbove() = SDK_INT >= VERSION_CODES.LOLLIPOP

    fun is23AndAbove() = SDK_INT >= VERSION_CODES.M

    fun isAtLeastJellyBeanMr1() = SDK_INT >= VERSION_CODES.JELLY_BEAN_MR1

    fun isBelowApi18() = SDK_INT < VERSION_CODES.JELLY_BEAN_MR2
}

/*
 * Stateless forms of the elapsed-time check, with the same strict comparison and no special case
 * for startTime 0. For example, startTime 1000 with a limit of 2 SECONDS is over at now 3001.
 */
package io.vallelin.common.utils

import java.util.concurrent.TimeUnit

fun isOverMaxTime(
    startTime: Long,
    maxFrequencyMillis: Long,
    now: Long = System.currentTimeMillis()
): Boolean {
    return now - startTime > maxFrequencyMillis
}

fun isOverMaxTime(
    startTime: Long,
    maxFrequency: Long,
    timeUnitType: TimeUnit,
    now: Long = System.currentTimeMillis()
): Boolean {
    return now - startTime > timeUnitType.toMillis(maxFrequency)
}
